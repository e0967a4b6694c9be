/*
 * Stores Writer models as WriterEntity rows tagged with a type string. Conversion runs through
 * toEntities on the way in and toWriters on the way out. The favorite helpers fix the type to
 * WRITER_TYPE_FAVORITE, so they only see their own rows.
 */
package app.section.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.feed.cache.WriterEntity
import app.feed.cache.toEntities
import app.feed.cache.toWriters
import com.telletix.locari.data.model.common.Writer

@Dao
abstract class WriterDao {

    suspend fun getFavoriteWriters(): List<Writer> {
        return getWritersByType(WRITER_TYPE_FAVORITE)
    }

    suspend fun clearFavoriteWriters() {
        deleteWritersByType(WRITER_TYPE_FAVORITE)
    }

    @Transaction
    @Query("SELECT * FROM writer WHERE type = :type")
    abstract suspend fun queryWritersByType(type: String): List<WriterEntity>

    /**
     * Deletes only the rows carrying the given type tag and leaves other types untouched.
     */
    @Query("DELETE FROM writer WHERE type = :type")
    abstract suspend fun deleteWritersByType(type: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertWriterEntities(vararg entity: WriterEntity): List<Long>

    suspend fun insertWriters(vararg writers: Writer): List<Long> {
        return insertWritersByType(WRITER_TYPE_FAVORITE, *writers)
    }

    suspend fun insertWritersByType(type: String, vararg writers: Writer): List<Long> {
        // Returns the row ids that the replace-on-conflict insert reports.
        return insertWriterEntities(*writers.toList().toEntities(type).toTypedArray())
    }

    suspend fun getWritersByType(type: String): List<Writer> {
        return queryWritersByType(type).toWriters()
    }

    companion object {
        /**
         * Rows already stored under the old value would no longer be found or cleared by the
         * favorite helpers if this changed.
         */
        private const val WRITER_TYPE_FAVORITE = "favorite@"
    }
}
