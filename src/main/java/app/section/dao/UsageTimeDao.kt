/*
 * Declares Room access to a usage_time table of ScheduledPeriod rows with start and end times, and
 * pairs an insert with a trim so that only the newest periods stay stored.
 */
package app.section.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.feed.cache.ScheduledPeriod
import java.time.LocalDateTime

@Dao
abstract class UsageTimeDao {
    @Query("SELECT * FROM usage_time ORDER BY startTime ASC")
    abstract suspend fun getUsageTimes(): List<ScheduledPeriod>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertUsageTimes(vararg usageTime: ScheduledPeriod)

    /**
     * Keeps the limit rows with the latest startTime and deletes the rest. With five rows and the
     * default of 3, the two oldest are removed.
     */
    @Query("DELETE FROM usage_time where uid NOT IN (SELECT uid from usage_time ORDER BY startTime DESC LIMIT :limit)")
    abstract suspend fun limitUsageTimeEntity(limit: Long = 3)

    /**
     * Only rows whose startTime equals the latest one get the new endTime. On an empty table the
     * subquery is NULL and nothing changes.
     */
    @Query("UPDATE usage_time SET endTime = :times WHERE startTime = (SELECT MAX(startTime) FROM usage_time)")
    abstract suspend fun updateEndTimes(vararg times: LocalDateTime)

    // Inserts an open period for each start time, then trims the table to the most recent entries
    @Transaction
    open suspend fun saveStartUsageTime(vararg times: LocalDateTime) {
        insertUsageTimes(*times.map { ScheduledPeriod(startTime = it) }.toTypedArray())
        limitUsageTimeEntity()
    }
}
