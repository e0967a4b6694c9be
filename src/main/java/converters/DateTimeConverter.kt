/*
 * Stores a LocalDateTime as ISO-8601 text and parses it back; null stays null.
 */
package converters

import java.time.LocalDateTime

class DateTimeConverter {
    fun formatDateTime(time: LocalDateTime?): String? {
        return time?.toString()
    }

    fun parseDateTime(string: String?): LocalDateTime? {
        return string?.let { LocalDateTime.parse(it) }
    }
}
