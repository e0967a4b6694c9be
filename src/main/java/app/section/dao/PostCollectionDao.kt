/*
 * Stores and loads post collections in the post_collection table, grouped by moduleId, with
 * default methods converting between PostCollection and PostCollectionEntity. Regular and search
 * lists are kept apart under the fixed moduleIds "collection@" and "search@", and each wrapper
 * passes its moduleId to the shared insert, load and delete paths. Loading matches moduleId
 * exactly, while deleting matches it as a prefix, so a delete can reach rows that a load with the
 * same argument would not return.
 */
package app.section.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.feed.cache.PostCollectionEntity
import app.feed.cache.toEntities
import app.feed.cache.toPostCollections
import com.telletix.locari.data.model.response.PostCollection

@Dao
interface PostCollectionDao {

    suspend fun getPostCollections(moduleId: String): List<PostCollection> =
        findEntitiesByModuleId(moduleId).toPostCollections()

    @Query("SELECT * FROM post_collection WHERE moduleId = :moduleId")
    suspend fun findEntitiesByModuleId(moduleId: String): List<PostCollectionEntity>

    /**
     * Prefix match: deleteByModuleId("search@") also removes rows stored under a longer moduleId
     * such as "search@x".
     */
    @Query("DELETE FROM post_collection WHERE moduleId like (:moduleId || '%')")
    suspend fun deleteByModuleId(moduleId: String)

    suspend fun loadSearchPostCollections(): List<PostCollection> =
        getPostCollections("search@")

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEntities(vararg entities: PostCollectionEntity): List<Long>

    suspend fun insertCollections(collections: Array<PostCollection>): List<Long> =
        insertCollectionsForModule("collection@", *collections)

    suspend fun loadCollections(): List<PostCollection> =
        getPostCollections("collection@")

    suspend fun deleteCollections() =
        deleteByModuleId("collection@")

    suspend fun insertCollectionsForModule(
        moduleId: String,
        vararg collections: PostCollection
    ): List<Long> {
        // The vararg array is copied to a list so toEntities(moduleId) can build the entities,
        // which are then spread back into the vararg insert.
        val preparedEntities = collections.toList().toEntities(moduleId).toTypedArray()
        return insertEntities(*preparedEntities)
    }

    suspend fun insertSearchCollections(collections: Array<PostCollection>): List<Long> =
        insertCollectionsForModule("search@", *collections)

    suspend fun deleteSearchCollections() =
        deleteByModuleId("search@")
}
