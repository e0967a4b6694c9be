/*
 * Builds a list item for a post's header from its cover media, picking one of a video, an embedded
 * page or a wide image. It exposes that choice and its display values through getters, which the
 * data-bound layout reads because bind hands the binding this model. bind also decides whether a
 * divider tracks the status-bar inset. The adapter's lifecycle callbacks start, pause and stop the
 * video and web views. The cover helpers switch the play and replay overlays and report video
 * start and stop to analytics.
 */
package ui.post

import android.content.res.Resources
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import app.adapter.BindingViewHolder
import app.base.DataBindingItem
import app.databinding.PostHeaderBinding
import app.tracking.AnalyticsTracker2 as AnalyticsTracker
import app.ui.ext.ImageBindingAdapter
import jp.wasabeef.glide.transformations.BlurTransformation as ImageLoadOptions
import com.telletix.locari.R
import com.telletix.locari.data.model.Cover
import com.telletix.locari.data.model.embedMediaInfo
import com.telletix.locari.data.model.postElementWideImageMediaInfo
import com.telletix.locari.data.model.videoMediaInfo
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.getBackgroundColor
import com.telletix.locari.data.model.common.getUrl
import com.telletix.locari.presentation.widget.VideoPlayerView
import com.xwray.groupie.Item

class PostHeaderImageModel(
    resources: Resources,
    private val customColors: CustomColors?,
    private val cover: Cover?,
    private val autoPlay: Boolean,
    private val title: String?
) : DataBindingItem<PostHeaderBinding>() {

    private val blurTransformation = ImageLoadOptions(25, 3)
    /**
     * Resolved once from the custom colors when the model is built, so a later change in resources
     * is only seen by a new model.
     */
    private var backgroundColor = customColors.getBackgroundColor(resources)

    private val mediaList = cover?.media
    private val videoUrl = mediaList.videoMediaInfo.getUrl()
    /**
     * The media kinds are exclusive, with video taking priority. A cover with both a video and an
     * embed URL shows only the video. The wide image is used only when neither of the other two
     * exists, so at most one of the three URLs is non-null.
     */
    private val embedUrl = when {
        videoUrl != null -> null
        else -> mediaList.embedMediaInfo.getUrl()
    }

    private val wideImageUrl = when {
        videoUrl != null || embedUrl != null -> null
        else -> mediaList.postElementWideImageMediaInfo.getUrl()
    }

    /**
     * Height over width: 9.0 / 16 gives 0.5625, so the spec string below becomes "H,1:0.5625".
     */
    private val aspectRatio: Double = 9.0 / 16
    private val aspectRatioSpec = "H,1:$aspectRatio"

    /**
     * Items with equal covers get the same id. With no cover, every instance falls back to one
     * class-based id, in line with isSameAs, which compares covers only.
     */
    override fun getId(): Long = cover?.hashCode()?.toLong() ?: PostHeaderImageModel::class.hashCode().toLong()

    override fun bind(viewBinding: PostHeaderBinding, position: Int) {
        viewBinding.setHeader(this)

        // Without a wide image, the divider grows to the status bar's top inset. The listener
        // still passes the insets on to the view's own onApplyWindowInsets.
        if (wideImageUrl == null) {
            viewBinding.layout.setOnApplyWindowInsetsListener { v, insets ->
                val insetHeight = WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars()).top
                viewBinding.divider.updateLayoutParams {
                    height = insetHeight
                }
                v.onApplyWindowInsets(insets)
            }
        } else {
            // A recycled view may still hold the listener and divider height from an earlier bind,
            // so both are reset here.
            viewBinding.layout.setOnApplyWindowInsetsListener(null)
            viewBinding.divider.updateLayoutParams {
                height = 0
            }
        }
    }

    override fun createBinding(view: View): PostHeaderBinding = PostHeaderBinding.bind(view)

    override fun unbind(viewHolder: BindingViewHolder<PostHeaderBinding>) {
        // Clears the web view and drops the pending image load before the base unbind, so a reused
        // holder starts without the old post's content.
        viewHolder.binding.webView.clear()
        ImageBindingAdapter.disposeRequest(viewHolder.binding.image3)
        super.unbind(viewHolder)
    }

    override fun onAttached(viewHolder: BindingViewHolder<PostHeaderBinding>) {
        viewHolder.binding.videoView.release()
        viewHolder.binding.webView.destroy()
    }

    override fun onDeactivate(viewHolder: BindingViewHolder<PostHeaderBinding>) {
        viewHolder.binding.videoView.stopPlayback()
    }

    override fun onActivate(viewHolder: BindingViewHolder<PostHeaderBinding>) {
        viewHolder.binding.webView.resume()
    }

    /**
     * Leaving the screen stops the video and pauses the web view; onActivate later resumes the web
     * view, while onDeactivate only stops the video.
     */
    override fun onOutOfScreen(viewHolder: BindingViewHolder<PostHeaderBinding>) {
        viewHolder.binding.videoView.stopPlayback()
        viewHolder.binding.webView.pause()
    }

    override fun onInScreen(viewHolder: BindingViewHolder<PostHeaderBinding>) {
        viewHolder.binding.videoView.autoPlayIfNeeded()
    }

    override fun getLayout(): Int = R.layout.post_header_image

    override fun isSameAs(other: Item<*>): Boolean {
        // Only the cover decides identity, so a change to the title, colors or autoPlay alone
        // still counts as the same item.
        if (other !is PostHeaderImageModel) return false
        return cover == other.cover
    }

    /**
     * Runs when playback stops. It logs how far the video got, shows the cover with the play icon
     * and hides the replay icon. Each lookup is skipped if root has no view with that id.
     */
    fun showCover(view: VideoPlayerView, percentageComplete: Double, root: View) {
        AnalyticsTracker.getInstance(view.context).trackStopVideo(view.context, percentageComplete)
        root.findViewById<View>(R.id.coverLayout)?.visibility = View.VISIBLE
        root.findViewById<View>(R.id.coverPlayImage)?.visibility = View.VISIBLE
        root.findViewById<View>(R.id.coverReplayImage)?.visibility = View.GONE
    }

    /**
     * Runs as playback starts: it logs the start and hides the whole cover layer, including both
     * icons.
     */
    fun hideCover(view: VideoPlayerView, root: View) {
        AnalyticsTracker.getInstance(view.context).trackStartVideo(view.context)
        root.findViewById<View>(R.id.coverLayout)?.visibility = View.GONE
        root.findViewById<View>(R.id.coverPlayImage)?.visibility = View.GONE
        root.findViewById<View>(R.id.coverReplayImage)?.visibility = View.GONE
    }

    /**
     * Decides by isPlaying at call time, stopping a running video or starting one otherwise.
     */
    fun toggleVideoPlayback(videoPlayer: VideoPlayerView) {
        if (videoPlayer.isPlaying) {
            videoPlayer.stopPlayback()
        } else {
            videoPlayer.play()
        }
    }

    /**
     * Shows the cover with the replay icon in place of play. Unlike showCover, it sends no
     * analytics event.
     */
    fun showReplayCover(view: VideoPlayerView, root: View) {
        root.findViewById<View>(R.id.coverLayout)?.visibility = View.VISIBLE
        root.findViewById<View>(R.id.coverPlayImage)?.visibility = View.GONE
        root.findViewById<View>(R.id.coverReplayImage)?.visibility = View.VISIBLE
    }

    fun getCover(): Cover? = cover
    fun getAspectRatioSpec(): String = aspectRatioSpec

    fun getVideoUrl(): String? = videoUrl

    fun getEmbedUrl(): String? = embedUrl

    fun getWideImageUrl(): String? = wideImageUrl

    /** With a wide image the spacer is 0; without one, null keeps the inset height that bind sets. */
    fun getDividerHeight(): Int? = if (wideImageUrl != null) 0 else null

    fun getBackgroundColor(): Int? = backgroundColor

    fun getTitle(): String? = title

    fun getAspectRatio(): Double = aspectRatio

    fun isAutoPlay(): Boolean = autoPlay

    fun getBlurTransformation(): ImageLoadOptions = blurTransformation
}
