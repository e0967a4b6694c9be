package com.telletix.locari.presentation.view.home.home.feed

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.repository.InfeedAdsDataRepository
import app.repository.LocalServer
import com.telletix.locari.data.room.LocalDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer

/**
 * A category tab of the Home feed as FeedViewModel loads it from the server stand-in (the screen,
 * PostListSubFragment, waits for app/base).
 */
@RunWith(RobolectricTestRunner::class)
class FeedViewModelTest {
    private val server = LocalServer()
    private val context = RuntimeEnvironment.getApplication()
    private val database = Room.inMemoryDatabaseBuilder(context, LocalDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun stop() {
        database.close()
        server.stop()
    }

    private fun <T : Any> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun aCategoryTabListsThatCategorysPosts() {
        val category = ApiServer.data.categories.first()
        val tab = runBlocking { server.posts.getFeedTabs() }.first { it.name == category.name }
        val viewModel = FeedViewModel(
            server.posts, database.viewHistoryDao(), InfeedAdsDataRepository(), SavedStateHandle(mapOf("BUNDLE_NAME_FEEDTAB" to tab)),
        )
        viewModel.start(context)
        val posts = waitFor { viewModel.postList.value }
        assertEquals(ApiServer.data.byCategory(category.id).take(posts.size).map { it.id }, posts.map { it.post.id })
        assertEquals(true, posts.isNotEmpty())
    }
}
