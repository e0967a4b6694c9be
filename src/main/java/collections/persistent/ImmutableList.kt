/*
 * Gives every ImmutableList a subList that returns a view over the source list. Reads go through
 * to the source by index rather than copying elements. A subList of a view is built on the
 * original source with the offsets added, so views never wrap other views.
 */
package collections.persistent

import collections.internal.RangeCheck

interface ImmutableList<out E> : List<E>, Collection<E> {
    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> = SubList(this, fromIndex, toIndex)

    private class SubList<E>(
        private val source: ImmutableList<E>,
        private val offset: Int,
        private val endIndex: Int
    ) :
        AbstractList<E>(), ImmutableList<E> {

        private val length: Int

        init {
            // Bounds are checked against the source size when the view is created.
            RangeCheck.checkRange(offset, endIndex, source.size)
            length = endIndex - offset
        }

        override val size: Int
            get() = length

        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            RangeCheck.checkRange(fromIndex, toIndex, length)
            // For example, a view with offset 2 asked for subList(1, 3) becomes a view of the
            // source from 3 to 5.
            return SubList(source, fromIndex + offset, toIndex + offset)
        }

        override fun get(index: Int): E {
            RangeCheck.checkElementIndex(index, length)
            return source[index + offset]
        }
    }
}
