/*
 * Text paired with a LocalDateTime, which defaults to the local time when each instance is
 * constructed.
 */
package app.feed.cache

import java.time.LocalDateTime

class TimestampedText(
    val text: String,
    val time: LocalDateTime = LocalDateTime.now()
)
