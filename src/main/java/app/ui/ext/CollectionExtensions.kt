/*
 * Collection helpers for element-by-element equality and for turning empty collections into null.
 */
package app.ui.ext

infix fun <E> Collection<E>.haveSameElements(other: Collection<E>?): Boolean {
    if (other == null) return false
    if (size != other.size) return false

    // Compares pairs in iteration order, so [1, 2] against [2, 1] gives false.
    return zip(other).all { (a, b) -> a == b }
}

inline fun <S, reified E : Collection<S>?> E.nullIfEmpty(): E? {
    return if (this.isNullOrEmpty()) null else this
}
