/*
 * Each of its five ViewHistoryDao overrides throws a plain Exception, so any insert, trim, lookup
 * or clear made through it fails at once and touches no stored history.
 */
package app.section.dao

import app.feed.cache.PostWithTime

class ThrowingViewHistoryDao : ViewHistoryDao() {
    override suspend fun insertViewHistory(entities: Array<out PostWithTime>) {
        throw Exception()
    }

    override suspend fun limitViewHistoryEntity(maxHistoryEntities: Long) {
        throw Exception()
    }

    override suspend fun getAllViewHistory(): List<PostWithTime> {
        throw Exception()
    }

    override suspend fun findViewHistoryEntities(postIdList: LongArray): List<PostWithTime> {
        throw Exception()
    }

    override suspend fun clearViewHistory() {
        throw Exception()
    }
}
