/*
 * Converts a Boolean to an Int: true gives 1, false gives 0.
 */
package app.ui.ext

inline fun Boolean.toInt(): Int {
    return if (this) 1 else 0
}
