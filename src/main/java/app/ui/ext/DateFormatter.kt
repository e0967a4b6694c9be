/*
 * Thin java.time wrappers: a duration that is negative when the end precedes the receiver, and
 * formatting where ofPattern throws on an invalid pattern.
 */
package app.ui.ext

import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

fun LocalDateTime.durationBetween(endExclusive: LocalDateTime): Duration =
    Duration.between(this, endExclusive)

fun LocalDateTime.formatDateTime(pattern: String): String =
    format(
        DateTimeFormatter.ofPattern(pattern)
    )
