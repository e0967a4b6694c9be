/*
 * Declares the suspending operations for deleting and inserting photo rows by module id.
 */
package app.section.dao

import app.feed.cache.PhotoEntity

interface PhotoDao {

    suspend fun deleteByModuleId(moduleId: String)
    suspend fun insert(entities: Array<out PhotoEntity>): List<Long>

}
