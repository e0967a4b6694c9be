package post.list

import android.view.View
import app.ui.ext.dpToPx
import app.ui.ext.setFullSpan
import com.telletix.locari.R
import qh.h_2
import qh.i_2

class ProgressBarItem(heightRes: Int) : i_2<h_2>() {
    private var fixedHeight: Float? = null
    private var heightRes: Int? = heightRes

    override fun r(): Int = R.layout.common_view_progressbar

    /**
     * All ProgressBarItem instances share this id.
     */
    override fun q(): Long = this::class.java.hashCode().toLong()

    override fun o(itemView: View): h_2 {
        itemView.setFullSpan(true)
        return super.o(itemView)
    }

    override fun l(binding: h_2, position: Int) {
        val resources = binding.S().context.resources
        val fixedHeight = this.fixedHeight
        val heightRes = this.heightRes

        // fixedHeight, in dp, takes priority over heightRes. getDimension already returns pixels,
        // so that value is only truncated. Without either, the minimum height is -1.
        if (fixedHeight != null)
            binding.S().minimumHeight = fixedHeight.dpToPx(resources).toInt()
        else if (heightRes == null)
            binding.S().minimumHeight = -1
        else
            binding.S().minimumHeight = resources.getDimension(heightRes).toInt()
    }
}
