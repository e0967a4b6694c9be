/*
 * Pairs a Long id with a LocalDateTime that may be null.
 */
package app.feed.cache

import java.time.LocalDateTime

class IdWithDateTime(
    val id: Long,
    val dateTime: LocalDateTime?,
)
