package collections.persistent

import collections.vector.PersistentVector

/** Returns a new immutable list containing only the given [elements]. */
fun <E> persistentListOf(vararg elements: E): PersistentList<E> = PersistentVector.empty<E>().addAll(elements.asList())
