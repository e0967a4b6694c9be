package com.telletix.locari.presentation.view.collection

import app.repository.waitFor
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.repository.LocalServer
import com.telletix.locari.data.room.LocalDatabase
import com.telletix.locari.presentation.view.collection_detail.PostCollectionDetailViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ApiServer
import ui.load.Pagination

/**
 * The matome tab's list and a collection's detail as their view models load them from the server
 * stand-in (the screens wait for the app to start under Robolectric).
 */
@RunWith(RobolectricTestRunner::class)
class CollectionViewModelsTest {
    private val server = LocalServer()
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LocalDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun stop() {
        database.close()
        server.stop()
    }


    @Test
    fun theMatomeListShowsTheCollectionsNewestFirst() {
        val viewModel = PostCollectionListViewModel(server.posts, database.finishReadingCollectionDao(), SavedStateHandle())
        viewModel.fetchOnCreate()
        val collections = waitFor { viewModel.uiState.value.data }
        assertEquals(ApiServer.data.collections.sortedByDescending { it.updatedAt }.map { it.id }, collections.map { it.id })
        assertEquals(false, viewModel.uiState.value.isEnableLoadMore)
    }

    @Test
    fun aCollectionsDetailShowsItsPosts() {
        val collection = ApiServer.data.collections.first()
        val viewModel = PostCollectionDetailViewModel(
            server.posts, database.viewHistoryDao(), SavedStateHandle(mapOf("post_collections_content_id" to collection.id)),
        )
        viewModel.initialize(null)
        val posts = waitFor { viewModel.uiState.value.data }
        assertEquals(collection.title, viewModel.uiState.value.collection?.title)
        assertTrue(posts.isNotEmpty())
        assertEquals(collection.posts.take(posts.size).map { it.id }, posts.map { it.post.id })
        assertEquals(Pagination.None, waitFor { viewModel.loadingState.value.takeIf { it == Pagination.None } })
    }
}
