/*
 * Declares Room queries over a favorite_post table that stores post ids with a video flag as
 * FlaggedId rows. The two save helpers turn posts or raw ids into FlaggedId values and send them
 * through the single replacing insert.
 */
package app.section.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.feed.cache.FlaggedId
import com.telletix.locari.data.model.Post

@Dao
abstract class FavoritePostDaoBase {
    @Query("SELECT EXISTS(SELECT * FROM favorite_post WHERE id = :id)")
    abstract suspend fun isFavoritePost(id: Long): Boolean

    /**
     * REPLACE means saving an id that is already stored overwrites its video flag instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertFavoritePosts(vararg favoritePosts: FlaggedId)

    suspend fun saveFavoritePosts(posts: Array<Post>) {
        return insertFavoritePosts(*posts.map { FlaggedId(it.id, it.is_video) }.toTypedArray())
    }

    /**
     * Every id in one call gets the same flag, which is false unless one is given.
     */
    suspend fun saveFavoritePost(ids: LongArray, isVideo: Boolean = false) {
        return insertFavoritePosts(*ids.map { FlaggedId(it, isVideo) }.toTypedArray())
    }

    @Query("SELECT * FROM favorite_post WHERE id in (:ids)")
    abstract suspend fun getFavoritePosts(ids: LongArray): List<FlaggedId>

    @Query("DELETE FROM favorite_post WHERE id = :id")
    abstract suspend fun deleteFavoritePost(id: Long)

    @Query("DELETE FROM favorite_post")
    abstract suspend fun deleteAllFavoritePosts()

    @Query("SELECT COUNT(*) FROM favorite_post")
    abstract suspend fun countFavoritePosts(): Long
}
