/*
 * Saves, reads and deletes post categories in the post_category table, grouped by a module id,
 * with "search@" as the key for search results. The abstract queries are implemented by a subclass
 * that talks to the database.
 */
package app.section.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.feed.cache.PostCategoryEntity
import app.feed.cache.toEntities
import app.feed.cache.toPostCategories
import com.telletix.locari.data.model.common.PostCategory

@Dao
abstract class PostCategoryDao {

    suspend fun deleteSearchPostCategories() {
        deleteBySearch("search@")
    }

    /**
     * Each category becomes an entity tagged with moduleId before one batch insert, and an
     * existing row with the same key is replaced.
     */
    suspend fun savePostCategoriesForModule(moduleId: String, vararg categories: PostCategory) =
            insertPostCategories(*categories.toList().toEntities(moduleId).toTypedArray())

    suspend fun saveSearchPostCategories(vararg categories: PostCategory) =
            savePostCategoriesForModule("search@", *categories)

    suspend fun getPostCategories(moduleId: String) =
            queryPostCategories(moduleId).toPostCategories()

    suspend fun getSearchPostCategories() = getPostCategories("search@")


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPostCategories(vararg categories: PostCategoryEntity): List<Long>

    @Query("SELECT * FROM post_category WHERE moduleId = :moduleId")
    abstract suspend fun queryPostCategories(moduleId: String): List<PostCategoryEntity>

    /**
     * Deletes every row whose moduleId starts with id, while reads match moduleId exactly.
     */
    @Query("DELETE FROM post_category WHERE moduleId like (:id || '%')")
    abstract suspend fun deleteBySearch(id: String)


    companion object
}
