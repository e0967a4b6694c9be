/*
 * Full-span list row that shows a single enabled message, taken from a string resource, with no
 * title.
 */
package post.list

import android.view.View
import app.databinding.CommonOneButtonBinding
import app.ui.ext.isFullSpan
import com.telletix.locari.R
import com.xwray.groupie.Item
import app.adapter.ItemBindingAdapter as BindableItem
import app.adapter.BindingViewHolder as GroupieViewHolder

class OneButtonItem(private val messageRes: Int = R.string.common_nodata) :
    BindableItem<CommonOneButtonBinding>() {
    override fun getLayout(): Int = R.layout.common_view_one_button

    /**
     * Requires the same message resource and also requires super.equals to hold against the other
     * item.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is OneButtonItem && messageRes == other.messageRes && super.equals(other)

    /**
     * The id is derived from the class, so every OneButtonItem gets the same id and the list
     * treats any two as the same row before comparing content.
     */
    override fun getId(): Long = this::class.java.hashCode().toLong()

    override fun createViewHolder(itemView: View): GroupieViewHolder<CommonOneButtonBinding> {
        itemView.isFullSpan = true
        return super.createViewHolder(itemView)
    }

    override fun createBinding(view: View): CommonOneButtonBinding =
        CommonOneButtonBinding.bind(view)

    /**
     * The subtitle is resolved from messageRes on each bind, using the row's context so that it
     * follows the current configuration.
     */
    override fun bind(viewBinding: CommonOneButtonBinding, position: Int) {
        val context = viewBinding.root.context
        viewBinding.apply {
            setEnabled(true)
            setSubtitle(context.resources.getString(messageRes))
            setTitle(null)
        }
    }
}
