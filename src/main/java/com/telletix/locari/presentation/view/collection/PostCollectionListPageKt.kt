package com.telletix.locari.presentation.view.collection

import app.feed.PostClickAction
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
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import presentation.component.renderPostCollectionList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import app.ui.ext.onScrollEnd
import my.nanihadesuka.compose.LazyColumnScrollbar
import ui.load.Pagination
import ui.load.PickupUiEvent
import app.defaults.AppColors

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PostCollectionListPage(
    viewModel: PostCollectionListViewModel,
    snackbarManager: FeedbackDisplay,
    scrollToTop: Flow<Boolean>,
    performClickCallback: (PostClickAction) -> Unit
) {
    // Both flows are collected only while the lifecycle is at least started, so off-screen pages
    // do not react to updates.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val pagination by viewModel.loadState.collectAsStateWithLifecycle()

    val collections = uiState.data
    val hasMore = uiState.isEnableLoadMore

    val nestedScrollInterop = rememberNestedScrollInteropConnection()
    // Requests the next page only while no other load is running
    val listState = rememberLazyListState().onScrollEnd {
        // Reads the latest delegated pagination state at call time, so a request made mid-refresh
        // or mid-load is dropped rather than queued.
        if (pagination == Pagination.None) {
            viewModel.fetch(Pagination.LoadMore)
        }
    }
    // The indicator spins only for Refreshing; first loads use the centred spinner below instead.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = pagination == Pagination.Refresh,
        onRefresh = { viewModel.fetch(Pagination.Refresh) }
    )

    // Restarts collection only if the events flow instance changes, so one subscriber handles
    // every event for this view model.
    LaunchedEffect(viewModel.events) {
        viewModel.events.collect { event ->
            when (event) {
                is PickupUiEvent.Error<*> -> {
                    // Initial load and refresh failures offer a retry that restarts a full Loading
                    // pass, while a failed load-more shows a plain error because scrolling to the
                    // end asks again.
                    when (event.uiLoading) {
                        Pagination.FirstLoad, Pagination.Refresh -> {
                            snackbarManager.show(
                                SnackbarMessage.ERROR_ACCESS_RETRY,
                                onAction = { viewModel.fetch(Pagination.FirstLoad) })
                        }

                        Pagination.LoadMore -> {
                            snackbarManager.show(SnackbarMessage.ERROR_ACCESS)
                        }

                        else -> {}
                    }
                }

                is PickupUiEvent.Complete<*> -> {
                    // Only a full reload resets the position; refreshes and load-more keep the
                    // user where they are.
                    if (event.uiLoading == Pagination.FirstLoad) {
                        listState.scrollToItem(0)
                    }
                }
            }
        }
    }

    // Keyed on Unit so the collector starts once and survives recomposition; collectLatest cancels
    // an unfinished scroll when a newer request arrives.
    LaunchedEffect(Unit) {
        scrollToTop.collectLatest { scroll ->
            if (!scroll) {
                // A false value means jump without animation.
                listState.scrollToItem(0)
                return@collectLatest
            }
            // Jump near the top first so the animated scroll stays short
            if (listState.firstVisibleItemIndex > 5) {
                listState.scrollToItem(5)
            }
            listState.animateScrollToItem(0)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .nestedScroll(nestedScrollInterop)
            .pullRefresh(pullRefreshState)
    ) {
        // Raised above the list so the indicator is drawn over items while pulled.
        PullRefreshIndicator(
            refreshing = pagination == Pagination.Refresh,
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .zIndex(1000f),
            contentColor = MaterialTheme.colorScheme.primary
        )
        AnimatedVisibility(
            visible = pagination == Pagination.FirstLoad,
            modifier = Modifier
                .align(BiasAlignment(0f, -0.2f))
                .zIndex(1000f),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            CircularProgressIndicator()
        }
        // Null means nothing has loaded yet, as opposed to an empty list, which still renders the
        // footer.
        if (collections == null) {
            // Scrollable placeholder so pull-to-refresh works before data arrives
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            )
        } else {
            LazyColumnScrollbar(
                listState,
                thickness = 4.dp,
                padding = 0.dp,
                thumbColor = AppColors.scrollbarThumb().copy(alpha = 0.5f)
            ) {
                LazyColumn(
                    state = listState,
                    contentPadding = WindowInsets.navigationBars.asPaddingValues()
                ) {
                    items(collections) { collection ->
                        renderPostCollectionList(
                            collection,
                            onClick = { performClickCallback(PostClickAction.ClickCollection(collection)) }
                        )
                    }
                    // The footer keeps a fixed 120dp height in both cases so the list end does not
                    // jump when the last page arrives.
                    item {
                        if (hasMore) {
                            LoadingItem(Modifier.height(120.dp))
                        } else {
                            Spacer(Modifier.height(120.dp))
                        }
                    }
                }
            }
        }
    }
}
