package com.telletix.locari.presentation.view.home.home.pickup

import com.telletix.locari.data.model.PostData
import app.feed.ClickEvent

/**
 * Wraps the bound post in a ClickEvent.ClickPost on each call, so callers only see feed events.
 */
class PickupPostDetailAction(
    private val onDetail: (ClickEvent) -> Unit,
    private val post: PostData
) : () -> Unit {
    override operator fun invoke() {
        onDetail(ClickEvent.ClickPost(post))
    }
}
