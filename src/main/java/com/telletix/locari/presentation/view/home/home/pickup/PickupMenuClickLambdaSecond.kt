package com.telletix.locari.presentation.view.home.home.pickup

import com.telletix.locari.data.model.PostData

/**
 * Calls [callback] with [position] and [postData].
 * @param callback The click event handler.
 * @param position The index passed to [callback].
 * @param postData The post passed to [callback].
 */
internal class PickupMenuClickLambdaSecond(
    private val callback: (Int, PostData) -> Unit,
    private val position: Int,
    private val postData: PostData
) : () -> Unit {
    /**
     * Values are fixed when this object is built, so a click after items move passes the old
     * position.
     */
    override fun invoke() {
        callback(position, postData)
    }
}
