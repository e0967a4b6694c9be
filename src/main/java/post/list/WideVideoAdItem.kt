/*
 * Loads a VAST video ad for one spot ID through SpotLoader and plays it in a VideoAdView. The view
 * stays hidden until the load succeeds, and any load or playback error hides it again. The
 * autoStart field carries whether the row is on screen: onInScreen turns it on, while leaving the
 * screen, deactivation, unbind and errors turn it off. The asynchronous success callback applies
 * that flag, so playback starts only if the row is still visible when the ad arrives.
 */
package post.list

import android.view.View
import app.adapter.BindingViewHolder
import app.base.DataBindingItem
import app.databinding.PostWideAdsVideoBinding
import com.xwray.groupie.Item
import logging.Logger
import app.spot.SpotLoader
import com.telletix.locari.R
import jp.lanmenex.rfp.android.sdk.video.VideoAdView

class WideVideoAdItem(private val spotId: String) :
    DataBindingItem<PostWideAdsVideoBinding>(),
    VideoAdView.AdErrorListener {

    /**
     * Starts false, is set to true only by onInScreen, and is set back to false when the row
     * is recycled, detached or fails. A load that finishes later reads the value at that moment.
     */
    private var autoStart = false

    /**
     * The error listener is set before loading, so playback errors from this load reach onError.
     */
    override fun bind(viewBinding: PostWideAdsVideoBinding, position: Int) {

        viewBinding.creative.setOnErrorListener(this)
        viewBinding.creative.visibility = View.GONE
        // Every bind starts a new load whose callbacks hold this viewBinding.
        SpotLoader.Builder(spotId = spotId)
            .onSuccess { spot ->
                Logger.info("PostAdsWideVideoItem onSuccess $autoStart")
                viewBinding.creative.visibility = View.VISIBLE
                viewBinding.creative.loadVast(spot)
                // Autostart is applied after loadVast using the flag's value when the load
                // completes.
                viewBinding.creative.setAutoStart(autoStart)
            }
            .onError {
                Logger.debug(it)
                viewBinding.creative.visibility = View.GONE
            }
            .build()
            .load(viewBinding.root.context)
    }


    override fun createBinding(view: View): PostWideAdsVideoBinding = PostWideAdsVideoBinding.bind(view)

    /**
     * The error listener is removed so errors after recycling no longer reach this item.
     */
    override fun unbind(viewHolder: BindingViewHolder<PostWideAdsVideoBinding>) {
        super.unbind(viewHolder)
        viewHolder.binding.creative.setOnErrorListener(null)
        viewHolder.binding.creative.pauseAd()
        viewHolder.binding.creative.setAutoStart(false)
        autoStart = false
    }

    override fun onDeactivate(viewHolder: BindingViewHolder<PostWideAdsVideoBinding>) {
        viewHolder.binding.creative.pauseAd()
        viewHolder.binding.creative.setAutoStart(false)
        autoStart = false
    }

    /**
     * Logs the throwable, or a new Throwable built from the message when none is given, then hides
     * only the view that reported the error.
     */
    override fun onError(
        view: VideoAdView?,
        message: String?,
        throwable: Throwable?
    ) {
        Logger.error(throwable ?: Throwable(message), message)
        view?.visibility = View.GONE
        view?.setAutoStart(false)
        autoStart = false
    }


    override fun onOutOfScreen(viewHolder: BindingViewHolder<PostWideAdsVideoBinding>) {
        viewHolder.binding.creative.pauseAd()
        viewHolder.binding.creative.setAutoStart(false)
        autoStart = false
    }

    /**
     * Resumes playback and enables autostart, so an ad that finishes loading while visible starts
     * on its own.
     */
    override fun onInScreen(viewHolder: BindingViewHolder<PostWideAdsVideoBinding>) {
        viewHolder.binding.creative.resumeAd()
        viewHolder.binding.creative.setAutoStart(true)
        autoStart = true
    }


    override fun getLayout(): Int = R.layout.common_view_post_wide_ads_video

    /**
     * The ID comes from the class alone, so all instances share one ID whatever their spotId, and
     * hasSameContentAs likewise ignores spotId.
     */
    override fun getId(): Long =
        WideVideoAdItem::class.hashCode().toLong()

    override fun hasSameContentAs(other: Item<*>): Boolean = other is WideVideoAdItem
}
