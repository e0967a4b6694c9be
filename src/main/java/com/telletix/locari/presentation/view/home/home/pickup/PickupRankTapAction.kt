/*
 * Binds a tap callback to one index and post, and running this action calls onTap with them.
 */
package com.telletix.locari.presentation.view.home.home.pickup

import com.telletix.locari.data.model.PostData

class PickupRankTapAction(
    private val onTap: (index: Int, post: PostData) -> Unit,
    private val index: Int,
    private val post: PostData
) : () -> Unit {
    override operator fun invoke() {
        onTap(index, post)
    }
}
