/*
 * Hosts a web view that loads an ad page chosen by either a tag id or a medium and page id pair,
 * reports the page's outcome to a listener, and tracks on-screen visibility. load() checks the web
 * view and SDK state, sets cookie parameters, and on their success loads the URL from
 * adWebViewResourceEndPoint. The page then drives this view through special URLs that
 * takeOverUrlLoading routes to render, error, setup, used-up and click handling. An
 * InViewEventEmitter runs while the view is attached and visible, and its rectangles reach the
 * page only after a render sets isInViewEmitterActive. A PFXAdRoll receives the render, error and
 * visibility signals and handles the ad-break load and unload path.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.text.MessageFormat
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.ProFitXSDK
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXBuildConfigure
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXError
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils.PFXThreadUtil
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils.PFXURLUtil
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.libraries.adtechstudio.LoggerBase
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.network.WebSDK.PFXAdCallRequestParamsUtil
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.views.PFXView

class PFXResponsiveAdView : PFXView, PFXNativeAdWebView.PFXNativeAdWebViewListener {
    /**
     * Created in initView; it stays null if construction threw, and load() then reports
     * INTERNAL_ERROR instead of loading.
     */
    internal var mAdWebView: PFXNativeAdWebView? = null
    internal var mListener: PFXAdWebViewListener? = null

    override var mTagId: String? = null

    override var mMediumId: String? = null

    override var mPageId: String? = null

    /**
     * Built lazily in startInViewEmitter and set to null in stopInViewEmitter, so each restart
     * after a hide or detach makes a fresh emitter.
     */
    private var inViewEmitter: InViewEventEmitter? = null
    /**
     * Set when the bridge script is injected or the page reports it loaded; load() resets it so a
     * reloaded page gets the script again.
     */
    internal var jsIsLoaded = false
    /**
     * Gates dispatchInView: false after each load() and set true only by a render URL while no ad
     * roll is in progress.
     */
    internal var isInViewEmitterActive = false
    /**
     * Filled on a worker thread by initJsBridgeString; while null or empty, loadJSIfNeeded injects
     * nothing.
     */
    internal var jsBridgeString: String? = null
    /**
     * Time in milliseconds of the last accepted click; zeroed on becoming visible or regaining
     * focus so the next click is never throttled.
     */
    private var lastClickTime: Long = 0
    internal var isPfxAdRendered: Boolean = false

    /**
     * Taken from setUserExtras and passed to the cookie setup in load().
     */
    internal var extid1: String? = null

    /**
     * Both callbacks funnel into dispatchInView and differ only in the isInView flag they pass.
     */
    private val onInViewCallback = object : InViewEventEmitter.OnInView {
        override fun callback(isVisible: Boolean, targetViewRect: Rect, appVisibleRect: Rect) {
            dispatchInView(true, isVisible, targetViewRect, appVisibleRect)
        }
    }

    private val onOutViewCallback = object : InViewEventEmitter.OnOutView {
        override fun callback(isVisible: Boolean, targetViewRect: Rect, appVisibleRect: Rect) {
            dispatchInView(false, isVisible, targetViewRect, appVisibleRect)
        }
    }

    private var adRoll: PFXAdRoll? = null

    /**
     * This interface is how the SDK communicates events to websdk
     */
    interface PFXAdWebViewListener {
        fun onPfxAdRendered()
        fun onPfxError(code: Int, message: String)

        fun onPfxAdShow() {}
        fun onPfxPrMarkClicked() {}

        fun onPfxAdUnloaded() {}
        fun onPfxAdClicked() {}
    }

    companion object {
        private val logTag = javaClass.simpleName

        /**
         * Picks host and path by build environment: DEV uses a unit-test path, STG a staging host,
         * and any other value the production host. For tagId "123" in production the result ends
         * in tags/123/pfx_webview.html; the id is inserted without escaping.
         */
        internal fun adWebViewResourceEndPoint(tagId: String): String
        {
            LoggerBase.debug("PFXResponsiveAdView#adWebViewResourceEndPoint(String) tagId:" + tagId)

            val url: String
            when (PFXBuildConfigure.getPFX_NATIVE_AD_ENV()) {
                PFXBuildConfigure.PFXBuildEnv.DEV -> url = String.format("%s://%s/%s",  "https",
                    "s3-ap-northeast-1.amazonaws.com",
                    String.format("sample-work-public/native_sdk/unit_test/tags/%s/pfx_webview.html", tagId)
                )
                PFXBuildConfigure.PFXBuildEnv.STG -> url = String.format("%s://%s/%s",
                    "https", "stg-cdn.adnetwork.example", String.format("tags/%s/pfx_webview.html", tagId))
                else -> url  = String.format("%s://%s/%s",
                    "https", "cdn.adnetwork.example", String.format("tags/%s/pfx_webview.html", tagId))
            }

            return url
        }

        /**
         * Same environment choice as the tag variant; mediumId "m1" and pageId "p2" give a path
         * ending in media/m1/pages/p2/pfx_webview.html.
         */
        internal fun adWebViewResourceEndPoint(mediumId: String, pageId: String): String
        {
            LoggerBase.debug("PFXResponsiveAdView#adWebViewResourceEndPoint(String) mediumId:" + mediumId + " pageId:" + pageId)

            val url: String
            when (PFXBuildConfigure.getPFX_NATIVE_AD_ENV()) {
                PFXBuildConfigure.PFXBuildEnv.DEV -> url = String.format("%s://%s/%s",  "https",
                    "s3-ap-northeast-1.amazonaws.com",
                    String.format("sample-work-public/native_sdk/unit_test/media/%s/pages/%s/pfx_webview.html", mediumId, pageId)
                )
                PFXBuildConfigure.PFXBuildEnv.STG -> url = String.format("%s://%s/%s",
                    "https", "stg-cdn.adnetwork.example", String.format("media/%s/pages/%s/pfx_webview.html", mediumId, pageId))
                else -> url  = String.format("%s://%s/%s",
                    "https", "cdn.adnetwork.example", String.format("media/%s/pages/%s/pfx_webview.html", mediumId, pageId))
            }

            return url
        }

        /**
         * Runs on a worker thread and fetches only when the string is still empty, so later loads
         * reuse the first result.
         */
        private fun initJsBridgeString(adView: PFXResponsiveAdView) {
            if (adView.jsBridgeString.isNullOrEmpty()) {
                adView.jsBridgeString =
                    PFXJSBridge.getInstance()
                        .getPFXBridgeJSString(adView.context)
            }
        }

        /**
         * Drops the update if the web view is gone, otherwise pushes the rectangles into the page
         * and then acknowledges the emitter. The emitter is read when this runs, not when it was
         * posted, so it may already have been replaced or cleared.
         */
        private fun dispatchInViewOnMainThread(adView: PFXResponsiveAdView, isVisible: Boolean,
                                       targetViewRect: Rect, appVisibleRect: Rect, isInView: Boolean) {

            val webView = adView.mAdWebView
            if (webView == null) {
                return
            }

            PFXJSBridge.updateInViewRect(isVisible,
                targetViewRect, appVisibleRect, webView)

            if (isInView) {
                adView.inViewEmitter?.onSuccessInView(true)
            } else {
                adView.inViewEmitter?.onSuccessOutView(true)
            }
        }
    }

    /**
     * @param context Context
     * @param tagId tag ID
     */
    constructor(context: Context, tagId: String): super(context, null) {
        // An empty tag id is only logged; the view is still built and load() will request a URL
        // with an empty path segment.
        if (tagId.isEmpty()) {
            val errorMessage = MessageFormat.format("tagId\u304c\u4e0d\u6b63\u3067\u3059\u3002\uff08tagId={0}", tagId)
            LoggerBase.error(errorMessage)
        }
        this.mTagId = tagId
        initView(context)
    }

    /**
     * @param context Context
     * @param mediumId メディアID
     * @param pageId ページID
     */
    constructor(context: Context, mediumId: String, pageId: String): super(context, null) {
        // Empty ids are only logged here, unlike the XML constructor, which throws.
        if (mediumId.isEmpty() || pageId.isEmpty()) {
            val errorMessage = MessageFormat.format("[mediumId, pageId]\u304c\u4e0d\u6b63\u3067\u3059\u3002\uff08mediumId={0}, pageId={1}", mediumId, pageId)
            LoggerBase.error(errorMessage)
        }
        this.mMediumId = mediumId
        this.mPageId = pageId
        initView(context)
    }

    /**
     * Requires exactly one identification: throws when tag, medium and page ids are all set or all
     * missing. A tag id alone wins; a medium id without a page id passes the check but assigns
     * nothing, so load() later requests no page. A null attribute map skips the check entirely.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val map = createMapFromAttributeSet(attrs)
        if (map != null) {
            val strTagId = map["profitx_tagid"]
            val strMediumId = map["profitx_mediumid"]
            val strPageId = map["profitx_pageid"]

            if (!strTagId.isNullOrEmpty() && !strMediumId.isNullOrEmpty() && !strPageId.isNullOrEmpty()
                || (strTagId.isNullOrEmpty() && strMediumId.isNullOrEmpty() && strPageId.isNullOrEmpty())) {

                throw IllegalArgumentException(
                    MessageFormat.format("tagId\u307e\u305f\u306f[mediumId, pageId]\u304c\u4e0d\u6b63\u3067\u3059\u3002\uff08tagId={0}, mediumId={1}, pageId={2}", strTagId, strMediumId, strPageId))
            }

            if (!strTagId.isNullOrEmpty()) {
                this.mTagId = strTagId
            } else if (!strMediumId.isNullOrEmpty() && !strPageId.isNullOrEmpty()) {
                this.mMediumId = strMediumId
                this.mPageId = strPageId
            }
        }
        initView(context)
    }

    /**
     * Web view creation errors are caught and logged, leaving mAdWebView null, but adRoll is still
     * created afterward.
     */
    private fun initView(context: Context) {
        try {
            setBackgroundColor(Color.TRANSPARENT)

            val adWebView = PFXNativeAdWebView(context)
            adWebView.listener = this
            addView(adWebView)
            this.mAdWebView = adWebView

        } catch (e: Exception) {
            LoggerBase.error(e.toString())
        }

        adRoll = PFXAdRoll(context, this)
    }

    fun setListener(l: PFXAdWebViewListener) {
        mListener = l
    }

    fun setDefaultView(view: View) {
        adRoll?.defaultView = view
    }

    /**
     * Only the "extid1" key is read; if it is absent the previous value stays.
     */
    fun setUserExtras(extras: MutableMap<String, String>) {
        extras["extid1"]?.let {
            extid1 = it
        }
    }

    /**
     * Always requests a pause roll and passes null for the last argument.
     */
    fun load(contentOwnerDivisionId: Long, showIn: ViewGroup, roomId: String, adBreakId: String) {
        val adRollType = PFXAdRollType.PauseRoll
        adRoll?.load(contentOwnerDivisionId, showIn, roomId, adBreakId, adRollType, null)
    }

    fun getAdBreakId(): String? {
        return adRoll?.adBreakId
    }

    fun unload(contentOwnerDivisionId: Long, container: ViewGroup? = null) {
        adRoll?.unload(contentOwnerDivisionId, container)
    }

    /**
     * A click within 1000 ms of the last accepted one is rejected, and rejected clicks do not move
     * the window: accepted at 5000, a tap at 5800 is rejected, and a tap at 6100 is accepted.
     */
    private fun isRapidClick(): Boolean {
        val time = System.currentTimeMillis()
        if (time - lastClickTime < 1000) {
            return true
        }
        lastClickTime = time
        return false
    }

    /**
     * Synchronized with stopInViewEmitter so a start and a stop cannot interleave. Nothing starts
     * while this view is hidden or gone, and the current focus state is seeded before start.
     */
    @Synchronized
    private fun startInViewEmitter() {
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            return
        }
        if (inViewEmitter == null) {
            inViewEmitter = InViewEventEmitter(this, 0f, 0.25f,
                onInViewCallback, onOutViewCallback, true)
        }
        inViewEmitter?.hasWindowFocus = hasWindowFocus()
        inViewEmitter?.start()
    }

    @Synchronized
    private fun stopInViewEmitter() {
        inViewEmitter?.stop()
        inViewEmitter = null
    }

    /**
     * The ad roll's visibility is updated before the gate, so it tracks visibility even before a
     * render; page updates are posted to the main thread.
     */
    private fun dispatchInView(isInView: Boolean, isVisible: Boolean, targetViewRect: Rect, appVisibleRect: Rect) {
        adRoll?.visible = isVisible

        if (!isInViewEmitterActive || inViewEmitter == null) {
            return
        }

        PFXThreadUtil.instance.runOnMainThread {
            PFXResponsiveAdView.dispatchInViewOnMainThread(
                this,
                isVisible,
                targetViewRect,
                appVisibleRect,
                isInView)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startInViewEmitter()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopInViewEmitter()
    }

    /**
     * Also fires for ancestor visibility changes; the value is the changed view's, while
     * startInViewEmitter still checks this view's own visibility.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when (visibility) {
            View.VISIBLE -> {
                lastClickTime = 0
                startInViewEmitter()
            }
            View.GONE -> stopInViewEmitter()
            View.INVISIBLE -> stopInViewEmitter()
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Focus changes reach the emitter directly; only gaining focus resets the click throttle.
        inViewEmitter?.hasWindowFocus = hasWindowFocus

        if (!hasWindowFocus) {
            return
        }
        lastClickTime = 0
    }

    /**
     * Only negative codes are logged, but every error reaches the listener, with the
     * WEB_VIEW_ERROR message when the description is null.
     */
    override fun didFailLoadWithError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {

        if (errorCode < 0) {
            LoggerBase.error(logTag + "#onReceivedError " + errorCode + " " + failingUrl)
        }
        mListener?.onPfxError(errorCode, description ?: PFXError.WEB_VIEW_ERROR.message)
    }

    /**
     * Only main-frame failures are reported; failures of subresources are ignored.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun didFailLoadWithError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {

        if (request?.isForMainFrame == true) {
            LoggerBase.error(logTag + "#onReceivedError " + error?.toString() + " " + request.url )
            if (error != null) {
                mListener?.onPfxError(error.errorCode, error.description.toString())
            } else {
                PFXError.WEB_VIEW_ERROR.let {
                    mListener?.onPfxError(it.code, it.message)
                }
            }
        }
    }


    override fun jsBridgeLoaded() {
        this.jsIsLoaded = true
    }

    /**
     * Marks the script loaded before calling loadUrl, so a repeated setup URL does not inject
     * twice; if the worker thread has not produced the string yet, nothing is injected and a later
     * setup URL can retry.
     */
    override fun loadJSIfNeeded(view: WebView?) {
        if (!jsBridgeString.isNullOrEmpty() && !jsIsLoaded) {

            jsIsLoaded = true
            val bridgeString = "javascript:" + jsBridgeString
            view?.loadUrl(bridgeString)
        }
    }

    /**
     * Returning true stops the web view from loading the URL itself; only a URL matching
     * isPfxDomain, and none of the tests before it, returns false. Tests run in order and the
     * first match wins. Empty URLs are swallowed, and exceptions are logged before returning true.
     */
    override fun takeOverUrlLoading(context: Context, view: WebView?, url: String?): Boolean {

        if (url.isNullOrEmpty()) {
            return true
        }

        try {
            if (PFXURLUtil.isPfxAdBridge(url)) {
                if (isRapidClick()) {
                    return true
                }
                mListener?.onPfxAdClicked()
                // The class-wide lock serializes bridge interactions across every instance of this
                // view.
                synchronized(PFXResponsiveAdView::class.java) {
                    PFXJSBridge.extractBridgeParams(url)?.let {
                        val jsBridge = PFXJSBridge.getInstance()
                        jsBridge.interact(it, context)
                    }
                }
            } else if (PFXURLUtil.isPfxAdRendered(url)) {
                mListener?.onPfxAdRendered()
                // While an ad roll is in progress, in-view updates to the page stay off.
                if (adRoll?.isInAdRoll() != true) {
                    isInViewEmitterActive = true
                }
                isPfxAdRendered = true
                adRoll?.webViewAdRendered()
            } else if (PFXURLUtil.isPfxAdError(url)) {
                // An error URL is reported to the listener as NO_AD, and the ad roll is told so it
                // can react.
                PFXError.NO_AD.let {
                    mListener?.onPfxError(it.code, it.message)
                }
                isPfxAdRendered = false
                adRoll?.webViewError()
            } else if (PFXURLUtil.isPfxAdSetup(url)) {
                loadJSIfNeeded(view)
            } else if (PFXURLUtil.isPfxDomain(url)) {
                return false
            } else if (PFXURLUtil.isPfxAdUsedup(url)) {
                adRoll?.webViewAdUsedup()
                return true
            } else if (PFXURLUtil.canOpenUrl(url))
            {
                if (isRapidClick()) {
                    return true
                }
                mListener?.onPfxPrMarkClicked()
                // Any other URL that can be opened goes to an external app; FLAG_ACTIVITY_NEW_TASK
                // is needed because the context may not be an Activity.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                return true
            }

        } catch (e: Exception) {
            LoggerBase.error(e.toString())
        }

        return true
    }

    /**
     * Replaces any listener set earlier before starting the load.
     */
    fun load(listener: PFXAdWebViewListener) {
        mListener = listener
        load()
    }

    /**
     * Called to load the PFX adWebView & resources inside specified WebView.
     */
    fun load() {

        // Order matters: the web view and SDK checks report errors and return before any state is
        // reset or any network work starts.
        val adWebView = this.mAdWebView
        if (adWebView == null) {
            LoggerBase.error(logTag + "#load mAdWebView is null")
            PFXError.INTERNAL_ERROR.let {
                mListener?.onPfxError(it.code, it.message)
            }
            return
        }

        if (false == ProFitXSDK.isInit) {
            LoggerBase.error(logTag + "#load ProFitXSDK is not initialized")
            PFXError.SDK_NOT_INITIALIZED.let {
                mListener?.onPfxError(it.code, it.message)
            }
            return
        }

        try {
            // Resetting both flags first stops in-view dispatch to the page and forces bridge
            // injection again for the new page.
            isInViewEmitterActive = false
            jsIsLoaded = false

            // The bridge fetch runs alongside cookie setup, with no ordering between them and the
            // page's setup URL.
            PFXThreadUtil.instance.runOnSubThread { initJsBridgeString(this) }

            PFXAdCallRequestParamsUtil.setCookieParams(adWebView.context, adWebView, null,null,null, null, extid1,
                object: PFXAdCallRequestParamsUtil.PFXAdCallRequestParamsListener {
                override fun onSuccess() {

                    // A tag id takes precedence; the medium and page pair is used only when the
                    // tag id is null. If neither is set, nothing loads and the listener hears no
                    // error.
                    this@PFXResponsiveAdView.mTagId?.let {
                        adWebView.loadUrl(adWebViewResourceEndPoint(it))

                    } ?: let {
                        this@PFXResponsiveAdView.mMediumId?.let {mediumId ->
                            this@PFXResponsiveAdView.mPageId?.let {pageId ->
                                adWebView.loadUrl(adWebViewResourceEndPoint(mediumId, pageId))
                            }
                        }
                    }
                }
            })
        } catch (e: Exception) {
            LoggerBase.error(e.toString())
        }
    }

}
