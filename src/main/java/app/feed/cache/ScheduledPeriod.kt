/*
 * Describes a period from startTime to an optional endTime, with an index that defaults to 0.
 */
package app.feed.cache

import java.time.LocalDateTime

class ScheduledPeriod(
    val index: Int = 0,
    val startTime: LocalDateTime,
    val endTime: LocalDateTime? = null,
)
