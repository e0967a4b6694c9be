/*
 * Writes to and reads back from each DAO of CacheDatabase on an in-memory Room database. Each test
 * instance gets its own database, closed after the test. Model objects come from decoding JSON,
 * and each stored list is compared with freshly decoded values, so the checks rely on equals
 * comparing contents. Feed summaries are stored per feed key, and deleting one key must leave the
 * others.
 */
package com.telletix.locari.data.room

import androidx.room.Room
import com.telletix.locari.data.model.common.PostCategory
import com.telletix.locari.data.model.common.TopSection
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.response.PostCollection
import com.telletix.locari.data.model.response.PostSummary
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * cache.db's DAOs through CacheDatabase_Impl, on in-memory databases as Room builds them.
 */
@RunWith(RobolectricTestRunner::class)
class CacheDatabaseTest {
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance for each test, so every test starts from an empty database that
     * no other test has written to.
     */
    private val cache = Room.inMemoryDatabaseBuilder(context, CacheDatabase::class.java).build()

    private fun post(id: Long) = """{"id":$id,"title":"Post $id","is_video":false,"is_ad":false,
        "is_series":false,"post_tags":[{"id":3,"name":"nail"}],"writer":{"id":9,"slug":"w","name":"Writer"},
        "list":{"cover":{"position":"TOP"}}}"""

    /**
     * Each call decodes a new object, so comparing summary(1) with a stored row tests content, not
     * identity.
     */
    private fun summary(id: Long) = json.decodeFromString<PostSummary>(
        """{"index":$id,"view":{"type":"list","show_title":true},"post":${post(id)}}"""
    )

    @After
    fun close() {
        cache.close()
    }

    @Test
    fun topSectionsComeBackWithTheirPosts() = runBlocking {
        // The section's posts array holds a summary encoded back to JSON. This makes the round
        // trip cover a section whose nested posts are stored and read with it.
        val section = json.decodeFromString<TopSection>(
            """{"view":"carousel_posts","title":"T","subtitle":"S","bg_color":"#FFFFFF",
                "title_text_color":"#000000","subtitle_text_color":"#222222",
                "posts":[${json.encodeToString(PostSummary.serializer(), summary(1))}]}"""
        )
        val dao = cache.topSectionDao()
        dao.saveTopSection(arrayOf(section))
        // The section comes back equal, nested posts included, and deleteAllTopSections leaves
        // none.
        assertEquals(listOf(section), dao.getTopSections())
        dao.deleteAllTopSections()
        assertTrue(dao.getTopSections().isEmpty())
    }

    @Test
    fun summariesCategoriesCollectionsAndWritersAreKeptPerKey() = runBlocking {
        val summaries = cache.postSummaryDao()
        // Two feed keys hold separate rows. Deleting home must empty home and keep the summary
        // stored under other.
        summaries.insertFeedSummaries("home", arrayOf(summary(1), summary(2)))
        summaries.insertFeedSummaries("other", arrayOf(summary(3)))
        assertEquals(listOf(summary(1), summary(2)), summaries.getFeedSummaries("home"))
        summaries.deleteFeedPostSummaries("home")
        assertEquals(listOf(summary(3)), summaries.getFeedSummaries("other"))
        assertTrue(summaries.getFeedSummaries("home").isEmpty())

        val category = PostCategory(4, "Hair")
        cache.postCategoryDao().saveSearchPostCategories(category)
        assertEquals(listOf(category), cache.postCategoryDao().getSearchPostCategories())

        // A collection with only its id, title, desc, series flag and updated_at string is
        // expected back unchanged.
        val collection = PostCollection(7, "T", "D", true, "2024-01-02 03:04:05")
        cache.postCollectionDao().insertSearchCollections(arrayOf(collection))
        assertEquals(listOf(collection), cache.postCollectionDao().loadSearchPostCollections())

        val writer = Writer(id = 9, slug = "w", name = "Writer", is_official = true)
        cache.writerDao().insertWriters(writer)
        assertEquals(listOf(writer), cache.writerDao().getFavoriteWriters())
    }

    @Test
    fun favouritesAreStoredByIdAndSlug() = runBlocking {
        // These DAOs are checked only for presence after a write: plain ids, a favourite post
        // saved with isVideo, and a writer's slug.
        cache.idEntityDao().insertIds(longArrayOf(5, 6))
        assertTrue(cache.idEntityDao().exists(5))
        cache.favoritePostDao().saveFavoritePost(longArrayOf(8), isVideo = true)
        assertTrue(cache.favoritePostDao().isFavoritePost(8))
        cache.welviTorDao().saveFavoriteWriters(arrayOf("w"))
        assertTrue(cache.welviTorDao().isWelviTor("w"))
    }
}
