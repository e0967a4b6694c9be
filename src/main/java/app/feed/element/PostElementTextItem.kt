/*
 * Shows a plain text post element: body is taken from the element and read by the layout through
 * setPostElement, with no click handling.
 */
package app.feed.element

import android.view.View
import com.xwray.groupie.Item
import app.base.DataBindingItem
import app.databinding.PostElementTextBinding
import com.telletix.locari.R
import com.telletix.locari.data.model.response.PostElement

class PostElementTextItem(
    private val postElement: PostElement,
) : DataBindingItem<PostElementTextBinding>() {

    /**
     * Uses the element's id, or the PostElement's hashCode when the element or its id is null.
     */
    override fun getId(): Long = postElement.element?.id ?: postElement.hashCode().toLong()

    override fun getLayout(): Int = R.layout.post_element_text

    val body: String? = postElement.element?.body

    override fun bind(viewBinding: PostElementTextBinding, position: Int) {
        viewBinding.setPostElement(this)
    }

    override fun createBinding(view: View) = PostElementTextBinding.bind(view)

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is PostElementTextItem && postElement == other.postElement
    }
}
