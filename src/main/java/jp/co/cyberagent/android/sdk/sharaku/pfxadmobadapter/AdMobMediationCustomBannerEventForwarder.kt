/*
 * Translates ProFit-X ad view callbacks into AdMob custom banner listener calls for the one view
 * it was built with. Show and unload events only run the interface's default bodies and reach
 * AdMob in no way.
 */
package jp.co.cyberagent.android.sdk.sharaku.pfxadmobadapter

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk.PFXResponsiveAdView

/**
 * ProFitXからのイベントをAdMobのイベントに変換するForwarder
 *
 */
class AdMobMediationCustomBannerEventForwarder(
        private val bannerListener: CustomEventBannerListener,
        private val adView: PFXResponsiveAdView
) : PFXResponsiveAdView.PFXAdWebViewListener {

    /**
     * 判定可能なイベントに応じて、受け取ったイベントを配信する
     */

    override fun onPfxAdShow() = super.onPfxAdShow()

    override fun onPfxAdUnloaded() = super.onPfxAdUnloaded()

    /**
     * A click is reported as a click and then as leaving the app, in that order.
     */
    override fun onPfxAdClicked() {
        bannerListener.onAdClicked()
        bannerListener.onAdLeftApplication()
    }

    override fun onPfxPrMarkClicked() {
        bannerListener.onAdLeftApplication()
    }

    /**
     * Every ProFit-X error reaches AdMob as a no-fill failure, and code and message are not passed
     * on.
     */
    override fun onPfxError(code: Int, message: String) {
        val adError = AdError(AdRequest.ERROR_CODE_NO_FILL, "ProFit-X", "NoAD")
        bannerListener.onAdFailedToLoad(adError)
    }

    /**
     * The view given at construction is handed to AdMob only once it has rendered, not when
     * loading starts.
     */
    override fun onPfxAdRendered() {
        bannerListener.onAdLoaded(adView)
    }
}
