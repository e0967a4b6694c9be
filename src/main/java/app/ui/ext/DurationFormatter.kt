/*
 * Formats a Duration as seconds with zero-padded milliseconds: 61005 ms gives "61.005s", or "61s"
 * without milliseconds.
 */
package app.ui.ext

import java.time.Duration

object DurationFormatter {
    /**
     * "1.234s" with milliseconds, else "1s".
     */
    fun format(duration: Duration, withMillis: Boolean): String =
        if (withMillis) String.format("%d.%03ds", duration.seconds, duration.toMillis() % 1000) else "${duration.seconds}s"
}
