/*
 * Shows an inline adaptive banner ad in a feed row when the post element's delivery is of the
 * ADMOB type and has a unit id, and hides the row otherwise. bind waits for the container's first
 * layout so it knows the width. It then builds an AdView sized to that width in dp and loads it.
 * The ad listener adds the view to the container on load and tears it down on close or failure.
 * destroyAd is the shared teardown: it clears the listener, detaches and destroys an AdView that
 * is the container's first child, and hides the container.
 */
package app.feed.element

import android.app.Activity
import android.view.View
import androidx.core.view.children
import app.adapter.BindingViewHolder
import app.base.DataBindingItem
import app.databinding.AdsItemBinding
import app.post.model.AdType
import app.ui.ext.removeFromParent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.telletix.locari.R
import com.telletix.locari.data.model.getAdType
import com.telletix.locari.data.model.response.PostElement
import com.xwray.groupie.Item
import logging.Logger

/**
 * 広告アイテム
 *
 * @param postElement [PostElement]
 */
class AdPostItem(
    private val postElement: PostElement
) : DataBindingItem<AdsItemBinding>() {

    override fun bind(viewBinding: AdsItemBinding, position: Int) {
        val context = viewBinding.root.context
        val delivery = postElement.delivery
        val isAdmob = delivery?.getAdType() == AdType.ADMOB
        val adUnitId = postElement.delivery?.unit_id
        // Both conditions must hold. A non-AdMob delivery, even one with a unit id, falls to the
        // else branch, which hides the container and destroys any ad left in a recycled view.
        if (adUnitId != null && isAdmob) {
            viewBinding.container.visibility = View.VISIBLE
            // 幅が確定してから広告サイズを決める
            viewBinding.container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // The listener removes itself first, so it runs only once per bind and later
                    // layout passes do not create more AdViews.
                    v.removeOnLayoutChangeListener(this)
                    // densityDpi divided by 160 gives pixels per dp; for example, 480 dpi gives
                    // 3.0, so a 1080 px wide container yields a 360 dp ad width.
                    val density = context.resources.configuration.densityDpi / 160.0f
                    // A zero width gives null, and then no AdView is built or requested.
                    val adSize = (viewBinding.container.width / density).toInt().takeIf { it != 0 }
                    if (adSize != null) {
                        val adView = AdView(context).apply {
                            setAdSize(
                                AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
                                    context,
                                    adSize
                                )
                            )
                            this.adUnitId = adUnitId
                            adListener = object : AdListener() {
                                override fun onAdClosed() {
                                    // An empty listener is set before destroy, so this handler
                                    // receives no further callbacks from the view.
                                    setAdListener(object : AdListener() {})
                                    removeFromParent()
                                    destroy()
                                    viewBinding.container.visibility = View.GONE
                                }

                                override fun onAdFailedToLoad(adError: LoadAdError) {
                                    Logger.error(Exception(adError.toString()))
                                    setAdListener(object : AdListener() {})
                                    removeFromParent()
                                    destroy()
                                    viewBinding.container.visibility = View.GONE
                                }

                                override fun onAdLoaded() {
                                    // If the hosting Activity is already destroyed, any ad already
                                    // in the container is torn down and the freshly loaded view is
                                    // never attached.
                                    if ((context as? Activity)?.isDestroyed == true) {
                                        destroyAd(viewBinding)
                                        return
                                    }
                                    // Any AdView that is the container's first child is torn down
                                    // before this one is added.
                                    destroyAd(viewBinding)
                                    viewBinding.container.addView(this@apply)
                                    viewBinding.container.visibility = View.VISIBLE
                                }
                            }
                        }
                        val adRequest = AdRequest.Builder().build()
                        // Only logs whether the request counts as coming from a test device; it
                        // does not affect loading.
                        Logger.debug("AdRequest.isTestDevice(): ${adRequest.isTestDevice(context)}")
                        adView.loadAd(adRequest)
                    }
                }
            })
        } else {
            viewBinding.container.visibility = View.GONE
            destroyAd(viewBinding)
        }
    }

    fun destroyAd(viewBinding: AdsItemBinding) {
        // Only the first child is checked; if it is not an AdView, nothing is destroyed and the
        // container's visibility is left as it is.
        val adView = (viewBinding.container.children.firstOrNull() as? AdView) ?: return
        adView.setAdListener(object : AdListener() {})
        adView.removeFromParent()
        adView.destroy()
        viewBinding.container.visibility = View.GONE
    }

    override fun getLayout(): Int = R.layout.post_element_ads

    /**
     * The id is derived from the PostElement's hashCode, so equal elements share an id.
     */
    override fun getId(): Long =
        postElement.hashCode().toLong()

    override fun createBinding(view: View): AdsItemBinding {
        return AdsItemBinding.bind(view)
    }

    override fun onAttached(viewHolder: BindingViewHolder<AdsItemBinding>) {
        // Whenever the base class reports the holder as attached, any AdView still in its
        // container is torn down; an ad loaded later is added by onAdLoaded.
        destroyAd(viewHolder.binding)
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is AdPostItem && postElement == other.postElement
    }
}
