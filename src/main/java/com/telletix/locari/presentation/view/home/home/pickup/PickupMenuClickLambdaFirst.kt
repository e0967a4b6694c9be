package com.telletix.locari.presentation.view.home.home.pickup

import com.telletix.locari.data.model.PostData

/**
 * Calls [callback] with [position] and [postData].
 * @param callback The click event handler.
 * @param position The index passed to [callback].
 * @param postData The post passed to [callback].
 */
internal class PickupMenuClickLambdaFirst(
    private val callback: (Int, PostData) -> Unit,
    private val position: Int,
    private val postData: PostData
) : () -> Unit {
    /**
     * Position and post are captured at construction; a reordered list is not reflected until a
     * new instance exists.
     */
    override fun invoke() {
        callback(position, postData)
    }
}
