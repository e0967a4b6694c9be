/*
 * Each test reads a page over the network, checks paging and the empty or 404 case, then stops the
 * server and asks again with Reload to see what the cache kept. A Reload returns only the posts.
 * The writer, the picture and the picture's sources all come back null.
 */
package app.repository

import app.feed.Intention
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import server.ApiServer

/**
 * A writer's page through WriterDataRepository and WriterService, and a picture's page through
 * PhotoDataRepository and PhotoService; each keeps its posts for a Reload.
 */
@RunWith(RobolectricTestRunner::class)
class WritersAndPhotosTest {
    private val server = LocalServer()

    @After
    fun stop() = server.stop()

    @Test
    fun writerWithPostsPagedAndAnUnknownWriterEmpty() = runBlocking {
        val writers = server.writers
        val (writer, posts) = writers.fetchWriterAndPosts("yui", null, Intention.Cancel)
        assertEquals("Yui Hayashi", writer!!.name)
        // The writer's posts run from 1039 down to 1003 in steps of 4, ten ids in all.
        assertEquals((1039L downTo 1003L step 4).toList(), posts.map { it.post.id })
        // Using the second post's id as the cursor returns every post after it.
        assertEquals(posts.drop(2), writers.fetchWriterAndPosts("yui", posts[1].post.id, Intention.Cancel).second)
        // An unknown slug gives no writer and an empty list rather than an error.
        assertEquals(null to emptyList<Any>(), writers.fetchWriterAndPosts("nobody", null, Intention.Cancel))

        ApiServer.stop()
        // The cache holds the last page fetched, the one after the cursor, so Reload returns
        // posts.drop(2), not the first page.
        assertEquals(null to posts.drop(2), writers.fetchWriterAndPosts("yui", null, Intention.Reload))
    }

    @Test
    fun pictureWithItsPostsAndSources() = runBlocking {
        val photos = server.photos
        val (photo, posts, sources) = photos.picture(5005, Intention.Cancel)
        assertEquals(5005L, photo!!.id)
        assertEquals(listOf(1005L), posts.map { it.post.id })
        assertEquals("Photo archive", sources!!.single().name)
        // An unknown picture id comes out as an HttpException with code 404.
        assertEquals(404, (runCatching { photos.picture(5999, Intention.Cancel) }.exceptionOrNull() as HttpException).code())

        ApiServer.stop()
        // Reload keeps the cached posts and returns null in place of the picture and its sources.
        assertEquals(Triple(null, posts, null), photos.picture(5005, Intention.Reload))
    }
}
