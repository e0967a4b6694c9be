/*
 * Converts epoch milliseconds to a LocalDate or LocalDateTime in BrowserConfig.tokyoZone, so the
 * result does not depend on the device's time zone.
 */
package app.ui.ext

import app.config.BrowserConfig
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime

fun Long.epochMillisToLocalDate(): LocalDate {
    return Instant.ofEpochMilli(this)
        .atZone(BrowserConfig.tokyoZone)
        .toLocalDate()
}

fun Long.epochMillisToLocalDateTime(): LocalDateTime {
    return Instant.ofEpochMilli(this)
        .atZone(BrowserConfig.tokyoZone)
        .toLocalDateTime()
}
