package app.section.dao

import app.feed.cache.Slug

// Stand-in implementation; every call fails.
class ThrowingWelviTorDao : WelviTorDao() {

    /**
     * Though named for search history, this extends WelviTorDao. Every override throws a
     * plain Exception, so any favorite-writer call through it fails.
     */
    override suspend fun insertFavoriteWriters(vararg slugs: Slug) {
        throw Exception()
    }

    /**
     * Throws for every slug instead of returning false. A failure is therefore never read as a
     * writer that is not favorited.
     */
    override suspend fun isWelviTor(slug: String): Boolean {
        throw Exception()
    }

    override suspend fun findFavoriteWritersBySlugs(slugs: Array<out String>): List<Slug> {
        throw Exception()
    }

    /**
     * Never reports zero favorite writers. Callers get the exception instead.
     */
    override suspend fun countFavoriteWriters(): Long {
        throw Exception()
    }

    override suspend fun deleteWelviTor(slug: String) {
        throw Exception()
    }

    override suspend fun deleteAllFavoriteWriters() {
        throw Exception()
    }

}
