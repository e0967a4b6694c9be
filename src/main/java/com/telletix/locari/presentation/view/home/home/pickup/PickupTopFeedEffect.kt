/*
 * Returns the feed list to item 0, instantly when effect is false and with animation when it is
 * true.
 */
package com.telletix.locari.presentation.view.home.home.pickup

import androidx.compose.foundation.lazy.LazyListState

class PickupTopFeedEffect(
    private val listState: LazyListState
) {
    suspend operator fun invoke(effect: Boolean) {
        if (!effect) {
            listState.scrollToItem(0)
        } else {
            // From index 40 it first jumps to item 5, so the animation only spans five rows.
            if (listState.firstVisibleItemIndex > 5) {
                listState.scrollToItem(5)
            }
            listState.animateScrollToItem(0)
        }
    }
}
