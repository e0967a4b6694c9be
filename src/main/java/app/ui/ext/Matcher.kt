/*
 * Advances the matcher with find() and returns the requested group of the next match. Each call
 * consumes a match; no match or a bad group index gives null.
 */
package app.ui.ext

import java.util.regex.Matcher

fun Matcher.groupOrNull(group: Int): String? {
    return try {
        when {
            find() -> group(group)
            else -> null
        }
    } catch (e: Exception) {
        null
    }
}
