/*
 * Adds a fixed gap before each item except the first. The gap goes on the left in a horizontal
 * LinearLayoutManager and on the top for any other layout.
 */
package com.telletix.locari.presentation.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private var spacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val isHorizontal = parent.layoutManager is LinearLayoutManager
            && (parent.layoutManager as LinearLayoutManager).orientation == RecyclerView.HORIZONTAL
        // A view with no adapter position, reported as -1, still gets the gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            // 先頭は余白なし
        } else {
            if (isHorizontal) {
                outRect.left = spacing
            } else {
                outRect.top = spacing
            }
        }
    }
}
