/*
 * Wraps a single AdMob native ad load. loadAd builds an AdLoader that registers this object as
 * both the native-ad listener and the event listener, so the SDK calls back into it. The onLoaded
 * callback receives this loader on success or null on failure, then is cleared, so it runs at most
 * once. Click and open events both pass through a debounced dispatch to the optional click
 * listener. destroy releases the ad and drops both callbacks.
 */
package app.nativeads

import android.content.Context
import androidx.core.os.bundleOf
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.telletix.locari.admob.RFPGADCustomEventNativeAd
import logging.Logger

/**
 * AdMob ネイティブ広告（[NativeAd]）を 1 件保持する薄いラッパー。
 */
class NativeAdLoader(
    private val unitId: String,
    val label: String?,
    /** RFP カスタムイベントの network extras に `position` として渡す値。 */
    val position: Int,
    private var onLoaded: ((NativeAdLoader?) -> Unit)?,
) : AdListener(), NativeAd.OnNativeAdLoadedListener {

    private var nativeAd: NativeAd? = null
    private var failed = false
    private var clickListener: ((NativeAdLoader) -> Unit)? = null
    private var lastClickTime = 0L

    private fun buildLogLabel(text: String): String {
        val mediationClass = this.nativeAd?.responseInfo?.mediationAdapterClassName
        val adapterName = mediationClass?.split(".")?.lastOrNull()
        val nativeAdHash = this.nativeAd?.hashCode() ?: 0
        // An empty headline falls back to the body, while a null headline or a missing ad leaves
        // this null.
        val headlineOrBody = this.nativeAd?.headline?.let { if (it.isEmpty()) this.nativeAd?.body else it }
        return "Admob: $text[$adapterName]($nativeAdHash) $headlineOrBody"
    }

    fun loadAd(context: Context) {
        // Each request uses a 30 s HTTP timeout and starts video muted. It also passes position in
        // the extras bundle keyed to RFPGADCustomEventNativeAd.
        AdLoader.Builder(context, unitId)
            .forNativeAd(this)
            .withAdListener(this)
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                    .build(),
            )
            .build().also { loader ->
                loader.loadAd(
                    AdRequest.Builder()
                        .setHttpTimeoutMillis(30000)
                        .addNetworkExtrasBundle(
                            RFPGADCustomEventNativeAd::class.java,
                            bundleOf(
                                "position" to position,
                            ),
                        )
                        .build().also { request ->
                            Logger.debug("AdRequest.isTestDevice(): ${request.isTestDevice(context)}")
                        },
                )
            }
    }

    fun getNativeAd(): NativeAd? = nativeAd

    fun setClickListener(listener: ((NativeAdLoader) -> Unit)?) {
        clickListener = listener
    }

    // Ignores click callbacks fired within 500 ms of the previous one.
    private fun dispatchClick() {
        if (System.currentTimeMillis() - lastClickTime < 500L) return
        lastClickTime = System.currentTimeMillis()
        Logger.debug(buildLogLabel("Click callback fired"))
        clickListener?.invoke(this)
    }

    fun isFailed(): Boolean = failed

    /**
     * Clearing the callbacks before destroying the ad keeps any later SDK callback from reaching
     * the caller. Afterwards nativeAd is null, so getNativeAd and describe see no ad.
     */
    fun destroy() {
        onLoaded = null
        clickListener = null
        failed = false
        lastClickTime = 0L
        nativeAd?.destroy()
        nativeAd = null
    }

    // AdListener

    override fun onAdImpression() {
        Logger.debug(buildLogLabel("Impression"))
    }

    override fun onAdClicked() {
        Logger.debug(buildLogLabel("Clicked"))
        dispatchClick()
    }

    override fun onAdClosed() {
        Logger.debug(buildLogLabel("Closed"))
    }

    /**
     * Reports failure by passing null to onLoaded, then clears the callback so a later SDK
     * callback cannot call it again.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        Logger.debug("Admob: FailedToLoad [$error]")
        failed = true
        onLoaded?.invoke(null)
        onLoaded = null
    }

    override fun onAdLoaded() {
        Logger.debug(buildLogLabel("Loaded"))
    }

    /**
     * Opening is also treated as a click. When onAdClicked already dispatched within 500 ms, the
     * debounce stops a second listener call.
     */
    override fun onAdOpened() {
        Logger.debug(buildLogLabel("Opened"))
        dispatchClick()
    }

    // NativeAd.OnNativeAdLoadedListener

    override fun onNativeAdLoaded(ad: NativeAd) {
        // Resets failed so that isFailed reflects only the latest result. onLoaded is invoked at
        // most once before it is cleared.
        nativeAd = ad
        failed = false
        onLoaded?.invoke(this)
        onLoaded = null
    }

    companion object {
        const val MAX_ATTEMPTS = 8
    }

}
