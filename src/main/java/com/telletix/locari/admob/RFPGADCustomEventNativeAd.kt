/*
 * Connects Google Mobile Ads mediation to the RFP native ad loader so that an RFP ad can fill a
 * mediated native slot. The Google SDK calls initialize, which succeeds only when
 * WebViewPreferences holds a media id. It then calls loadNativeAd, which reads the spot id and
 * list position from the ad configuration, asks the loader for one ad, and sends the loader's
 * outcome to the companion helpers. Those helpers either wrap the first ad in RfpNativeAdMapper or
 * report an AdError back through the Google callback.
 */
package com.telletix.locari.admob

import android.content.Context
import adloader.NativeAdLoader
import ads.data.ListItemState
import app.adsdk.WebViewPreferences
import app.ui.ext.findActivity
import logging.Logger
import app.nativeads.RfpNativeAdMapper
import app.image.SemanticVersion
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.mediation.VersionInfo

class RFPGADCustomEventNativeAd : Adapter() {
    override fun getVersionInfo(): VersionInfo = VERSION_INFO

    override fun getSDKVersionInfo(): VersionInfo = SDK_VERSION_INFO

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        list: List<MediationConfiguration>,
    ) {
        // A null media id fails initialization; the failure message states the setup order this
        // adapter needs.
        val mediaId = WebViewPreferences.getMediaId(context)
        if (mediaId != null) {
            initializationCompleteCallback.onInitializationSucceeded()
        } else {
            initializationCompleteCallback.onInitializationFailed("RFPSdk must be initialized before initializing Google Ads SDK")
        }
    }

    override fun loadNativeAd(
        adConfiguration: MediationNativeAdConfiguration,
        callback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>,
    ) {
        val context = adConfiguration.context
        val extras = adConfiguration.mediationExtras
        // If the position extra is missing, it defaults to 0.
        val position = extras.getInt("position", 0)
        // The spot id comes from the parameter server value. A null, empty or whitespace-only id
        // ends the load with error code 1 before any request is made.
        val id = adConfiguration.serverParameters.getString("parameter")
        if (id.isNullOrBlank()) {
            val error = "Missing RFP spotId."
            Logger.debug("Admob: $error")
            callback.onFailure(AdError(1, error, AdError.UNDEFINED_DOMAIN))
            return
        }

        // The Google callback gets the outcome only through the setOnLoaded and setOnFailed
        // lambdas below, and the requested count and position list each hold one entry.
        NativeAdLoader.Builder(id)
            .setAdCount(1)
            .setPositions(listOf(position))
            .setOnLoaded { responses -> notifyLoadResult(context, callback, responses) }
            .setOnFailed { message -> notifyLoadFailure(callback, message) }
            .build()
            .load(context)
    }

    companion object {
        /**
         * Reports this adapter's own version, which is separate from the SDK version below.
         */
        private val VERSION_INFO = VersionInfo(1, 0, 0)

        // Version of the bundled RFP SDK.
        private val SDK_VERSION_INFO = SemanticVersion("3.9.1").run {
            VersionInfo(getMajor(), getMinor(), getPatch())
        }

        private fun notifyLoadResult(
            context: Context,
            callback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>,
            nativeAds: List<ListItemState>,
        ) {
            // Only the first response is used. An empty list, or a context whose activity cannot
            // be found or is destroyed, ends with error code 3; a missing activity gives null,
            // which is not equal to false.
            val nativeAd = nativeAds.firstOrNull()

            if (nativeAd != null && context.findActivity()?.isDestroyed == false) {
                callback.onSuccess(RfpNativeAdMapper(context, nativeAd))
            } else {
                callback.onFailure(
                    AdError(
                        3,
                        "NO RFP Ad",
                        AdError.UNDEFINED_DOMAIN,
                    )
                )
            }
        }

        private fun notifyLoadFailure(
            callback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>,
            message: String,
        ) {
            // Loader failures are logged as errors and reported with code 0. This keeps them apart
            // from code 1 (missing spot id) and code 3 (no usable ad).
            Logger.error(Throwable(message))
            callback.onFailure(AdError(0, message, AdError.UNDEFINED_DOMAIN))
        }
    }
}
