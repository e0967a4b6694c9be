package app.section.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.feed.cache.PostTagEntity

/**
 * Writes batches of post_tag rows and deletes them by module key.
 */
@Dao
interface PostSummaryBatchDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPostTags(tags: Array<out PostTagEntity>): List<Long>

    /**
     * Deletes only link rows from post_summary_ids. Post rows are kept.
     */
    @Query("DELETE FROM post_summary_ids WHERE category_id = :moduleId")
    suspend fun deletePostTagsByModule(moduleId: String)
}
