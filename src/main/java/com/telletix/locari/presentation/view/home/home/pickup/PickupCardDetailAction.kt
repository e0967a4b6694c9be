package com.telletix.locari.presentation.view.home.home.pickup

import com.telletix.locari.data.model.PostData
import app.feed.ClickEvent

/**
 * Turns the bound post into a ClickEvent.ClickPost each time the detail action runs.
 */
class PickupCardDetailAction(
    private val onDetail: (ClickEvent) -> Unit,
    private val post: PostData
) : () -> Unit {
    override operator fun invoke() {
        onDetail(ClickEvent.ClickPost(post))
    }
}
