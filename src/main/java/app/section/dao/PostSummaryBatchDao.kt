package app.section.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.feed.cache.PostSummaryBatchEntity

/**
 * Writes batches of summary link rows and deletes them by key.
 */
@Dao
interface PostSummaryBatchDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEntities(entities: Array<PostSummaryBatchEntity>): List<Long>

    /**
     * Deletes only link rows from post_summary_ids. Post rows are kept.
     */
    @Query("DELETE FROM post_summary_ids WHERE category_id = :key")
    suspend fun deleteByKey(key: String)
}
