/*
 * Freezes an index and post for a click handler, and calling it runs onClick with those two
 * values.
 */
package com.telletix.locari.presentation.view.home.home.pickup

import com.telletix.locari.data.model.PostData

class PickupPostClickAction(
    private val onClick: (index: Int, post: PostData) -> Unit,
    private val index: Int,
    private val post: PostData
) : () -> Unit {
    override operator fun invoke() {
        onClick(index, post)
    }
}
