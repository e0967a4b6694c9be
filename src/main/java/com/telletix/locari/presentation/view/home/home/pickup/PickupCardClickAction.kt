/*
 * Binds one row index and post to a click callback, so invoking it later calls onClick(index,
 * post).
 */
package com.telletix.locari.presentation.view.home.home.pickup

import com.telletix.locari.data.model.PostData

class PickupCardClickAction(
    private val onClick: (index: Int, post: PostData) -> Unit,
    private val index: Int,
    private val post: PostData
) : () -> Unit {
    override operator fun invoke() {
        onClick(index, post)
    }
}
