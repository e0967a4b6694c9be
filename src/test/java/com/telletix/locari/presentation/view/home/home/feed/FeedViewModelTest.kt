/*
 * Builds FeedViewModel for the first category's tab and checks what it loads, using a LocalServer
 * for posts and an in-memory Room database for view history. The tab is passed in through
 * SavedStateHandle, and start() fills postList with that category's posts. The second test adds
 * two ad slots through insertInfeedAds. Nothing fills either slot, so both must be marked failed
 * while the posts keep their order.
 */
package com.telletix.locari.presentation.view.home.home.feed

import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.repository.InfeedAdsDataRepository
import app.repository.LocalServer
import app.repository.waitFor
import com.telletix.locari.data.model.Delivery
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.PostProvisionally
import com.telletix.locari.data.room.LocalDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ApiServer

/**
 * A category tab of the Home feed as FeedViewModel loads it from the server stand-in (the screen,
 * PostListSubFragment, waits for app/base).
 */
@RunWith(RobolectricTestRunner::class)
class FeedViewModelTest {
    private val server = LocalServer()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets the DAO be used from the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, LocalDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun stop() {
        // The database is closed before the server stops.
        database.close()
        server.stop()
    }

    @Test
    fun aCategoryTabListsThatCategorysPosts() {
        val category = ApiServer.data.categories.first()
        // The tab comes from the server's own tab list, matched by category name.
        val tab = runBlocking { server.posts.getFeedTabs() }.first { it.name == category.name }
        val viewModel = FeedViewModel(
            server.posts, database.viewHistoryDao(), InfeedAdsDataRepository(), SavedStateHandle(mapOf("BUNDLE_NAME_FEEDTAB" to tab)),
        )
        viewModel.start(context)
        val posts = waitFor { viewModel.postList.value }
        // Compares ids with the category's posts on the server, cut to as many as were loaded, so
        // only the loaded page is checked.
        assertEquals(ApiServer.data.byCategory(category.id).take(posts.size).map { it.id }, posts.map { it.post.id })
        // An empty list would pass the comparison above, so the list must also be non-empty.
        assertEquals(true, posts.isNotEmpty())
    }

    @Test
    fun withNoFillTheAdSlotsStayEmptyAndThePostsRemain() {
        val category = ApiServer.data.categories.first()
        val tab = runBlocking { server.posts.getFeedTabs() }.first { it.name == category.name }
        val viewModel = FeedViewModel(server.posts, database.viewHistoryDao(), InfeedAdsDataRepository(), SavedStateHandle(mapOf("BUNDLE_NAME_FEEDTAB" to tab)))
        viewModel.start(context)
        val posts = waitFor { viewModel.postList.value }
        // An AdMob slot and an RFP slot, as a feed delivers them; the ad stand-ins never fill
        val slots = listOf("admob" to "unit-1", "rfp" to "spot-1").map { (via, unit) ->
            PostData(PostProvisionally(delivery = Delivery(frame = "infeed", via = listOf(via), unit_id = unit)))
        }
        // The loaders answer on the main thread, which waitFor runs
        var result: List<PostData>? = null
        // The result is stored in a variable that the wait below polls.
        CoroutineScope(Dispatchers.IO).launch { result = viewModel.insertInfeedAds(context, posts + slots, 0) }
        val listed = waitFor(40) { result }
        // The posts come first and unchanged; dropLast(2) removes the two slots at the end.
        assertEquals(posts.map { it.post.id }, listed.dropLast(2).map { it.post.id })
        // No post is marked failed, while both slots are.
        assertEquals(listOf(false, true, true), listOf(posts.any { it.isAdsFailed }) + slots.map { it.isAdsFailed })
        // The elvis is null only if both are null: the AdMob slot has no native ad, and the RFP
        // slot has no in-stream info.
        assertNull(slots[0].nativeAdWrapper ?: slots[1].rfpInstreamInfoModel)
    }
}
