/*
 * Binds one post as a wide card with an image, an optional video and an aspect ratio. The whole
 * item is handed to PostListWideBinding, so the layout reads its fields and calls its methods. The
 * URLs and the video flag are computed once, when the item is built. Screen and attach callbacks
 * drive the embedded video player. Clicks reach the owner's callback with transition options from
 * the view.
 */
package post.list

import app.ui.ext.isFullSpan
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import app.base.PostItem as BasePostItem
import app.databinding.PostListWideBinding
import app.tracking.AnalyticsTracker2
import app.ui.ext.ImageBindingAdapter
import app.ui.ext.sharedElementOptions
import com.telletix.locari.R
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.postElementWideImageMediaInfo
import com.telletix.locari.data.model.videoMediaInfo
import com.telletix.locari.data.model.common.getUrl
import com.telletix.locari.presentation.widget.VideoPlayerView
import com.xwray.groupie.Item
import app.adapter.BindingViewHolder as GroupieViewHolder
import jp.wasabeef.glide.transformations.BlurTransformation

class WidePostItem(
    private val postData: PostData,
    val autoPlay: Boolean,
    val showAds: Boolean,
    val aspectRatio: Double = 9 / 16.0,
    private val onClickListener: (WidePostItem, ActivityOptionsCompat) -> Unit
) : BasePostItem<PostListWideBinding>() {

    val sizing: BlurTransformation = BlurTransformation(25, 3)

    override val post: PostData
        get() = postData

    /**
     * These values are read once, at construction, rather than on each bind.
     */
    val provisionalPost = post.post

    val videoUrl = provisionalPost.media.videoMediaInfo.getUrl()

    val wideImageUrl = provisionalPost.media.postElementWideImageMediaInfo.getUrl()

    /**
     * The card has video only when a video URL exists and showAds is true. With showAds false
     * there is no video, even if the post carries one.
     */
    val hasVideo = videoUrl != null && showAds

    @Suppress("PrivateResource")
    override fun getLayout(): Int = R.layout.common_view_post_list_wide

    override fun createViewHolder(itemView: View): GroupieViewHolder<PostListWideBinding> {
        itemView.isFullSpan = true
        return super.createViewHolder(itemView)
    }

    override fun createBinding(view: View) =
        PostListWideBinding.bind(view)

    override fun bind(viewBinding: PostListWideBinding, position: Int) {
        viewBinding.setItem(this)
    }

    override fun getId(): Long =
        post.post.id
            ?: (post.rfpInstreamInfoModel?.adId?.hashCode()?.toLong() ?: post.hashCode().toLong())

    /**
     * The click callback is not compared, so only the post, the two flags and the ratio decide
     * whether the card counts as changed.
     */
    override fun hasSameContentAs(other: Item<*>) =
        (other is WidePostItem) &&
            post == other.post &&
            autoPlay == other.autoPlay &&
            showAds == other.showAds &&
            aspectRatio == other.aspectRatio

    fun onItemClick(v: View) {
        val clickDetails = v.sharedElementOptions ?: ActivityOptionsCompat.makeBasic()
        onClickListener(this@WidePostItem, clickDetails)
    }

    fun initPlayer(view: VideoPlayerView) {
        // Reports a video start to analytics and does not touch the player itself.
        AnalyticsTracker2.getInstance(view.context).trackStartVideo(view.context)
    }

    fun initPlayerWithRatio(view: VideoPlayerView, ratio: Double) {
        // Reports a video stop with the given ratio to analytics.
        AnalyticsTracker2.getInstance(view.context).trackStopVideo(view.context, ratio)
    }

    override fun unbind(viewHolder: GroupieViewHolder<PostListWideBinding>) {
        ImageBindingAdapter.disposeRequest(viewHolder.binding.playButton)
        super.unbind(viewHolder)
    }

    override fun onAttached(viewHolder: GroupieViewHolder<PostListWideBinding>) {
        viewHolder.binding.videoPlayer.release()
    }

    /**
     * Playback stops when the card is deactivated or leaves the screen. onInScreen tries autoplay
     * again through autoPlayIfNeeded when the card returns.
     */
    override fun onDeactivate(viewHolder: GroupieViewHolder<PostListWideBinding>) {
        viewHolder.binding.videoPlayer.stopPlayback()
    }

    override fun onOutOfScreen(viewHolder: GroupieViewHolder<PostListWideBinding>) {
        viewHolder.binding.videoPlayer.stopPlayback()
    }

    override fun onInScreen(viewHolder: GroupieViewHolder<PostListWideBinding>) {
        viewHolder.binding.videoPlayer.autoPlayIfNeeded()
    }

    /**
     * Uses ConstraintLayout's "H,width:height" ratio form. With the default 9/16 the label reads
     * H,1:0.5625, so a card 1080 px wide gets a height of about 607 px.
     */
    val aspectLabel: String = "H,1:$aspectRatio"
}
