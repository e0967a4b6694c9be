/*
 * Loads a post collection and its posts page by page for the collection detail screen. initialize
 * chooses a first load or a restore, and fetch then calls the repository, tags the posts with log
 * info and read status, and either replaces or appends to the UI state. Screen content is exposed
 * through uiState, the load in progress through loadingState, and failures as one-off events
 * through eventFlow. The page counter and the collection id or content are read from
 * SavedStateHandle, so they survive a recreated view model.
 */
package com.telletix.locari.presentation.view.collection_detail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.PostRepository
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.response.PostCollection
import com.telletix.locari.data.model.toPostData
import com.telletix.locari.data.model.withLogInfo
import app.section.dao.ViewHistoryDao
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.feed.PostAlreadyReadHandler
import logging.Logger
import app.tracking.AnalyticsTracker
import ui.load.Pagination
import ui.load.PickupUiEvent

@HiltViewModel
open class PostCollectionDetailViewModel @Inject constructor(
    private val postRepository: PostRepository,
    override val repository: ViewHistoryDao,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel(), PostAlreadyReadHandler {

    /**
     * A null data list means nothing has been loaded yet, while an empty list means a load
     * returned no posts.
     */
    data class UiState(
        val collectionId: Long? = null,
        val collection: PostCollection? = null,
        val data: List<PostData>? = null,
        val isEnableLoadMore: Boolean = false,
    ) {
        companion object {
            val EMPTY = UiState()
        }
    }

    /**
     * Restored from the "page" key and defaults to 0; only updatePage changes it, keeping the
     * field and the saved value in step.
     */
    private var pageIndex: Int = savedStateHandle["page"] ?: 0

    /**
     * The explicit id key takes precedence over the saved collection's own id, so the screen can
     * start loading with only an id and no collection content.
     */
    private val mutableUiState: MutableStateFlow<UiState> =
        savedStateHandle.get<PostCollection>("post_collections_content").let { collection ->
            MutableStateFlow(
                UiState.EMPTY.copy(
                    collectionId = savedStateHandle.get<Long>("post_collections_content_id") ?: collection?.id,
                    collection = collection,
                )
            )
        }
    /**
     * Open so that the preview subclass can replace the state with sample content.
     */
    open val uiState = mutableUiState.asStateFlow()

    private val mutableLoadingState: MutableStateFlow<Pagination> = MutableStateFlow(Pagination.None)
    val loadingState: StateFlow<Pagination> = mutableLoadingState.asStateFlow()

    /**
     * With an unlimited buffer, the send in fetch's catch block never suspends; receiveAsFlow
     * hands each event to a single collector only once.
     */
    private val eventChannel = Channel<PickupUiEvent>(Channel.UNLIMITED)
    val eventFlow: Flow<PickupUiEvent> = eventChannel.receiveAsFlow()

    val collectionId
        get() = mutableUiState.value.collectionId

    /**
     * Mirrors the page into saved state so a restored view model continues numbering where it left
     * off.
     */
    private fun updatePage(page: Int) {
        pageIndex = page
        savedStateHandle["page"] = pageIndex
    }

    /**
     * A null bundle means a fresh start; otherwise the screen is being recreated and only needs a
     * restore.
     */
    fun initialize(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) fetch(Pagination.FirstLoad) else fetch(Pagination.Restore)
    }

    fun fetch(pagination: Pagination) {
        // Only one fetch runs at a time, and any call made while a load is in progress is dropped.
        if (mutableLoadingState.value != Pagination.None) return
        // Restore is skipped when posts are still in memory, because the view model outlived the
        // recreation.
        if (pagination == Pagination.Restore && !mutableUiState.value.data.isNullOrEmpty()) return

        mutableLoadingState.value = pagination

        // Prefers the id of the loaded collection over the saved id; with neither, nothing is
        // requested.
        val currentCollectionId = mutableUiState.value.collection?.id
            ?: mutableUiState.value.collectionId
            ?: return

        viewModelScope.launch {
            try {
                if (pagination == Pagination.FirstLoad || pagination == Pagination.Refresh) {
                    updatePage(0)
                }
                // LoadMore sends the id of the last item already shown; every other mode sends
                // null.
                val latestDataId = when (pagination) {
                    Pagination.LoadMore -> mutableUiState.value.data?.lastOrNull()?.post?.id
                    else -> null
                }
                val response = postRepository.getPostCollectionWithPosts(
                    postCollectionId = currentCollectionId,
                    latestPostId = latestDataId,
                    pagination = pagination,
                )
                // The page number is read after the response, so a failed request leaves the page
                // counter unchanged. FirstLoad or Refresh start it at 0, so the first response is
                // tagged page 0 and the counter becomes 1.
                val page = pageIndex
                updatePage(page + 1)
                AnalyticsTracker.setPage(page)

                // LoadMore positions continue after the items already shown; for example, with 30
                // posts on screen the new posts start at position 30.
                val offset = if (pagination == Pagination.LoadMore) {
                    mutableUiState.value.data?.size ?: 0
                } else {
                    0
                }
                // response.first is the collection and response.second is its posts. Note that
                // pageIndex here already holds page + 1.
                val data = response.second.toPostData()
                    .withLogInfo(page = pageIndex, positionOffset = offset)
                    .let { getPostDataAlreadyReadStatus(it) }

                var before: UiState
                var payload: UiState
                // Rebuilds the state from the latest value until compareAndSet succeeds, so a
                // concurrent update is not overwritten; LoadMore appends to that latest list.
                do {
                    before = mutableUiState.value
                    // Load more stays enabled only when the response held at least 30 posts: 30
                    // gives true, 29 gives false.
                    payload = UiState(
                        collectionId = response.first?.id,
                        collection = response.first,
                        data = if (pagination == Pagination.LoadMore) (before.data.orEmpty() + data) else data,
                        isEnableLoadMore = data.size >= 30,
                    )
                } while (!mutableUiState.compareAndSet(before, payload))
            } catch (e: Throwable) {
                // The error is logged and emitted together with its pagination mode, so the screen
                // can tell which kind of load failed.
                Logger.e(Exception(e))
                eventChannel.send(PickupUiEvent.Error<Any>(e, pagination))
            } finally {
                // Runs after both success and failure, so a later fetch is accepted again.
                mutableLoadingState.value =
                    Pagination.None
            }
        }
    }
}
