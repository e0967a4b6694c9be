/*
 * Keeps a set of writer slugs in favorite_writer. It can look up several slugs at once, check one,
 * count, and delete one or all. Inserts replace on conflict, so saving a slug that is already
 * stored does not fail.
 */
package app.section.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.feed.cache.Slug

@Dao
abstract class WelviTorDao {

    @Query("SELECT * FROM favorite_writer WHERE slug in (:slugs)")
    abstract suspend fun findFavoriteWritersBySlugs(slugs: Array<out String>): List<Slug>

    /**
     * EXISTS yields 1 or 0, which maps to true or false.
     */
    @Query("SELECT EXISTS(SELECT * FROM favorite_writer WHERE slug = :slug)")
    abstract suspend fun isWelviTor(slug: String): Boolean

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertFavoriteWriters(vararg entities: Slug)

    @Query("SELECT COUNT(*) FROM favorite_writer")
    abstract suspend fun countFavoriteWriters(): Long

    @Query("DELETE FROM favorite_writer")
    abstract suspend fun deleteAllFavoriteWriters()

    @Query("DELETE FROM favorite_writer WHERE slug = :slug")
    abstract suspend fun deleteWelviTor(slug: String)

    /**
     * Wraps each string in a Slug and inserts them all in one call. An empty array inserts
     * nothing.
     */
    suspend fun saveFavoriteWriters(slugs: Array<out String>) {
        insertFavoriteWriters(*slugs.map { Slug(slug = it) }.toTypedArray())
    }
}
