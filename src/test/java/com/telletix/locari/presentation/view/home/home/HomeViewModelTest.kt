package com.telletix.locari.presentation.view.home.home

import app.repository.waitFor
import androidx.lifecycle.SavedStateHandle
import app.feed.Intention
import app.repository.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ApiServer

/**
 * The Home tab's feed tabs as HomeViewModel loads them from the server stand-in (the screen itself
 * is tested in HomeTabTest).
 */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    private val server = LocalServer()

    @After
    fun stop() = server.stop()


    @Test
    fun feedTabsComeFromTheServer() {
        val viewModel = HomeViewModel(server.posts, SavedStateHandle())
        // The screen's tabs come from this one fetch. Nothing else in this test loads them.
        viewModel.fetch(Intention.Cancel)
        val tabs = waitFor { viewModel.feedTabs.value }
        assertEquals(listOf("Pick up", "New", "Ranking"), tabs.take(3).map { it.name })
        assertEquals("Matome", tabs.last().name)
    }

    @Test
    fun aFailedFetchIsReportedAndDoesNotBlockTheRetry() {
        // Stopping the server before the view model exists makes both fetches below fail.
        ApiServer.stop()
        val viewModel = HomeViewModel(server.posts, SavedStateHandle())
        val errors = mutableListOf<Intention.Error>()
        // getContentIfNotHandled hands each event out once, so errors gains one entry per reported
        // failure.
        viewModel.stateSource.observeForever { event -> event?.getContentIfNotHandled()?.let(errors::add) }

        viewModel.fetch(Intention.Cancel)
        // The second fetch starts only after the first failure is reported.
        waitFor { errors.takeIf { it.size == 1 } }
        viewModel.fetch(Intention.Cancel)
        // The retry runs only if the failed fetch cleared its progress.
        waitFor { errors.takeIf { it.size == 2 } }
    }
}
