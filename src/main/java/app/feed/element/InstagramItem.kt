/*
 * Renders an Instagram embed in a WebView for one post element. The embed HTML is built once, at
 * construction, from the first source's URL, the element's account name and a remote-config value.
 * The layout reads that HTML through setEmbed, and links tapped inside the embed are forwarded as
 * click events. The WebView is resumed when attached or activated, paused when off screen, and
 * cleared on unbind.
 */
package app.feed.element

import android.view.View
import app.adapter.BindingViewHolder
import app.analytics.EmbeddedElement
import app.base.DataBindingItem
import app.databinding.PostInstagramBinding
import app.feed.ClickEvent
import app.image.RemoteConfigHelper
import app.ui.ext.WebViewUtils
import com.telletix.locari.R
import com.telletix.locari.data.model.response.PostElement
import com.xwray.groupie.Item

/**
 * Instagram要素を表す
 * [PostElement.sources] の情報を参照
 */
class InstagramItem(
    private val postElement: PostElement,
    private val onClickListener: (ClickEvent) -> Unit
) : DataBindingItem<PostInstagramBinding>() {

    /**
     * A null remote-config value becomes an empty string before it is passed into the embed HTML.
     */
    private val userName = RemoteConfigHelper.getAdditionalInstagramEmbedData().orEmpty()

    private val element = postElement.element
    private val source = postElement.sources?.firstOrNull()

    /**
     * This is null when there is no first source or its URL is blank, so the layout gets no HTML
     * in that case.
     */
    val embedHtml = source?.url?.takeIf { !it.isBlank() }?.let {
        WebViewUtils.buildEmbedHtml(it, element?.account_name.orEmpty(), userName)
    }

    override fun bind(viewBinding: PostInstagramBinding, position: Int) {
        viewBinding.setEmbed(this)
    }

    /**
     * Always sends a ClickLink tagged INSTAGRAM_EMBEDDED and returns true.
     */
    fun onEmbedClick(url: String): Boolean {
        onClickListener(
            ClickEvent.ClickLink(
                url,
                via = EmbeddedElement.INSTAGRAM_EMBEDDED,
            )
        )
        return true
    }

    override fun unbind(viewHolder: BindingViewHolder<PostInstagramBinding>) {
        viewHolder.binding.webView.clear()
        super.unbind(viewHolder)
    }

    override fun onAttached(viewHolder: BindingViewHolder<PostInstagramBinding>) {
        viewHolder.binding.webView.resume()
    }

    override fun onActivate(viewHolder: BindingViewHolder<PostInstagramBinding>) {
        viewHolder.binding.webView.resume()
    }

    override fun onOutOfScreen(viewHolder: BindingViewHolder<PostInstagramBinding>) {
        viewHolder.binding.webView.pause()
    }

    override fun getLayout(): Int = R.layout.post_element_instagram

    override fun createBinding(view: View): PostInstagramBinding {
        return PostInstagramBinding.bind(view)
    }

    /**
     * Uses the element id when present, otherwise the PostElement's hashCode.
     */
    override fun getId(): Long = element?.id ?: postElement.hashCode().toLong()

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is InstagramItem && postElement == other.postElement
    }
}
