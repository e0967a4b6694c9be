package app.ui.ext

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Epoch milliseconds, as earlier versions stored times, to local dates and times.
 */
object EpochDateConverter {
    /**
     * The zone is read on each call, so the same millis can fall on different dates in different
     * zones.
     */
    fun toLocalDateTime(epochMillis: Long): LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault())

    fun toLocalDate(epochMillis: Long): LocalDate = toLocalDateTime(epochMillis).toLocalDate()
}
