/*
 * Reads, counts, checks, deletes and inserts rows of the entity_ids table through Room queries;
 * insertIds wraps raw ids as EntityId rows and hands them to insertEntities.
 */
package app.section.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.feed.cache.EntityId

abstract class IdEntityDao {
    @Query("SELECT * FROM entity_ids WHERE id IN(:ids)")
    abstract suspend fun getByIds(ids: LongArray): List<EntityId>

    @Query("SELECT count(*) FROM entity_ids")
    abstract suspend fun count(): Long

    @Query("SELECT EXISTS(SELECT * FROM entity_ids WHERE id = :id)")
    abstract suspend fun exists(id: Long): Boolean

    @Query("DELETE FROM entity_ids WHERE id = :id")
    abstract suspend fun deleteById(id: Long)

    @Query("DELETE FROM entity_ids")
    abstract suspend fun clear()

    /**
     * REPLACE means inserting an id already present overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertEntities(vararg entityIds: EntityId)

    /**
     * For example, ids [3, 7] become two EntityId rows passed in one insertEntities call.
     */
    suspend fun insertIds(ids: LongArray) = insertEntities(*ids.map { EntityId(it) }.toTypedArray())
}
