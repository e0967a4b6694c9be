/*
 * Shows an element's raw code in a web view, with the layout bound through setViewModel. The web
 * view follows the item's callbacks: it is resumed on activate, paused when out of screen,
 * destroyed on attach and cleared on unbind before the base unbind runs.
 */
package app.feed.element

import android.view.View
import app.adapter.BindingViewHolder
import com.xwray.groupie.Item
import app.base.DataBindingItem
import app.databinding.PostElementRawBinding
import app.ui.ext.asHtml
import com.telletix.locari.R
import com.telletix.locari.data.model.response.PostElement

class PostElementRawItem(
    private val postElement: PostElement,
) : DataBindingItem<PostElementRawBinding>() {

    /**
     * Uses the element id when present, else the PostElement's hashCode, so equal elements without
     * an id share one id.
     */
    override fun getId(): Long = postElement.element?.id ?: postElement.hashCode().toLong()

    override fun getLayout(): Int = R.layout.post_element_raw

    /**
     * The raw code is wrapped by asHtml before display; null when the element has no code.
     */
    val formattedCode = postElement.element?.code?.asHtml()

    override fun bind(viewBinding: PostElementRawBinding, position: Int) {
        viewBinding.setViewModel(this)
    }

    override fun createBinding(view: View) = PostElementRawBinding.inflate(view)

    override fun unbind(viewHolder: BindingViewHolder<PostElementRawBinding>) {
        viewHolder.binding.webView.clear()
        super.unbind(viewHolder)
    }

    override fun onAttached(viewHolder: BindingViewHolder<PostElementRawBinding>) {
        viewHolder.binding.webView.destroy()
    }

    override fun onActivate(viewHolder: BindingViewHolder<PostElementRawBinding>) {
        viewHolder.binding.webView.resume()
    }

    override fun onOutOfScreen(viewHolder: BindingViewHolder<PostElementRawBinding>) {
        viewHolder.binding.webView.pause()
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Rows with equal PostElements are treated as unchanged.
        return other is PostElementRawItem && postElement == other.postElement
    }
}
