/*
 * Gives RecyclerView items even gaps. The list gets half the spacing as left and right padding.
 * Normal items add half on each side plus a full gap below. Full-span items take negative half
 * offsets that cancel the padding, and they get no bottom gap.
 */
package app.feed

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.isFullSpan
import com.telletix.locari.R

class SpacingItemDecoration(
    private val recyclerView: RecyclerView,
    @DimenRes private val spaceResId: Int = R.dimen.space_16dp
) : RecyclerView.ItemDecoration() {

    private val spacing = recyclerView.context.resources.getDimensionPixelSize(spaceResId)
    private val halfSpacing = spacing / 2
    private val negativeHalfSpacing = -halfSpacing

    init {
        recyclerView.clipToPadding = false
        recyclerView.setPadding(
            halfSpacing,
            recyclerView.paddingTop,
            halfSpacing,
            recyclerView.paddingBottom
        )
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // フルスパンの項目はRecyclerViewの左右パディングを打ち消す
        if (view.isFullSpan) {
            outRect.right = negativeHalfSpacing
            outRect.left = negativeHalfSpacing
        } else {
            outRect.right = halfSpacing
            outRect.left = halfSpacing
            // With spacing 16, neighbouring items sit 8+8=16 px apart. Outer items sit 8 px of
            // padding plus an 8 px offset, also 16 px, from the edge.
            outRect.bottom = spacing
        }
    }
}
