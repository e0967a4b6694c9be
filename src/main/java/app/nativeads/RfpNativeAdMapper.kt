/*
 * Adapts an RFP list item to AdMob's native ad mapper so that it renders through the AdMob native
 * pipeline. The constructor copies the text fields and builds a center-cropped image view from the
 * creative URL to serve as the media view. Clicks and impressions reported back by the SDK are
 * forwarded to AdTracker.
 */
package app.nativeads

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import ads.data.ListItemState
import app.ui.ext.ImageBindingAdapter
import logging.Logger
import tracking.AdTracker

/**
 * RFP の広告を AdMob の [UnifiedNativeAdMapper] でラップするクラス。
 */
class RfpNativeAdMapper(
    private val context: Context,
    private val ad: ListItemState,
) : UnifiedNativeAdMapper() {

    init {
        headline = ad.title
        body = ad.description
        callToAction = ad.ctaText
        advertiser = ad.displayedAdvertiser
        val mediaView = ImageView(context)
        ImageBindingAdapter.loadImage(mediaView, ad.creativeUrl)
        mediaView.scaleType = ImageView.ScaleType.CENTER_CROP
        this.mediaView = mediaView
        // With both overrides off, the SDK itself detects clicks and impressions and then calls
        // handleClick and recordImpression.
        setOverrideClickHandling(false)
        setOverrideImpressionRecording(false)
    }

    override fun handleClick(view: View) {
        Logger.debug("Admob: Click RFP (${ad.hashCode()})")

        AdTracker.trackClick(view.context, ad)
    }

    override fun recordImpression() {
        Logger.debug("Admob: Impression RFP (${ad.hashCode()})")

        AdTracker.trackImpression(context, ad)
    }
}
