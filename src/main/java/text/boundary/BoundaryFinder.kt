package text.boundary

import java.text.BreakIterator
import java.util.Locale

class BoundaryFinder(locale: Locale, text: CharSequence) {
    private val iterator = CharBoundaryIterator(text, 0, text.length, locale)

    // Picks the alternate or the regular boundary depending on the normalized cursor; falls back to the cursor itself.
    fun following(cursor: Int): Int {
        // Only the choice of path uses the normalized cursor; both boundary calls still get the
        // raw cursor.
        val normalizedCursor = iterator.normalizeForward(cursor)

        return if (iterator.isAlternateForward(normalizedCursor)) {
            iterator.alternateForwardBoundary(cursor)
        } else {
            iterator.forwardBoundary(cursor)
        }.let { nextPosition -> if (nextPosition != BreakIterator.DONE) nextPosition else cursor }
    }

    // Picks the alternate or the regular boundary depending on the normalized cursor; falls back to the cursor itself.
    fun preceding(cursor: Int): Int {
        val normalizedCursor = iterator.normalizeBackward(cursor)

        return if (iterator.isAlternateBackward(normalizedCursor)) {
            iterator.alternateBackwardBoundary(cursor)
        } else {
            iterator.backwardBoundary(cursor)
        }.let { prevPosition -> if (prevPosition != BreakIterator.DONE) prevPosition else cursor }
    }
}
