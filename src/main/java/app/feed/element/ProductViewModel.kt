/*
 * Feed item for an external product post element. It exposes the element, its first source, a
 * display name for that source, a video URL and wide-image info to the layout through setProduct.
 * Product and source clicks become ClickLink events that carry a redirect URL, and video start and
 * stop are reported to the analytics tracker. The video player is released on attach, stopped on
 * deactivation or when leaving the screen, and asked to auto-play when entering it.
 */
package app.feed.element

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import app.adapter.BindingViewHolder
import app.base.DataBindingItem
import app.databinding.ExternalProductBinding
import app.feed.ClickEvent
import app.image.MaxHeightTransformation
import app.tracking.AnalyticsTracker2
import app.ui.ext.getScreenHeight
import app.ui.ext.ImageBindingAdapter
import com.telletix.locari.R
import com.telletix.locari.data.model.common.getRedirectUrl
import com.telletix.locari.data.model.common.getUrl
import com.telletix.locari.data.model.postElementWideImageMediaInfo
import com.telletix.locari.data.model.videoMediaInfo
import com.telletix.locari.data.model.response.PostElement
import com.telletix.locari.presentation.widget.VideoPlayerView
import com.xwray.groupie.Item
import com.bumptech.glide.load.MultiTransformation as BitmapLoader
import jp.wasabeef.glide.transformations.RoundedCornersTransformation as CornerTransformation

/**
 * 外部商品要素を表す
 */
class ProductViewModel(
    application: Application,
    private val postElement: PostElement,
    private val playable: Boolean,
    private val onClickListener: (ClickEvent) -> Unit
) : DataBindingItem<ExternalProductBinding>() {
    val element = postElement.element
    val source = postElement.sources?.firstOrNull()
    /**
     * Uses the source's name if set, otherwise just the host part of its URL; a missing URL or a
     * parse failure leaves the name null.
     */
    val sourceName: String? =
        source?.name ?: runCatching { source?.url?.let { Uri.parse(it) }?.host }.getOrNull()
    private val media = postElement.media
    val videoUrl: String? = media.videoMediaInfo.getUrl()
    val wideImageMedia = media.postElementWideImageMediaInfo
    /**
     * Set to 70% of the screen height; for example, 2000 px gives 1400, which is passed as the
     * limit to MaxHeightTransformation.
     */
    val imageWidth = (application.getScreenHeight() * 0.7).toInt()
    /**
     * Applies the height limit and then rounds only the top corners, using the medium radius
     * dimension with a margin of 0.
     */
    val bitmapLoader =
        BitmapLoader<Bitmap>(
            MaxHeightTransformation(imageWidth),
            CornerTransformation(
                application.resources.getDimensionPixelSize(R.dimen.radius_medium),
                0,
                CornerTransformation.CornerType.TOP
            )
        )

    val isPlayable: Boolean
        get() = playable

    override fun bind(viewBinding: ExternalProductBinding, position: Int) {
        viewBinding.setProduct(this)
    }

    fun onElementClick(view: View) {
        // A null or blank URL sends no event; otherwise the element's redirectUrl travels with the
        // link.
        element?.url?.takeIf { !it.isBlank() }?.also { url ->
            onClickListener(ClickEvent.ClickLink(url, element?.redirectUrl))
        }
    }

    fun onSourceClick(view: View) {
        // Same rule for the source: a blank URL is ignored, and the redirect comes from
        // getRedirectUrl.
        source?.url?.takeIf { !it.isBlank() }?.also { url ->
            onClickListener(ClickEvent.ClickLink(url, source?.getRedirectUrl()))
        }
    }

    fun playVideo(view: VideoPlayerView) {
        AnalyticsTracker2.getInstance(view.context).trackStartVideo(view.context)
    }

    /**
     * Reports a video stop at the given position in seconds.
     */
    fun playVideoAt(view: VideoPlayerView, sec: Double) {
        AnalyticsTracker2.getInstance(view.context).trackStopVideo(view.context, sec)
    }

    override fun unbind(viewHolder: BindingViewHolder<ExternalProductBinding>) {
        // Disposes the product image request before the base unbind runs.
        ImageBindingAdapter.disposeRequest(viewHolder.binding.productImage)
        super.unbind(viewHolder)
    }

    override fun onAttached(viewHolder: BindingViewHolder<ExternalProductBinding>) {
        // The player is released each time the holder is attached, before any auto-play from
        // onInScreen.
        viewHolder.binding.videoPlayer.release()
    }

    override fun onDeactivate(viewHolder: BindingViewHolder<ExternalProductBinding>) {
        viewHolder.binding.videoPlayer.stopPlayback()
    }

    override fun onOutOfScreen(viewHolder: BindingViewHolder<ExternalProductBinding>) {
        viewHolder.binding.videoPlayer.stopPlayback()
    }

    override fun onInScreen(viewHolder: BindingViewHolder<ExternalProductBinding>) {
        viewHolder.binding.videoPlayer.autoPlayIfNeeded()
    }

    override fun getLayout(): Int =
        R.layout.post_element_external_product

    /**
     * Falls back to the PostElement's hashCode when there is no element id.
     */
    override fun getId(): Long = element?.id ?: postElement.hashCode().toLong()

    override fun createBinding(view: View): ExternalProductBinding {
        return ExternalProductBinding.bind(view)
    }

    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is ProductViewModel && postElement == other.postElement
}
