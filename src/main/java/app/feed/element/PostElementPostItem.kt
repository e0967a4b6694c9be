/*
 * Shows an embedded post element and opens that post on tap. The post is read through nullSafe and
 * handed to the layout via setViewModel; onPostClick converts it with toPostData and sends
 * ClickPost only when both the post and the converted data are non-null.
 */
package app.feed.element

import android.view.View
import com.xwray.groupie.Item
import app.base.DataBindingItem
import app.feed.ClickEvent
import com.telletix.locari.R
import com.telletix.locari.data.model.nullSafe
import com.telletix.locari.data.model.response.PostElement
import com.telletix.locari.data.model.toPostData
import app.databinding.PostElementBinding2

class PostElementPostItem(
    private val postElement: PostElement,
    private val onClickListener: (ClickEvent) -> Unit,
) : DataBindingItem<PostElementBinding2>() {

    override fun getId(): Long = postElement.element?.id ?: postElement.hashCode().toLong()

    override fun getLayout(): Int = R.layout.post_element_post

    val post = postElement.post?.nullSafe()

    override fun bind(viewBinding: PostElementBinding2, position: Int) {
        viewBinding.setViewModel(this)
    }

    override fun createBinding(view: View) = PostElementBinding2.bind(view)

    fun onPostClick(v: View) {
        post?.toPostData()?.let {
            onClickListener(ClickEvent.ClickPost(it))
        }
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Equality of the whole PostElement decides whether the content counts as the same.
        return other is PostElementPostItem && postElement == other.postElement
    }
}
