package com.telletix.locari.presentation.view.home.home.pickup

import com.telletix.locari.data.model.PostData
import feed.ClickEvent

/**
 * Turns the bound post into a ClickEvent.Post each time the detail action runs.
 */
class PickupCardDetailAction(
    private val onDetail: (ClickEvent) -> Unit,
    private val post: PostData
) : () -> Unit {
    override operator fun invoke() {
        onDetail(ClickEvent.Post(post))
    }
}
