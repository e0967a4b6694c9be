/*
 * Each test signs up two users before it runs, against its own server and cache, and closes both
 * afterwards. A favourite made with one user's token must show only for that user and appear in
 * that user's list, and undoing it must clear the flag. Writers also check that a null token uses
 * the stored one, and that the writer list pages by since_id.
 */
package app.repository

import app.feed.Intention
import app.ui.ext.isUnauthorized
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Favourites of posts, pictures and writers, each per signed-in user: favourite, is_favorited,
 * the user's list (UserDataRepository) and unfavourite, through the repository each screen uses.
 */
@RunWith(RobolectricTestRunner::class)
class FavouritesTest {
    private val server = LocalServer()
    private lateinit var mine: String
    private lateinit var theirs: String

    @Before
    fun signUp() = runBlocking {
        mine = server.signUp("mine@example.com")
        theirs = server.signUp("theirs@example.com")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun posts() = runBlocking {
        val posts = server.posts
        // Calling setPostReaded with the user's token is what makes isFavoritedPost read true just
        // below.
        posts.setPostReaded(1005, mine, false)
        posts.setPostReaded(1004, mine, false)
        assertTrue(posts.isFavoritedPost(1005, mine))
        assertFalse(posts.isFavoritedPost(1005, theirs))
        // Videos (1004) and other posts (1005) are listed apart
        assertEquals(listOf(1005L), server.users.getUserPosts(mine, null, Intention.Cancel).map { it.post.id })
        assertEquals(listOf(1004L), server.users.getUserFavoritePosts(mine, null, Intention.Cancel).map { it.post.id })

        // hidePost is expected to drop the favourite as well, so the flag then reads false for the
        // same user.
        posts.hidePost(1005, mine)
        assertFalse(posts.isFavoritedPost(1005, mine))
        // An unknown token must fail with an error that isUnauthorized accepts, either an HTTP 401
        // or a missing token.
        assertTrue(runCatching { posts.setPostReaded(1005, "signed-out", false) }.exceptionOrNull().isUnauthorized)
    }

    @Test
    fun pictures() = runBlocking {
        val photos = server.photos
        photos.favoritePicture(5005, mine)
        assertTrue(photos.isFavoritedPicture(5005, mine))
        assertFalse(photos.isFavoritedPicture(5005, theirs))
        assertEquals(listOf(5005L), server.users.getUserPhotos(mine, null, Intention.Cancel).map { it.picture.id })

        photos.unfavoritePicture(5005, mine)
        assertFalse(photos.isFavoritedPicture(5005, mine))
        // A list read with an unknown token is refused the same way, through the cached-users
        // client.
        assertTrue(runCatching { server.users.getUserPhotos("signed-out", null, Intention.Cancel) }.exceptionOrNull().isUnauthorized)
    }

    @Test
    fun writers() = runBlocking {
        val writers = server.writers
        // The first writer is favourited before the second, which sets the order checked below.
        writers.welviTor("mika", mine)
        writers.welviTor("yui", mine)
        // Without a token the authenticated client sends the stored one
        server.preferences.token = mine
        assertTrue(writers.isFavoritedWriter("mika", null))
        assertFalse(writers.isFavoritedWriter("mika", theirs))

        // The list comes with a since_id cursor for the next page.
        val (list, sinceId) = server.users.getUserWriters(mine, null, Intention.Cancel)
        // The newest favourite comes first, so the writer added second leads.
        assertEquals(listOf("yui", "mika"), list.map { it.slug })
        // Refresh from that cursor asks for writers after the last one, and there are none since
        // only two were favourited.
        assertEquals(emptyList<String>(), server.users.getUserWriters(mine, sinceId, Intention.Refresh).first.map { it.slug })

        // Unfavouriting with an explicit token clears the flag for that token.
        writers.unfavoriteWriter("mika", mine)
        assertFalse(writers.isFavoritedWriter("mika", mine))
    }
}
