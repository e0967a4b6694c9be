/*
 * Keeps a view history of posts that is capped at the newest rows by created_at. Saving inserts
 * posts and then trims the table inside one transaction. Lookups check the given ids in batches
 * and report viewed or not per id.
 */
package app.section.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.feed.cache.PostWithTime
import com.telletix.locari.data.model.Post

@Dao
abstract class ViewHistoryDao {

    @Query("DELETE FROM view_history")
    abstract suspend fun clearViewHistory()

    @Query("SELECT * FROM view_history")
    @Transaction
    abstract suspend fun getAllViewHistory(): List<PostWithTime>

    /**
     * Keeps only the limit newest rows by created_at and deletes all others, so with 103 rows and
     * limit 100 the 3 oldest go.
     */
    @Query(
        "DELETE FROM view_history WHERE rowid NOT IN (SELECT rowid FROM view_history ORDER BY created_at DESC LIMIT :limit)"
    )
    abstract suspend fun limitViewHistoryEntity(limit: Long = 100L)

    @Query("SELECT * FROM view_history WHERE id in (:ids) ORDER BY created_at DESC")
    @Transaction
    abstract suspend fun findViewHistoryEntities(vararg ids: Long): List<PostWithTime>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertViewHistory(vararg entities: PostWithTime)

    /**
     * Running the insert and the trim as one transaction means a failure in either rolls back
     * both, so the table is never left over the cap.
     */
    @Transaction
    open suspend fun saveViewHistoryEntities(posts: Array<Post>) {
        insertViewHistory(
            *posts
                .map { post -> PostWithTime(id = post.id, post = post) }
                .toTypedArray()
        )
        limitViewHistoryEntity()
    }

    // Queries the positive ids in chunks of 100 and reports for each whether it has been viewed.
    suspend fun isExistViewHistoryEntities(ids: LongArray): Map<Long, Boolean> {
        // With ids [5, -1, 0, 7], where only 7 is stored, the result is {5=false, 7=true}. Ids of
        // zero or below are absent from the map, not false, and chunks of 100 keep each query's
        // parameter count bounded.
        val viewedIdMapList = ids
            .filter { it > 0 }
            .chunked(100)
            .flatMap { targetIds ->
                val viewedIdList = findViewHistoryEntities(*targetIds.toLongArray()).map { it.id }
                targetIds.map { id ->
                    id to viewedIdList.contains(id)
                }
            }
        // A duplicated id yields one key, and both of its entries carry the same value.
        return viewedIdMapList.toMap()
    }
}
