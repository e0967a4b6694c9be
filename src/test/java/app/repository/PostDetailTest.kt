/*
 * LocalServer is created as a field, so each test instance gets its own server and cache, and stop
 * closes both. One test reads a post, its footer sections and a missing post's 404. The other
 * checks that a letter is stored and a blank one is refused without being stored.
 */
package app.repository

import app.ui.ext.isUnprocessable
import com.telletix.locari.data.model.request.LetterRequest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import server.ApiServer

/**
 * A post's page through PostDataRepository and PostService: the post with its elements, the
 * footer's sections, and a letter to the editors.
 */
@RunWith(RobolectricTestRunner::class)
class PostDetailTest {
    private val server = LocalServer()
    private val posts = server.posts

    @After
    fun stop() = server.stop()

    @Test
    fun postElementsAndFooterOfASeriesPost() = runBlocking {
        val (post, elements) = posts.getPost(1005)
        assertEquals("A weekend in Kyoto", post.title)
        // The elements keep the order in which the server lists them, headings and text mixed.
        assertEquals(listOf("heading", "text", "picture", "heading_small", "text", "link"), elements!!.map { it.type })

        val footer = posts.getPostFooterSections(1005)
        // There are four footer sections; the last shows null, whether its data or its description
        // is missing.
        assertEquals(listOf("More Travel", "Weekend trips", "Most favourited", null), footer.map { it.data?.description })
        // The first section lists posts from post 1005's category (46) and leaves 1005 itself out.
        assertTrue(footer[0].data!!.posts.all { it.post.post_category?.id == 46L && it.post.id != 1005L })

        val missing = runCatching { posts.getPost(999) }.exceptionOrNull()
        // getPost lets Retrofit's HttpException through unchanged, so its status code can be read.
        assertEquals(404, (missing as HttpException).code())
    }

    @Test
    fun lettersArriveAndAnEmptyOneIsRefused() = runBlocking {
        posts.sendLetter(LetterRequest(LetterRequest.Inner(1005, "Thank you for the trip ideas")))
        val letter = ApiServer.data.letters.single()
        assertEquals("1005", letter.getValue("post_id").jsonPrimitive.content)

        // A body of one space counts as empty: the server answers with a status that
        // isUnprocessable accepts.
        assertTrue(runCatching { posts.sendLetter(LetterRequest(LetterRequest.Inner(1005, " "))) }.exceptionOrNull().isUnprocessable)
        // The count staying at 1 shows that the refused letter was never stored.
        assertEquals(1, ApiServer.data.letters.size)
    }
}
