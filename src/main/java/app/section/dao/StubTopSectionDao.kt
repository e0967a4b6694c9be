package app.section.dao

import app.feed.cache.IdWithDateTime

/**
 * Test double. Both overrides always throw when called.
 */
class StubTopSectionDao: FinishReadingCollectionDao() {
    override suspend fun fetchPost(id: Long): IdWithDateTime {
        throw Exception()
    }

    override suspend fun fetchPosts(ids: Array<IdWithDateTime>) {
        throw Exception()
    }
}
