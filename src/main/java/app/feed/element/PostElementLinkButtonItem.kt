/*
 * Shows a post element as a link button through data binding, and turns a tap into a ClickLink
 * event carrying the element's url and redirect url. The layout reads the item through setLink,
 * and isSelected is part of the content check, so a change in selection alone counts as changed
 * content.
 */
package app.feed.element

import android.view.View
import com.xwray.groupie.Item
import app.base.DataBindingItem
import app.databinding.PostLinkButtonBinding
import app.feed.ClickEvent
import com.telletix.locari.R
import com.telletix.locari.data.model.response.PostElement

class PostElementLinkButtonItem(
    private val postElement: PostElement,
    val isSelected: Boolean,
    private val onClickListener: (ClickEvent) -> Unit,
) : DataBindingItem<PostLinkButtonBinding>() {

    /**
     * Falls back to the PostElement's hashCode when the element or its id is null, so equal
     * PostElements without an id share one id.
     */
    override fun getId(): Long = postElement.element?.id ?: postElement.hashCode().toLong()

    override fun getLayout(): Int = R.layout.post_element_link_button

    val body = postElement.element?.body

    override fun bind(viewBinding: PostLinkButtonBinding, position: Int) {
        viewBinding.setLink(this)
    }

    override fun createBinding(view: View) = PostLinkButtonBinding.bind(view)

    fun onLinkClick(v: View) {
        val url = postElement.element?.url
        if (!url.isNullOrBlank()) {
            onClickListener(ClickEvent.ClickLink(url, postElement.element?.redirectUrl))
        }
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is PostElementLinkButtonItem &&
            postElement == other.postElement &&
            isSelected == other.isSelected
    }
}
