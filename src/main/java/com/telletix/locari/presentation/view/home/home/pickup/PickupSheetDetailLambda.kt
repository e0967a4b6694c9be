package com.telletix.locari.presentation.view.home.home.pickup

import com.telletix.locari.data.model.PostData
import app.feed.ClickEvent2

/**
 * Calls [callback] with [postData] wrapped in a [ClickEvent2.ClickPost] event.
 * @param callback The click event handler.
 * @param postData The post passed in the [ClickEvent2.ClickPost] event.
 */
internal class PickupSheetDetailLambda(
    private val callback: (ClickEvent2) -> Unit,
    private val postData: PostData
) : () -> Unit {
    /**
     * Every invocation creates a new ClickPost event around the captured post and passes it to the
     * callback.
     */
    override fun invoke() {
        callback(ClickEvent2.ClickPost(postData))
    }
}
