/*
 * Stores and reads photos together with their post summaries, keyed by a module id string, on top
 * of the photo and post-summary DAOs it extends. Saving inserts the photos first. It then uses
 * each returned row id to build a per-photo key for that photo's summaries, and records a source
 * row linking photo, module and key. Reads match collection rows by key prefix and convert them
 * back, and the favorite-photo methods fix the key to "favorite_photo@".
 */
package app.section.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.feed.cache.PhotoWithPostData
import app.feed.cache.PostSourceEntity
import app.feed.cache.toPhotoEntities
import app.feed.cache.toPhotoWithPosts
import com.telletix.locari.data.model.response.PhotoWithPost

@Dao
interface PhotoWithPostDao : PhotoDao, PostSummaryDao {

    suspend fun savePhotoWithPost(moduleId: String, vararg posts: PhotoWithPost): List<Long> {

        val pictures = posts.map { it.picture }
        val entities = pictures.toPhotoEntities(moduleId)

        // The returned ids line up with posts by position, so zip pairs each id with its post, and
        // any extra entries on either side are dropped.
        val ids = insert(entities.toTypedArray())

        // Each photo's post summaries are stored under the module id suffixed with the photo id
        val sources = ids.zip(posts).map { (photoId, element) ->
            val postsModuleId = moduleId + photoId.toString()

            // For moduleId "favorite_photo@" and photo id 7, the summary key is
            // "favorite_photo@7".
            savePostSummary(postsModuleId, *element.posts.toTypedArray())
            PostSourceEntity(photoId, moduleId, postsModuleId, element.sources)
        }

        return insertPostSources(*sources.toTypedArray())
    }

    suspend fun insertPhotos(posts: Array<out PhotoWithPost>): List<Long> =
        savePhotoWithPost("favorite_photo@", *posts)

    suspend fun getAllPhotoWithPosts(): List<PhotoWithPost> =
        getPhotoWithPosts("favorite_photo@")

    suspend fun deleteAllPhotoWithPosts() {
        deletePhotoWithPostById("favorite_photo@")
    }

    /**
     * This is a prefix match, so "favorite_photo@" also returns rows keyed by longer ids, unlike
     * deletePhotoWithPostsById, which needs an exact moduleId.
     */
    @Transaction
    @Query("select * from collection where moduleId like ((:moduleId) || '%')")
    suspend fun loadPhotoWithPostData(moduleId: String): List<PhotoWithPostData>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPostSources(vararg sources: PostSourceEntity): List<Long>

    @Query("delete from collection WHERE moduleId == (:id)")
    suspend fun deletePhotoWithPostsById(id: String)

    suspend fun deletePhotoWithPostById(id: String) {
        deleteSummariesByKey(id)
        deletePhotoWithPostsById(id)
        deleteByModuleId(id)
    }

    suspend fun getPhotoWithPosts(moduleId: String) =
         loadPhotoWithPostData(moduleId).toPhotoWithPosts()
}
