/*
 * Describes a list whose addAll returns a PersistentList and whose builder is a mutable list that
 * build turns back into a PersistentList.
 */
package collections.persistent

interface PersistentList<out E> : ImmutableList<E>, Collection<E>, kotlin.collections.List<E> {
    fun builder(): Builder<@UnsafeVariance E>

    interface Builder<E> : List<E>, Collection<E>, kotlin.collections.MutableList<E> {
        fun build(): PersistentList<E>
    }

    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>
}
