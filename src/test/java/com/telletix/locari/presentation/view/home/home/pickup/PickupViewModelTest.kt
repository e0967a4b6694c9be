/*
 * Builds PickupViewModel for the Pick up tab with a LocalServer, an in-memory view history and a
 * LiveData for the home colours. It checks that loading the sections writes the first post's
 * custom colours into that LiveData. onCreate() starts the load, and uiState then carries the
 * sections that the test polls for.
 */
package com.telletix.locari.presentation.view.home.home.pickup

import app.repository.waitFor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.repository.LocalServer
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.TopSectionHasPost
import com.telletix.locari.data.room.LocalDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The Pickup tab as PickupViewModel loads it from the server stand-in (the screen, PickupFragment,
 * waits for app/base): its sections, and the home colours taken from the first post.
 */
@RunWith(RobolectricTestRunner::class)
class PickupViewModelTest {
    private val server = LocalServer()
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LocalDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun stop() {
        database.close()
        server.stop()
    }


    @Test
    fun pickupShowsTheTopSectionsAndSetsTheHomeColoursFromTheFirstPost() {
        val tab = runBlocking { server.posts.getFeedTabs() }.first { it.name == "Pick up" }
        val homeColors = MutableLiveData<CustomColors?>()
        // The view model is given the LiveData it writes the colours to, so the test can read them
        // back.
        val viewModel = PickupViewModel(server.posts, database.viewHistoryDao(), homeColors, SavedStateHandle(mapOf("BUNDLE_NAME_FEEDTAB" to tab)))
        viewModel.onCreate()
        val sections = waitFor { viewModel.uiState.value.data?.takeIf { it.isNotEmpty() } }
        // The first post of the first top section that has posts; sections of other types and
        // empty ones are skipped.
        val firstPost = sections.filterIsInstance<TopSectionHasPost>().first { it.postDataList.isNotEmpty() }.postDataList.first().post
        // The colours are set after the sections, so they are polled as well.
        assertEquals(firstPost.custom_colors, waitFor { homeColors.value })
    }
}
