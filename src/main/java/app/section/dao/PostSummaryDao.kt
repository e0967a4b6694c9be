/*
 * Caches ordered lists of post summaries in Room under string keys, each naming a feed, writer,
 * collection, picture, search result or favorites list. Each typed wrapper builds its key through
 * PostSummaryKeys and then calls getPostSummaries, savePostSummary or deletePostSummary. Saving
 * first writes the post rows through the inherited insertEntries, then writes PostViewEntity link
 * rows that carry the key, rank and view. Loading joins post_summaries to post_summary_ids on id,
 * filters by the key and sorts by index. Deleting clears the post_summary_ids rows for the key and
 * then calls the inherited removeByModuleId.
 */
package app.section.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.feed.cache.PostSummaryData
import app.feed.cache.PostViewEntity
import app.feed.cache.toEntities
import app.feed.cache.toPostSummaries
import com.telletix.locari.data.model.response.PostSummary

@Dao
interface PostSummaryDao : BaseDao {
    @Transaction
    @Query(
        "SELECT * FROM post_summaries t INNER JOIN post_summary_ids s ON t.id = s.id WHERE s.category_id = :key ORDER BY s.index"
    )
    suspend fun loadPostSummaryEntities(key: String): List<PostSummaryData>

    /**
     * REPLACE overwrites an existing link row instead of failing on conflict. The returned row ids
     * come back in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPostSummaryRows(summaries: Array<out PostViewEntity>): List<Long>

    @Query("DELETE FROM post_summary_ids WHERE category_id = :key")
    suspend fun deleteSummariesByKey(key: String)

    /**
     * A key with no link rows yields an empty list.
     */
    suspend fun getPostSummaries(key: String): List<PostSummary> {
        val summaries = loadPostSummaryEntities(key).toPostSummaries()
        return summaries
    }

    /**
     * Keys wrap the argument between a prefix and a trailing "@", so feed key "home" becomes
     * "feed@home@". This keeps it apart from writer "home", whose key is "writer@home@".
     */
    suspend fun getFeedSummaries(key: String) = getPostSummaries(PostSummaryKeys.feedKey(key))

    suspend fun getWriterSummaries(key: String) = getPostSummaries(PostSummaryKeys.writerKey(key))

    suspend fun getCollectionSummaries(collectionId: Long) =
        getPostSummaries(PostSummaryKeys.collectionKey(collectionId))

    suspend fun getPictureSummaries(pictureId: Long) =
        getPostSummaries(PostSummaryKeys.pictureKey(pictureId))

    suspend fun getSearchResultSummaries(key: String) =
        getPostSummaries(PostSummaryKeys.searchResultKey(key))

    /**
     * Favorites take no argument, so they use fixed keys. These must match the keys used by the
     * matching insert and delete methods.
     */
    suspend fun getFavoritePosts() = getPostSummaries("favorite_post@")

    suspend fun getFavoriteVideos() = getPostSummaries("favorite_video@")

    suspend fun deleteFeedPostSummaries(key: String) {
        deletePostSummary(PostSummaryKeys.feedKey(key))
    }

    suspend fun deleteWriterPostSummaries(key: String) {
        deletePostSummary(PostSummaryKeys.writerKey(key))
    }

    suspend fun deleteCollectionPostSummaries(collectionId: Long) {
        deletePostSummary(PostSummaryKeys.collectionKey(collectionId))
    }

    suspend fun deleteSearchResultPostSummaries(key: String) {
        deletePostSummary(PostSummaryKeys.searchResultKey(key))
    }

    suspend fun deletePicturePostSummaries(pictureId: Long) {
        deletePostSummary(PostSummaryKeys.pictureKey(pictureId))
    }

    suspend fun deleteFavoritePosts() {
        deletePostSummary("favorite_post@")
    }

    suspend fun deleteFavoriteVideos() {
        deletePostSummary("favorite_video@")
    }

    /**
     * The spread operator passes the array's elements as savePostSummary's vararg.
     */
    suspend fun insertFavoritePostSummaries(summaries: Array<PostSummary>) =
        savePostSummary("favorite_post@", *summaries)

    suspend fun insertFavoriteVideoSummaries(summaries: Array<PostSummary>) =
        savePostSummary("favorite_video@", *summaries)

    suspend fun insertFeedSummaries(key: String, summaries: Array<PostSummary>) =
        savePostSummary(PostSummaryKeys.feedKey(key), *summaries)

    suspend fun insertWriterSummaries(key: String, summaries: Array<PostSummary>) =
        savePostSummary(PostSummaryKeys.writerKey(key), *summaries)

    suspend fun insertCollectionSummaries(collectionId: Long, summaries: Array<PostSummary>) =
        savePostSummary(PostSummaryKeys.collectionKey(collectionId), *summaries)

    suspend fun insertSearchResultSummaries(key: String, summaries: Array<PostSummary>) =
        savePostSummary(PostSummaryKeys.searchResultKey(key), *summaries)

    suspend fun insertPicturePostSummaries(pictureId: Long, summaries: Array<PostSummary>) =
        savePostSummary(PostSummaryKeys.pictureKey(pictureId), *summaries)

    // Stores the posts first, then links each returned row id to the key with the summary's index and view.
    suspend fun savePostSummary(key: String, vararg summaries: PostSummary): List<Long> {
        // The posts are mapped to entities under this key before insertion. The returned ids are
        // then paired with the summaries by position.
        val ids = insertEntries(summaries.map { it.post }.toEntities(key).toTypedArray())
        // zip stops at the shorter list, so if fewer ids than summaries come back, the extra
        // summaries get no link row. rank takes the summary's index, and the load query sorts on
        // that index.
        val entities = ids.zip(summaries).map { (id, item) ->
            PostViewEntity(
                entityId = id,
                moduleId = key,
                rank = item.index,
                view = item.view
            )
        }.toTypedArray()
        // These ids come from the link-row insert, not from the post insert.
        val refIds = insertPostSummaryRows(entities)
        return refIds
    }

    /**
     * Link rows for the key are removed before the inherited removeByModuleId runs with the same
     * key.
     */
    suspend fun deletePostSummary(key: String) {
        deleteSummariesByKey(key)
        removeByModuleId(key)
    }

    /**
     * Every key ends in "@". Picture and collection ids appear as their decimal text, so picture
     * 42 becomes "picture@42@".
     */
    companion object PostSummaryKeys {
        private fun pictureKey(pictureId: Long) = "picture@${pictureId}@"

        private fun writerKey(key: String) = "writer@${key}@"

        private fun searchResultKey(key: String) = "search_result@${key}@"

        private fun collectionKey(collectionId: Long) = "collection@${collectionId}@"

        private fun feedKey(key: String) = "feed@${key}@"
    }
}
