/*
 * Room DAO for the post table: inserts replace clashing rows and return their row ids, and removal
 * drops every row whose moduleId starts with the given value.
 */
package app.section.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.feed.cache.PostProvisionallyEntity

@Dao
interface BaseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEntries(entries: Array<out PostProvisionallyEntity>): List<Long>

    @Query("DELETE FROM post WHERE moduleId like (:moduleId || '%')")
    suspend fun removeByModuleId(moduleId: String)

}
