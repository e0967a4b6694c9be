/*
 * Runs the post lists against one server and cache per test. Lists page by since_id: the id of the
 * last item shown is sent back to get what follows. Intention and Pagination choose the source:
 * Cancel, Refresh, FirstLoad and LoadMore call the server, while Reload and Restore return what
 * earlier calls stored. That is why the server is stopped before the reloads.
 */
package app.repository

import app.feed.Intention
import app.post.model.SortOrder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ApiServer
import ui.load.Pagination

/**
 * Post lists through PostDataRepository and PostService against the server stand-in: by category,
 * tag, collection, keyword and feed tab, the next page from since_id, and the cache each keeps.
 */
@RunWith(RobolectricTestRunner::class)
class PostListsTest {
    private val server = LocalServer()
    private val posts = server.posts

    @After
    fun stop() = server.stop()

    @Test
    fun listsByCategoryTagCollectionAndKeyword() = runBlocking {
        val fashion = posts.getPostsByCursor(34, null, Intention.Cancel)
        assertEquals(7, fashion.size)
        assertTrue(fashion.all { it.post.post_category?.id == 34L })
        // Paging from the third post's id returns the rest: 7 posts minus the first 3 leaves 4.
        assertEquals(fashion.drop(3), posts.getPostsByCursor(34, fashion[2].post.id, Intention.Refresh))

        // Tag 102's page holds only posts that carry tag 102.
        assertTrue(posts.getPostsPage(102, null, Intention.Cancel).all { s -> s.post.post_tags!!.any { it.id == 102L } })

        val (collection, series) = posts.getPostCollectionWithPosts(302, null, Pagination.FirstLoad)
        assertEquals(302L, collection!!.id)
        assertTrue(series.all { it.post.is_series == true })
        // Restore returns no collection, only the series posts cached by the FirstLoad above.
        assertEquals(null to series, posts.getPostCollectionWithPosts(302, null, Pagination.Restore))

        val found = posts.searchPostSummaries("kyoto weekend", null, SortOrder.LATEST, Intention.Cancel)
        assertEquals(listOf("A weekend in Kyoto"), found.map { it.post.title })
    }

    @Test
    fun feedTabsPageOnFromSinceIdAndReloadFromTheCache() = runBlocking {
        val latest = posts.getFeedTabs().first { it.name == "New" }
        val first = posts.getFeedPosts(latest, null, Intention.Cancel)
        val second = posts.getFeedPosts(latest, first.last().post.id, Intention.Refresh)
        // The two pages join into the full run from 1042 down to 1001, 42 posts, with no duplicate
        // at the cursor.
        assertEquals((1042L downTo 1001L).toList(), (first + second).map { it.post.id })

        // A tab whose path carries its own query keeps it beside since_id
        val beauty = posts.getFeedTabs().first { it.name == "Beauty" }
        val page = posts.getFeedPosts(beauty, 1039, Intention.Cancel)
        // From 1039 the Beauty tab continues with 1033 and then 1027, since its own query filters
        // the ids.
        assertEquals(listOf(1033L, 1027L), page.take(2).map { it.post.id })

        // With the server down, these results can only come from the cache that each earlier call
        // filled.
        ApiServer.stop()
        assertEquals(first + second, posts.getFeedPosts(latest, null, Intention.Reload))
        // Each tab keeps its own cache, so the Beauty reload returns its own page, not the New
        // tab's.
        assertEquals(page, posts.getFeedPosts(beauty, null, Intention.Reload))
    }

    @Test
    fun searchScreenListsAdsAndTopPages() = runBlocking {
        assertEquals(6, posts.getPostCategories(Intention.Cancel).size)
        assertEquals(6, posts.getTrendingTags(Intention.Cancel).size)
        // With only the second filter set, the result is collection 302; with only the third set,
        // it is 301 and 303.
        assertEquals(listOf(302L), posts.getFilteredPostCollections(null, true, null, Pagination.FirstLoad).map { it.id })
        assertEquals(listOf(301L, 303L), posts.getFilteredPostCollections(null, null, true, Pagination.FirstLoad).map { it.id })
        assertEquals(listOf(1901L, 1902L), posts.searchPosts("infeed", Intention.Cancel).map { it.post.id })
        assertEquals(6, posts.getTopSections(null, Pagination.FirstLoad).size)
        // LoadMore from cursor 2 returns 4 more sections.
        assertEquals(4, posts.getTopSections(2, Pagination.LoadMore).size)
        // Restore returns all 10 cached sections: 6 from the first load plus 4 from LoadMore.
        assertEquals(10, posts.getTopSections(null, Pagination.Restore).size)
    }
}
