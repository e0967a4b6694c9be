/*
 * Wraps one heading post element for the feed list and exposes its body text to the data-binding
 * layout through setHeading.
 */
package app.feed.element

import android.view.View
import app.base.DataBindingItem
import app.databinding.PostHeadingBinding
import com.telletix.locari.R
import com.telletix.locari.data.model.response.PostElement
import com.xwray.groupie.Item

/**
 * 見出し要素を表す
 */
class HeadingItem(
    private val postElement: PostElement
) : DataBindingItem<PostHeadingBinding>() {

    val body: String? = postElement.element?.body

    override fun bind(viewBinding: PostHeadingBinding, position: Int) {
        viewBinding.setHeading(this)
    }

    override fun getLayout(): Int = R.layout.post_element_heading

    override fun createBinding(view: View): PostHeadingBinding {
        return PostHeadingBinding.inflate(view)
    }

    /**
     * Prefers the element's id; when the element or its id is null, it falls back to the
     * PostElement's hashCode.
     */
    override fun getId(): Long = postElement.element?.id ?: postElement.hashCode().toLong()

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Content matches only another HeadingItem whose PostElement is equal.
        return other is HeadingItem && postElement == other.postElement
    }
}
