/*
 * Shows a quoted passage with the name of its first source, and opens that source's url on tap
 * through a ClickLink event with the source's redirect url.
 */
package app.feed.element

import android.net.Uri
import android.view.View
import com.xwray.groupie.Item
import app.base.DataBindingItem
import app.databinding.PostQuoteBinding
import app.feed.ClickEvent
import com.telletix.locari.R
import com.telletix.locari.data.model.common.getRedirectUrl
import com.telletix.locari.data.model.response.PostElement

class PostElementQuoteItem(
    private val postElement: PostElement,
    private val onClickListener: (ClickEvent) -> Unit,
) : DataBindingItem<PostQuoteBinding>() {

    override fun getId(): Long = postElement.element?.id ?: postElement.hashCode().toLong()

    override fun getLayout(): Int = R.layout.post_element_quote

    val source = postElement.sources?.firstOrNull()

    /**
     * Uses the source name first, else the host of the source url; a url that fails to parse
     * yields null instead of throwing.
     */
    val sourceName = source?.name ?: runCatching { source?.url?.let { Uri.parse(it).host } }.getOrNull()

    val body = postElement.element?.body

    override fun bind(viewBinding: PostQuoteBinding, position: Int) {
        viewBinding.setQuote(this)
    }

    override fun createBinding(view: View) = PostQuoteBinding.bind(view)

    fun onQuoteClick(v: View) {
        val url = source?.url
        // Tapping a quote whose source has no url, or a blank one, sends nothing.
        if (!url.isNullOrBlank()) {
            onClickListener(ClickEvent.ClickLink(url, source?.getRedirectUrl()))
        }
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is PostElementQuoteItem && postElement == other.postElement
    }
}
