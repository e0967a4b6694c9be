/*
 * Provides an IdEntityDao whose six overrides each throw a plain Exception, so every read, write
 * or delete of entity ids fails.
 */
package app.section.dao

import app.feed.cache.EntityId

// Stand-in implementation; every call fails.
class ThrowingIdEntityDao : IdEntityDao() {

    override suspend fun insertEntities(vararg entities: EntityId) {
        throw Exception()
    }

    override suspend fun getByIds(ids: LongArray): List<EntityId> {
        throw Exception()
    }

    /**
     * The boolean and count queries throw too, rather than returning false or zero.
     */
    override suspend fun exists(id: Long): Boolean {
        throw Exception()
    }

    override suspend fun count(): Long {
        throw Exception()
    }

    override suspend fun clear() {
        throw Exception()
    }

    override suspend fun deleteById(id: Long) {
        throw Exception()
    }

}
