/*
 * Draws a full-span divider whose four margins come from optional dimension resources. Top and
 * bottom default to R.dimen.space_16dp, and start and end default to none. bind converts each
 * resource to pixels and passes the result to the binding.
 */
package post.list

import app.ui.ext.isFullSpan
import android.view.View
import androidx.annotation.DimenRes
import app.databinding.CommonViewSeparatorBinding
import com.telletix.locari.R
import com.xwray.groupie.Item
import app.adapter.ItemBindingAdapter as BindableItem
import app.adapter.BindingViewHolder as GroupieViewHolder

class SeparatorItem(
    @DimenRes private var topMarginResId: Int? = R.dimen.space_16dp,
    @DimenRes private var endMarginResId: Int? = null,
    @DimenRes private var bottomMarginResId: Int? = R.dimen.space_16dp,
    @DimenRes private var startMarginResId: Int? = null,
) : BindableItem<CommonViewSeparatorBinding>() {

    @Suppress("PrivateResource")
    override fun getLayout(): Int = R.layout.common_view_separator

    override fun createViewHolder(itemView: View): GroupieViewHolder<CommonViewSeparatorBinding> {
        itemView.isFullSpan = true
        return super.createViewHolder(itemView)
    }

    override fun createBinding(view: View) =
        CommonViewSeparatorBinding.bind(view)

    override fun bind(viewBinding: CommonViewSeparatorBinding, position: Int) {
        val resources = viewBinding.root.resources
        // A null resource id passes null to the binding rather than zero. getDimensionPixelSize
        // rounds, so 10.4 px becomes 10.
        viewBinding.setMarginTop(topMarginResId?.let { resources.getDimensionPixelSize(it) })
        viewBinding.setMarginEnd(endMarginResId?.let { resources.getDimensionPixelSize(it) })
        viewBinding.setMarginBottom(bottomMarginResId?.let { resources.getDimensionPixelSize(it) })
        viewBinding.setMarginStart(startMarginResId?.let { resources.getDimensionPixelSize(it) })
    }

    /**
     * Margins are compared as resource ids, not as resolved pixel values.
     */
    override fun hasSameContentAs(other: Item<*>) =
        other is SeparatorItem &&
            topMarginResId == other.topMarginResId &&
            endMarginResId == other.endMarginResId &&
            bottomMarginResId == other.bottomMarginResId &&
            startMarginResId == other.startMarginResId

    override fun getId(): Long = this::class.java.hashCode().toLong()
}
