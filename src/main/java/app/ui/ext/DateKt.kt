/*
 * Converts a Date to wall-clock LocalDateTime in BrowserConfig.tokyoZone, ignoring the device
 * zone.
 */
package app.ui.ext

import app.config.BrowserConfig
import java.time.LocalDateTime
import java.util.Date

fun Date.toLocalDateTime2(): LocalDateTime = toInstant()
        .atZone(BrowserConfig.tokyoZone)
        .toLocalDateTime()
