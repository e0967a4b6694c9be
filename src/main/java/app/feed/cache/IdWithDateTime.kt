package app.feed.cache

import java.time.LocalDateTime

/**
 * dateTime may be null when no time is recorded.
 */
internal class IdWithDateTime(
    val id: Long,
    val dateTime: LocalDateTime?,
)
