/*
 * Stores and reads one date-time record per collection id in finish_reading_collections_table.
 * Saving goes through a replace-on-conflict insert, so a row that conflicts with an existing one
 * overwrites it.
 */
package app.section.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.feed.cache.IdWithDateTime
import java.time.LocalDateTime

@Dao
abstract class FinishReadingCollectionDao {

    @Query("SELECT * FROM finish_reading_collections_table WHERE id = :id LIMIT 1")
    abstract suspend fun findFinishReading(id: Long): IdWithDateTime?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertFinishReadings(vararg entities: IdWithDateTime)

    /**
     * dateTime is stored as null when no dateTime is given.
     */
    suspend fun saveFinishReadingCollection(id: Long, dateTime: LocalDateTime? = null) {
        // Because the insert replaces on conflict, saving an existing id without a dateTime
        // overwrites its stored date with null.
        insertFinishReadings(IdWithDateTime(id = id, dateTime = dateTime))
    }
}
