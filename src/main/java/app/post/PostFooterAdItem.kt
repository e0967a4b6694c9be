/*
 * Renders an in-stream ad row in a post feed from the ListItemState carried by its PostData. It
 * fills a data-bound footer layout and reports taps as a post click. Groupie calls createBinding,
 * then bind for each position, and unbind when the view is recycled, where the icon image load is
 * cancelled.
 */
package app.post

import android.view.View
import app.adapter.BindingViewHolder
import app.base.PostItem
import app.feed.ClickEvent
import app.image.RemoteConfigHelper
import com.xwray.groupie.Item
import ads.data.ListItemState
import app.databinding.PostFooterAdsBinding
import app.ui.ext.ImageBindingAdapter
import app.ui.ext.formatAdDebugInfo
import com.telletix.locari.R
import com.telletix.locari.data.model.PostData

class PostFooterAdItem(
    private val postData: PostData,
    private val onClickListener: (ClickEvent) -> Unit
) : PostItem<PostFooterAdsBinding>() {

    /**
     * Read once at construction. postData is already assigned by then, so the overridden post
     * getter is usable here.
     */
    private val rfpInstreamInfoModel: ListItemState? = post.rfpInstreamInfoModel
    override val post: PostData
        get() = postData

    private fun handleClick(view: View) {
        onClickListener(ClickEvent.ClickPost(post))
    }

    override fun bind(viewBinding: PostFooterAdsBinding, position: Int) {
        viewBinding.setLink(rfpInstreamInfoModel?.creativeUrl)
        viewBinding.setSubtitle(rfpInstreamInfoModel?.description)
        viewBinding.setDate(rfpInstreamInfoModel?.displayedAdvertiser)
        viewBinding.setTitle(RemoteConfigHelper.getAdText())
        // Shows the formatted ad debug text followed by the adapter position.
        viewBinding.setCount("${formatAdDebugInfo(rfpInstreamInfoModel)}pos: $position")
        viewBinding.setClickListener(View.OnClickListener { view ->
            handleClick(view)
        })
    }

    override fun createBinding(view: View): PostFooterAdsBinding {
        return PostFooterAdsBinding.bind(view)
    }

    override fun unbind(viewHolder: BindingViewHolder<PostFooterAdsBinding>) {
        // Cancels any pending image load on the icon before the base unbind runs.
        ImageBindingAdapter.disposeRequest(viewHolder.binding.iconView)
        super.unbind(viewHolder)
    }

    /**
     * A numeric adId becomes the stable id. When it is absent or not a number, every such item
     * shares the class hash as its id.
     */
    override fun getId(): Long {
        return rfpInstreamInfoModel?.adId?.toLongOrNull()
            ?: PostFooterAdItem::class.hashCode().toLong()
    }

    override fun getLayout(): Int {
        return R.layout.post_footer_wide_ads
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return other is PostFooterAdItem && this.post == other.post
    }
}
