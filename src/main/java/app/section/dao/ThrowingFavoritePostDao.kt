/*
 * Provides a FavoritePostDaoBase whose six overrides each throw a plain Exception. Every insert,
 * lookup, count or delete on favorite posts therefore fails as soon as it is called.
 */
package app.section.dao

import app.feed.cache.FlaggedId

// Stand-in implementation; every call fails.
class ThrowingFavoritePostDao : FavoritePostDaoBase() {

    override suspend fun insertFavoritePosts(vararg flaggedIds: FlaggedId) {
        // No message or cause is attached, so callers see only the exception type.
        throw Exception()
    }

    override suspend fun isFavoritePost(id: Long): Boolean {
        throw Exception()
    }

    override suspend fun getFavoritePosts(ids: LongArray): List<FlaggedId> {
        throw Exception()
    }

    override suspend fun countFavoritePosts(): Long {
        throw Exception()
    }

    override suspend fun deleteFavoritePost(id: Long) {
        throw Exception()
    }

    override suspend fun deleteAllFavoritePosts() {
        throw Exception()
    }

}
