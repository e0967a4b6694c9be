package com.telletix.locari.presentation.view.home.home.pickup

import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import kotlinx.coroutines.flow.FlowCollector
import ui.load.Pagination
import ui.load.PickupUiEvent
import androidx.compose.foundation.lazy.LazyListState

/**
 * Collects [PickupUiEvent]s: shows error feedback for failures and scrolls back to the
 * first item on an initial reload.
 * @param feedbackDisplay The feedback display.
 * @param pagingState The state scrolled back to the first item on an initial reload.
 * @param viewModel The pickup viewModel.
 */
internal class PickupEventCollector<T>(
    private val feedbackDisplay: FeedbackDisplay,
    private val pagingState: LazyListState,
    private val viewModel: PickupViewModel
) : FlowCollector<PickupUiEvent> {
    override suspend fun emit(value: PickupUiEvent) {
        if (value is PickupUiEvent.Error<*>) {
            // Any other pagination value on a failure shows nothing.
            when (value.uiLoading) {
                Pagination.FirstLoad, Pagination.LoadMore -> {
                    // The retry action always refetches from FirstLoad, even when the LoadMore page was
                    // the one that failed.
                    feedbackDisplay.show(
                        type = SnackbarMessage.ERROR_ACCESS_RETRY,
                        onAction = { viewModel.fetch(Pagination.FirstLoad) }
                    )
                }
                // A Refresh failure offers no retry, only the plain error message.
                Pagination.Refresh -> {
                    feedbackDisplay.show(SnackbarMessage.ERROR_ACCESS)
                }
                else -> {}
            }
        } else if (value is PickupUiEvent.Complete<*>) {
            // Only a FirstLoad completion scrolls back; reloads with other pagination values leave the
            // position unchanged.
            if (value.uiLoading == Pagination.FirstLoad) {
                // Index 0 is the first item, so a fresh list is shown from the top.
                pagingState.scrollToItem(0)
            }
        }
    }
}
