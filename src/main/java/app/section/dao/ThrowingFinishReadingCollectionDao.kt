/*
 * Subclasses FinishReadingCollectionDao so that the finish-reading lookup and the insert both
 * throw a plain Exception on every call.
 */
package app.section.dao

import app.feed.cache.IdWithDateTime

class ThrowingFinishReadingCollectionDao: FinishReadingCollectionDao() {
    override suspend fun findFinishReading(id: Long): IdWithDateTime {
        throw Exception()
    }

    override suspend fun insertFinishReadings(vararg ids: IdWithDateTime) {
        throw Exception()
    }
}
