/*
 * Full-span list row with a progress bar whose minimum height is set on each bind.
 */
package post.list

import android.view.View
import app.ui.ext.dpToPx
import app.ui.ext.isFullSpan
import com.telletix.locari.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class ProgressBarItem(heightRes: Int) : Item<GroupieViewHolder>() {
    private var fixedHeight: Float? = null
    private var heightRes: Int? = heightRes

    override fun getLayout(): Int = R.layout.common_view_progressbar

    override fun getId(): Long = this::class.java.hashCode().toLong()

    override fun createViewHolder(itemView: View): GroupieViewHolder {
        itemView.isFullSpan = true
        return super.createViewHolder(itemView)
    }

    /**
     * Precedence is fixedHeight in dp converted to pixels, then the heightRes dimension, and
     * otherwise -1. For example, a 48dp dimension at density 2 gives 96 px, truncated by toInt.
     */
    override fun bind(binding: GroupieViewHolder, position: Int) {
        val resources = binding.root.context.resources
        val fixedHeight = this.fixedHeight
        val heightRes = this.heightRes

        if (fixedHeight != null)
            binding.root.minimumHeight = fixedHeight.dpToPx(resources).toInt()
        else if (heightRes == null)
            binding.root.minimumHeight = -1
        else
            binding.root.minimumHeight = resources.getDimension(heightRes).toInt()
    }
}
