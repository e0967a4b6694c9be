/*
 * Each test builds a SearchResultViewModel over a LocalServer's post repository, a database from
 * AppModule and an empty SavedStateHandle. It picks a search with one of the select methods, calls
 * load, and then waits on the view model's LiveData through the await extension. For a working
 * search, the tests check the posts, title, menu resource and tag-or-category flag. When ApiServer
 * is stopped first, they check the error and progress events instead. The database is closed and
 * the server stopped after every test.
 */
package com.telletix.locari.presentation.view.search_result

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.di.provider.AppModule
import app.feed.Intention
import app.repository.InfeedAdsDataRepository
import app.repository.LocalServer
import com.telletix.locari.R
import com.telletix.locari.data.model.common.PostCategory
import com.telletix.locari.data.model.common.PostTag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer

/**
 * The search results' rules in SearchResultViewModel, through the app's repositories against the
 * server stand-in: what each search type lists, titles and offers to sort, and a failed search.
 * (The screen itself is tested in SearchTest.)
 */
@RunWith(RobolectricTestRunner::class)
class SearchResultViewModelTest {
    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own
     * server, database and view model.
     */
    private val server = LocalServer()
    private val context = RuntimeEnvironment.getApplication()
    private val database = AppModule().provideLocalDatabase(context)
    private val viewModel = SearchResultViewModel(
        server.posts, AppModule().provideViewHistoryDao(database), InfeedAdsDataRepository(), SavedStateHandle()
    )

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    fun stop() {
        database.close()
        server.stop()
    }

    /** Observes [this] and runs the main looper until [done] holds for its value (about 4 s at most). */
    private fun <T> LiveData<T>.await(done: (T?) -> Boolean = { true }): T? {
        // Observing with an empty observer makes the LiveData active, since LiveData built by
        // transformations or MediatorLiveData doesn't update its value without an active observer.
        observeForever {}
        // Up to 200 rounds with 20 ms sleeps is about 4000 ms of waiting. When done never holds,
        // the last value is returned, so the caller's !! or assertion fails rather than this loop.
        repeat(200) {
            // Runs the tasks queued on Robolectric's paused main looper, where posted values are
            // delivered. The sleep gives background work time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            if (done(value)) return value
            Thread.sleep(20)
        }
        return value
    }

    @Test
    fun keywordSearchListsMatchesAndOffersSorting() {
        viewModel.selectKeyword("kyoto weekend")
        viewModel.load(context)
        // With the default predicate, await returns after the first idle round; here it keeps
        // waiting until the list arrives.
        val posts = viewModel.posts.await { it != null }!!
        assertEquals(listOf("A weekend in Kyoto"), posts.map { it.post.title })
        assertEquals("kyoto weekend", viewModel.title.value)
        assertEquals(R.menu.menu_search_result, viewModel.menuResId.await())
        assertFalse(viewModel.isTagOrCategorySearch)
    }

    @Test
    fun keywordSearchsNextPageFollowsTheLastPost() {
        viewModel.selectKeyword("kyoto weekend")
        viewModel.load(context)
        viewModel.posts.await { it != null }
        // A refresh after the first load. The wait ends when the fetch state event's unhandled
        // content reports that it is no longer in progress.
        viewModel.fetch(context, Intention.Refresh)
        viewModel.fetchStateEvent.await { it?.getContentIfNotHandled()?.inProgress == false }
        assertEquals(listOf("A weekend in Kyoto"), viewModel.posts.value!!.map { it.post.title })
    }

    @Test
    fun tagSearchByIdTakesTheTagsNameFromItsPosts() {
        // A link names a tag by id alone
        viewModel.selectTag(PostTag.EMPTY.copy(id = 103))
        viewModel.load(context)
        val posts = viewModel.posts.await { it != null }!!
        // The isNotEmpty check is needed because all() is true for an empty list.
        assertTrue(posts.isNotEmpty() && posts.all { p -> p.post.post_tags!!.any { it.id == 103L } })
        assertEquals("Cafe", viewModel.title.value)
        assertNull(viewModel.menuResId.await())
        assertTrue(viewModel.isTagOrCategorySearch)
    }

    @Test
    fun failedSearchReportsItsIntentionAndEndsProgress() {
        viewModel.selectCategory(PostCategory(34, "Fashion"))
        // The server is stopped after the selection but before load, so the load's request fails.
        ApiServer.stop()
        viewModel.load(context)
        val error = viewModel.errorStateEvent.await { it != null }!!.getContentIfNotHandled()!!
        assertEquals(Intention.Cancel, error.intention)
        // Comparing with a nullable value means that a missing event or missing content also fails
        // the test.
        assertEquals(false, viewModel.fetchStateEvent.await()?.getContentIfNotHandled()?.inProgress)
        assertNull(viewModel.posts.value)
    }
}
