/*
 * Shows a post element as a link without a selected state: the item binds itself through
 * setLinkData and reports a tap as a ClickLink with the element's url and redirect url.
 */
package app.feed.element

import android.view.View
import com.xwray.groupie.Item
import app.base.DataBindingItem
import app.databinding.PostLinkBinding
import app.feed.ClickEvent
import com.telletix.locari.R
import com.telletix.locari.data.model.response.PostElement

class PostElementLinkItem(
    private val postElement: PostElement,
    private val onClickListener: (ClickEvent) -> Unit,
) : DataBindingItem<PostLinkBinding>() {

    override fun getId(): Long = postElement.element?.id ?: postElement.hashCode().toLong()

    override fun getLayout(): Int = R.layout.post_element_link

    val body = postElement.element?.body

    override fun bind(viewBinding: PostLinkBinding, position: Int) {
        viewBinding.setLinkData(this)
    }

    override fun createBinding(view: View) = PostLinkBinding.bind(view)

    fun onLinkClick(v: View) {
        val url = postElement.element?.url
        // A null or blank url, for example an element with no url, makes the tap do nothing.
        if (!url.isNullOrBlank()) {
            onClickListener(ClickEvent.ClickLink(url, postElement.element?.redirectUrl))
        }
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Only equality of the whole PostElement decides whether the content is the same.
        return other is PostElementLinkItem && postElement == other.postElement
    }
}
