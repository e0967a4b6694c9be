/*
 * Post-footer row whose layout binds to the item itself. A tap forwards ClickEvent.ClickRetry to
 * the shared listener.
 */
package app.post.footer

import android.view.View
import app.base.DataBindingItem
import app.databinding.PostFooterShareButtonBinding
import app.feed.ClickEvent
import com.telletix.locari.R

class ShareButtonFooter(
    private val clickListener: (ClickEvent) -> Unit
) : DataBindingItem<PostFooterShareButtonBinding>() {
    override fun bind(viewBinding: PostFooterShareButtonBinding, position: Int) {
        viewBinding.setShareItem(this)
    }

    override fun createBinding(view: View): PostFooterShareButtonBinding {
        return PostFooterShareButtonBinding.inflate(view)
    }

    fun onClick(v: View) {
        clickListener(ClickEvent.ClickRetry)
    }

    /**
     * The id comes from the class, so every instance shares it and the adapter matches successive
     * instances as one item.
     */
    override fun getId(): Long = ShareButtonFooter::class.hashCode().toLong()

    override fun getLayout(): Int = R.layout.post_footer_share_button
}
