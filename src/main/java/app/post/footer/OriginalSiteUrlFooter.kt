/*
 * Post-footer row holding one URL. The layout binds to the item itself, and a tap sends that URL
 * to the shared listener as ClickEvent.ClickLink.
 */
package app.post.footer

import android.view.View
import app.base.DataBindingItem
import com.xwray.groupie.Item
import app.databinding.PostFooterOriginalsiteurlBinding
import app.feed.ClickEvent
import com.telletix.locari.R

class OriginalSiteUrlFooter(
    private val url: String,
    private val clickListener: (ClickEvent) -> Unit
) : DataBindingItem<PostFooterOriginalsiteurlBinding>() {
    override fun bind(viewBinding: PostFooterOriginalsiteurlBinding, position: Int) {
        viewBinding.setLink(this)
    }

    override fun createBinding(view: View): PostFooterOriginalsiteurlBinding {
        return PostFooterOriginalsiteurlBinding.bind(view)
    }

    fun onClick(v: View) {
        clickListener(ClickEvent.ClickLink(url))
    }

    /**
     * All instances share this class-wide id, so diffing pairs any old footer of this kind with
     * any new one. hasSameContentAs then decides whether a rebind is needed.
     */
    override fun getId(): Long = OriginalSiteUrlFooter::class.hashCode().toLong()

    override fun getLayout(): Int = R.layout.post_footer_originalsiteurl

    /**
     * Only a change of URL counts as new content, because the URL is the only data this row shows.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is OriginalSiteUrlFooter && url == other.url
    }
}
