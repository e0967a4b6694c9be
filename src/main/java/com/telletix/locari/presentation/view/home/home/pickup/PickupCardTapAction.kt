/*
 * Holds a tap callback with a fixed index and post, and each invocation forwards both unchanged to
 * onTap.
 */
package com.telletix.locari.presentation.view.home.home.pickup

import com.telletix.locari.data.model.PostData

class PickupCardTapAction(
    private val onTap: (index: Int, post: PostData) -> Unit,
    private val index: Int,
    private val post: PostData
) : () -> Unit {
    override operator fun invoke() {
        onTap(index, post)
    }
}
