/*
 * Shows a post collection as one scrolling list: an optional header for the collection, a card for
 * each post, and a footer that is either a loader or blank space. What is drawn comes from the
 * view model's uiState and loadingState, and user actions go back as viewModel.fetch calls with a
 * Pagination value: pull-to-refresh sends Refresh, reaching the list end sends LoadMore, and the
 * snackbar retry sends FirstLoad. The view model's eventFlow reports each load's outcome, which
 * the page turns into snackbars or a jump to the top. One listState is shared by the end-of-list
 * trigger, the event handler, the scroll-to-top collector, the scrollbar and the LazyColumn, so
 * all of them act on the same scroll position.
 */
package com.telletix.locari.presentation.view.collection_detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshDefaults
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telletix.locari.data.model.PostData
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import presentation.component.Loading
import presentation.component.PostCollectionDetailCard
import presentation.component.renderDetailHeader
import app.feed.ClickEvent2
import app.ui.ext.onImpression
import app.ui.ext.onScrollEnd
import app.ui.ext.onViewableImpression
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import my.nanihadesuka.compose.LazyColumnScrollbar
import ui.load.Pagination
import ui.load.PickupUiEvent
import app.defaults.AppColors

/**
 * The page passes impressions, viewable impressions and clicks to its caller through the callbacks
 * rather than handling them. scrollToTop asks for an animated return to the top when it emits true
 * and an instant jump when it emits false.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PostCollectionDetailPage(
    viewModel: PostCollectionDetailViewModel,
    snackbarManager: FeedbackDisplay,
    scrollToTop: Flow<Boolean>,
    sendSeeEvent: (Int, PostData) -> Unit,
    setActiveImp: (Int, PostData) -> Unit,
    performClickCallback: (ClickEvent2) -> Unit
) {
    // density turns the status bar inset into dp for the refresh indicator's resting offset.
    val density = LocalDensity.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Loading status comes from its own flow, separate from uiState, and decides which loader
    // shows and whether load-more may start.
    val status by viewModel.loadingState.collectAsStateWithLifecycle()
    val collection = uiState.collection
    val posts = uiState.data
    val isEnableLoadMore = uiState.isEnableLoadMore
    // This lets the Compose list share nested scrolling with an enclosing View-based parent.
    val nestedScrollConnection = rememberNestedScrollInteropConnection()
    val listState = rememberLazyListState().onScrollEnd {
        // Load-more is requested only from the None state, so reaching the end of the list while
        // a load is running or has failed never starts a second request.
        if (status == Pagination.None) {
            viewModel.fetch(Pagination.LoadMore)
        }
    }
    // refreshing follows status, so the indicator stays up until the view model leaves Refresh.
    // The status bar height is added to the default offset, so with a 24dp status bar the spinner
    // rests 24dp lower, just below the bar.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = status == Pagination.Refresh,
        onRefresh = { viewModel.fetch(Pagination.Refresh) },
        refreshingOffset = PullRefreshDefaults.RefreshingOffset +
            WindowInsets.statusBars.asPaddingValues(density).calculateTopPadding()
    )

    // Keyed on eventFlow, so collection restarts only if the view model exposes a different flow
    // object.
    LaunchedEffect(viewModel.eventFlow) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is PickupUiEvent.Error<*> -> {
                    when (event.uiLoading) {
                        // FirstLoad and Refresh failures come from a first load or a pull-to-refresh, so
                        // the snackbar offers a retry action that restarts the load from FirstLoad.
                        Pagination.FirstLoad, Pagination.Refresh -> {
                            snackbarManager.show(SnackbarMessage.ERROR_ACCESS_RETRY, onAction = {
                                viewModel.fetch(Pagination.FirstLoad)
                            })
                        }

                        // A LoadMore error follows a load-more request, so only a plain error
                        // message is shown, with no retry action.
                        Pagination.LoadMore -> {
                            snackbarManager.show(SnackbarMessage.ERROR_ACCESS)
                        }

                        else -> Unit
                    }
                }

                is PickupUiEvent.Complete<*> -> {
                    // Only a Complete event carrying FirstLoad moves the list to the top; Complete events
                    // with any other pagination value are ignored.
                    if (event.uiLoading == Pagination.FirstLoad) {
                        // scrollToItem suspends inside the collector, so the next event is handled
                        // only after the jump finishes.
                        listState.scrollToItem(0)
                    }
                }
            }

        }
    }

    // Keyed on Unit, this collector starts once. collectLatest cancels a scroll that is still
    // animating when a newer request arrives.
    LaunchedEffect(Unit) {
        scrollToTop.collectLatest {
            if (it) {
                // Jump close to the top first so the animation stays short
                if (listState.firstVisibleItemIndex > 5) {
                    // For example, from index 40 the list snaps to 5 and then animates only five
                    // items back to 0.
                    listState.scrollToItem(5)
                }

                listState.animateScrollToItem(0)
            } else {
                listState.scrollToItem(0)
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .nestedScroll(nestedScrollConnection)
            .pullRefresh(pullRefreshState)
    ) {
        PullRefreshIndicator(
            refreshing = status == Pagination.Refresh,
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .zIndex(1000f),
            contentColor = MaterialTheme.colorScheme.primary
        )

        // The centred loader shows only during the FirstLoad load; a pull-to-refresh (Refresh) uses the
        // indicator above instead.
        AnimatedVisibility(
            visible = status == Pagination.FirstLoad,
            modifier = Modifier
                .align(BiasAlignment(0f, -0.2f))
                .zIndex(1000f),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // BiasAlignment(0f, -0.2f) centres the loader horizontally and places it at 40% of the
            // free height from the top, a tenth above the middle. zIndex 1000 keeps this loader
            // and the refresh indicator above the list, which would otherwise draw over them
            // because it is declared after them.
            Loading()
        }

        LazyColumnScrollbar(
            listState = listState,
            thickness = 4.dp,
            padding = 0.dp,
            thumbColor = AppColors.scrollbarThumb().copy(alpha = 0.5f)
        ) {
            // The system bar padding lets the first and last rows scroll clear of the status and
            // navigation bars.
            LazyColumn(
                state = listState,
                contentPadding = WindowInsets.systemBars.asPaddingValues()
            ) {
                // With no collection there is no header row, and the posts start at the first row.
                collection?.let { collection ->
                    item {
                        renderDetailHeader(postCollection = collection)
                    }
                }


                // A null posts list shows no cards. index is the post's position in posts, not its
                // row in the list, so the header row does not shift it.
                itemsIndexed(posts ?: emptyList()) { index, item ->
                    PostCollectionDetailCard(
                        postData = item,
                        modifier =  Modifier
                            .onImpression(item) {
                                // Both impression callbacks receive the same post and index, so
                                // the caller can match the two kinds of impression for one card.
                                sendSeeEvent(index, item)
                            }
                            .onViewableImpression(item) {
                                setActiveImp(index, item)
                            },
                        onClick = {
                            val clickEvent = ClickEvent2.ClickPost(postData = item)
                            performClickCallback(clickEvent)
                        }
                    )
                }

                item {
                    // The footer row is always present and 120dp tall, either as a loader while
                    // more pages may come or as a spacer, so the list's bottom gap is the same in
                    // both cases.
                    if (isEnableLoadMore) {
                        Loading(modifier = Modifier.height(120.dp))
                    } else {
                        Spacer(modifier = Modifier.height(120.dp))
                    }
                }
            }
        }
    }
}
