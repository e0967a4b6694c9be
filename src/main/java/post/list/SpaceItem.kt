/*
 * Adds a full-span blank row with no data binding class. Its height is set from a dimension
 * resource on each bind.
 */
package post.list

import app.ui.ext.isFullSpan
import android.view.View
import androidx.annotation.DimenRes
import com.telletix.locari.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class SpaceItem(
    @DimenRes private var heightResId: Int
) : Item<GroupieViewHolder>() {

    @Suppress("PrivateResource")
    override fun getLayout(): Int = R.layout.common_view_space

    override fun createViewHolder(itemView: View): GroupieViewHolder {
        itemView.isFullSpan = true
        return super.createViewHolder(itemView)
    }

    override fun bind(binding: GroupieViewHolder, position: Int) {
        val resources = binding.root.context.resources
        // toInt() truncates the fraction, so 10.8 px gives a height of 10.
        val height = resources.getDimension(heightResId).toInt()
        binding.root.layoutParams.height = height
    }

    override fun hasSameContentAs(other: Item<*>) =
        other is SpaceItem &&
            heightResId == other.heightResId &&
            super.equals(other)

    override fun getId(): Long = this::class.java.hashCode().toLong()
}
