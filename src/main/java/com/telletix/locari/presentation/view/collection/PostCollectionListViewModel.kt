/*
 * Loads pages of post collections from PostRepository into a UiState StateFlow and keeps the page
 * counter in SavedStateHandle. Callers go through fetch, either directly or via
 * startRefreshIfEmpty or fetchOnCreate. loadState works as a single-flight guard, so a request
 * made while another is running is dropped. Failures are logged and sent as PickupUiEvent.Error on
 * the events flow, and the guard is reset after every attempt.
 */
package com.telletix.locari.presentation.view.collection

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.PostRepository
import app.section.dao.FinishReadingCollectionDao
import app.tracking.AnalyticsTracker
import com.telletix.locari.data.model.response.FeedTab
import com.telletix.locari.data.model.response.PostCollection
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import ui.load.Pagination
import ui.load.PickupUiEvent

@HiltViewModel
open class PostCollectionListViewModel @Inject constructor(
    private val postRepository: PostRepository,
    private val readingCollectionDao: FinishReadingCollectionDao,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Falls back to a default FeedTab when saved state has no entry under this key; the value is
     * read once, at construction.
     */
    val feedTab = savedStateHandle.get<FeedTab>("BUNDLE_NAME_FEEDTAB") ?: FeedTab()
    /**
     * Seeded from saved state so the counter survives process recreation; the setter writes every
     * change back under the same key.
     */
    private var page: Int = savedStateHandle.get<Int>("page") ?: 0
        set(value) {
            field = value
            savedStateHandle["page"] = value
        }

    private val _uiState = MutableStateFlow(UiState.empty())
    open val uiState = _uiState.asStateFlow()

    private val _loadState = MutableStateFlow<Pagination>(Pagination.None)
    val loadState = _loadState.asStateFlow()

    /**
     * The unlimited buffer means send never suspends, and receiveAsFlow hands each event to only
     * one collector.
     */
    private val channel = Channel<PickupUiEvent>(Channel.UNLIMITED)
    val events = channel.receiveAsFlow()

    /**
     * Returns true only when it asked for a Refresh because data was null or empty; fetch may
     * still drop that request if a load is already running.
     */
    fun startRefreshIfEmpty(): Boolean {
        if (!uiState.value.data.isNullOrEmpty()) return false
        fetch(Pagination.Refresh)
        return true
    }

    fun fetch(uiLoading: Pagination) {
        // While any mode is running, loadState is not None, so for example a LoadMore fired during
        // a Refresh returns with no effect.
        if (_loadState.value != Pagination.None) return
        if (uiLoading == Pagination.Restore) {
            // Restore runs only when nothing is loaded yet, so it cannot overwrite data already
            // on screen.
            if (!_uiState.value.data.isNullOrEmpty()) return
        }

        // Set before launching, so a second call on the same thread sees the busy state at once.
        _loadState.update { uiLoading }

        viewModelScope.launch {
            try {
                when (uiLoading) {
                    Pagination.Refresh, Pagination.FirstLoad -> page = 0
                    Pagination.LoadMore,
                    Pagination.Restore,
                    Pagination.None -> Unit
                }

                // Only LoadMore pages from the last loaded item's updated_at; other modes start from
                // the top.
                val lastPostCollection = when (uiLoading) {
                    Pagination.LoadMore -> {
                        _uiState.value.data?.lastOrNull()
                    }

                    Pagination.Restore, Pagination.Refresh, Pagination.FirstLoad, Pagination.None -> null
                }
                val responsePostCollections = postRepository.getFilteredPostCollections(
                    updatedAt = lastPostCollection?.updated_at,
                    directory = null,
                    filter = null,
                    uiLoading = uiLoading,
                )
                // Post-increment: after a Refresh resets page to 0, the tracker gets 0 and page
                // becomes 1; a following LoadMore reports 1 and leaves 2. Skipped if the
                // repository throws.
                val currentPage = page++
                AnalyticsTracker.setPage(currentPage)

                _uiState.update {
                    it.copy(
                        data = when (uiLoading) {
                            // LoadMore concatenates onto current data, treating null as empty; every
                            // other mode replaces the list.
                            Pagination.LoadMore -> it.data.orEmpty() + responsePostCollections
                            Pagination.Restore,
                            Pagination.Refresh,
                            Pagination.FirstLoad,
                            Pagination.None -> responsePostCollections
                        },
                        // a full page of 30 means more may follow
                        isEnableLoadMore = responsePostCollections.size >= 30,
                    )
                }
            } catch (th: Throwable) {
                // The error event carries the mode, so the collector can tell which kind of load
                // failed.
                Timber.e(Exception(th))
                channel.send(PickupUiEvent.Error<Any>(th, uiLoading))
            } finally {
                // Runs on success, failure and cancellation, so the guard is always released for
                // the next fetch.
                _loadState.update { Pagination.None }
            }
        }
    }

    /**
     * A null bundle means a fresh start, so a Refresh resets paging; with a bundle, Restore fills
     * only an empty list.
     */
    fun fetchOnCreate(bundle: Bundle? = null) {
        if (bundle == null) {
            fetch(Pagination.Refresh)
        } else {
            fetch(Pagination.Restore)
        }
    }

    /**
     * Fire-and-forget write stamped with the current local time; a failure is only logged and
     * reaches neither uiState nor events.
     */
    fun saveFinishReadingCollection(id: Long) {
        viewModelScope.launch {
            runCatching { readingCollectionDao.saveFinishReadingCollection(id, LocalDateTime.now()) }
                .onFailure { Timber.e(it) }
        }
    }

    data class UiState(
        val data: List<PostCollection>? = null,
        val isEnableLoadMore: Boolean = false,
    ) {
        companion object {
            /**
             * A single shared instance with null data and load-more off, returned by every empty()
             * call.
             */
            private val EMPTY = UiState()
            fun empty(): UiState = EMPTY
        }
    }

}
