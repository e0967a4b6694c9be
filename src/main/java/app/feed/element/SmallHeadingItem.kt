/*
 * Wraps one small-heading post element for the feed list and exposes its body text to the
 * data-binding layout through setHeading.
 */
package app.feed.element

import android.view.View
import app.base.DataBindingItem
import app.databinding.PostHeadingSmallBinding
import com.telletix.locari.R
import com.telletix.locari.data.model.response.PostElement
import com.xwray.groupie.Item

/**
 * 小見出し要素を表す
 */
class SmallHeadingItem(
    private val postElement: PostElement
) : DataBindingItem<PostHeadingSmallBinding>() {

    val body: String? = postElement.element?.body

    override fun bind(viewBinding: PostHeadingSmallBinding, position: Int) {
        viewBinding.setHeading(this)
    }

    override fun getLayout(): Int = R.layout.post_element_heading_small

    override fun createBinding(view: View): PostHeadingSmallBinding {
        return PostHeadingSmallBinding.bind(view)
    }

    /**
     * Prefers the element's id; when the element or its id is null, it uses the PostElement's
     * hashCode.
     */
    override fun getId(): Long = postElement.element?.id ?: postElement.hashCode().toLong()

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Content matches only another SmallHeadingItem whose PostElement is equal.
        return other is SmallHeadingItem && postElement == other.postElement
    }
}
