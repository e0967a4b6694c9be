/*
 * Copies another Extras' entries once at construction, then reads and writes values by typed key.
 */
package app.extras

class MutableExtras(
    initialExtras: Extras = Extras.EmptyExtras
) : Extras() {
    init {
        // The copy is shallow, so later changes to initialExtras' map are not seen here.
        values += initialExtras.values
    }

    override fun <T> get(key: Key<T>): T? {
        return values[key] as T?
    }

    operator fun <T> set(key: Key<T>, value: T) {
        values[key] = value
    }
}
