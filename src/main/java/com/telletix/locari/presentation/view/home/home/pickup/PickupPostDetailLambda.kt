package com.telletix.locari.presentation.view.home.home.pickup

import com.telletix.locari.data.model.PostData
import app.feed.ClickEvent2

/**
 * Calls [callback] with [postData] wrapped in a [ClickEvent2.ClickPost] event.
 * @param callback The click event handler.
 * @param postData The post passed in the [ClickEvent2.ClickPost] event.
 */
internal class PickupPostDetailLambda(
    private val callback: (ClickEvent2) -> Unit,
    private val postData: PostData
) : () -> Unit {
    /**
     * The event is built at click time, so every click hands the callback a new ClickPost event for
     * the same captured post.
     */
    override fun invoke() {
        callback(ClickEvent2.ClickPost(postData))
    }
}
