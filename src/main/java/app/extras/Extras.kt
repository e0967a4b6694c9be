/*
 * Holds extras in a map keyed by typed Key objects; EmptyExtras answers null for every key.
 */
package app.extras

abstract class Extras {
    val values: MutableMap<Key<*>, Any?> = mutableMapOf()

    abstract operator fun <T> get(key: Key<T>): T?

    interface Key<T>

    object EmptyExtras : Extras() {
        override fun <T> get(key: Key<T>): T? = null
    }
}
