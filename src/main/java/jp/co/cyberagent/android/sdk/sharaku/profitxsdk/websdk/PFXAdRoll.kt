/*
 * Runs a timed ad break as an overlay inside a host ViewGroup: a transparent FrameLayout holds the
 * responsive ad view, a blank placeholder view and a status banner, and the host's other children
 * are hidden. load starts a break and unload schedules its end. java.util.Timer tasks then drive
 * showAd, onPauseTimeout, handleAdUsedUp and unloadAd, which hand their view work to the main
 * thread through PFXThreadUtil. Two PFXNativeAdWebView instances take turns: loadAd(true) fills
 * the spare one off screen, and showAdView swaps it with the one on show. The web view callbacks
 * decide whether to show an ad, preload another or tear the overlay down.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import java.util.Timer
import java.util.TimerTask

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.PFXLifecycleHandler
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.ProFitXSDK
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXError
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXStrings
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils.PFXThreadUtil
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.libraries.adtechstudio.LoggerBase
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.network.WebSDK.PFXAdCallRequestParamsUtil

/**
 * Most shared state lives on responsiveAdView (shown web view, rendered flag, emitter flag,
 * listener, ids). This class reads and writes that state through thin private accessors.
 */
class PFXAdRoll(private val context: Context, private val responsiveAdView: PFXResponsiveAdView) {
    /**
     * Blank placeholder kept in rootLayout while no rendered ad is on screen; showAd's path
     * removes it once an ad is rendered.
     */
    var defaultView: View
    /**
     * Wait before each showAd, in seconds; adjustedDelay also uses it as the cap on unload delays.
     */
    private val pauseSeconds = 5L
    private val nextAdSeconds = 5L
    /**
     * Overlay that is attached to the host container; it holds responsiveAdView, defaultView and
     * the message banner.
     */
    private val rootLayout = FrameLayout(context).apply {
        setBackgroundColor(Color.TRANSPARENT)
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
    private val blankUrl = "about:blank"
    /**
     * Stored in rollState by handleAdUsedUp so that unload can tell the ad was used up before the
     * break ended.
     */
    private val adUsedUpMarker = "adUsedUp"

    private var roomId: String? = null
    internal var adBreakId: String? = null
        private set
    private var messageView: TextView? = null
    /**
     * Non-null exactly while a break is active; unloadAd resets it to null, which is what
     * isInAdRoll tests.
     */
    private var adRollType: PFXAdRollType? = null
    internal var visible = false
    var isVisible: Boolean
        get() = visible
        set(newValue) {
            visible = newValue
            // Resumes a showAd that was deferred because the app was in the background, restarting
            // the 5-second wait instead of showing at once.
            if (newValue && renderPending) {
                renderPending = false
                PFXThreadUtil.instance.runOnMainThreadIfNeeded {
                    removeMessageView()
                    // getAllViews searches the whole tree, so a defaultView already attached at
                    // any depth is not added twice.
                    if (!getAllViews(rootLayout).contains(defaultView)) {
                        rootLayout.addView(defaultView)
                    }
                    showMessage(PFXStrings.getStrings("msgStartCm"))

                    rollTimer = Timer().also {
                        rollState = null
                        it.schedule(object : TimerTask() {
                            override fun run() {
                                showAd()
                            }
                        }, pauseSeconds * 1000)
                    }
                }
            }
        }

    /**
     * Host ViewGroup the overlay was attached to; null means the overlay is detached, which is how
     * load and unload decide to attach it.
     */
    private var showContainer: ViewGroup? = null
    /**
     * Spare web view that preloads the next ad; after each swap in showAdView it holds the
     * previously shown one.
     */
    private var nativeAdWebView: PFXNativeAdWebView? = null
    private var rollTimer: Timer? = null
    /**
     * Set by hideSiblingViews and cleared by showSiblingViews as soon as they are called, even if
     * the view work is still queued for the main thread.
     */
    private var siblingsHidden = false
    /**
     * Either null or adUsedUpMarker; each newly scheduled showAd resets it, and only
     * handleAdUsedUp sets the marker.
     */
    private var rollState: String? = null
    private var pauseTimer: Timer? = null
    /**
     * Set when showAd runs while the app is in the background; the isVisible setter consumes it.
     */
    private var renderPending = false
    /**
     * Records an unload that arrived during a non-PauseRoll break; webViewAdUsedup later turns the
     * break into a PauseRoll instead of ending it.
     */
    private var pauseRollPending = false
    /**
     * Tag id from load; when non-null it wins over responsiveAdView's own tag id in
     * sendAdCallRequest.
     */
    private var overrideTagId: String? = null

    init {
        defaultView = View(context)
        initWebView()
    }

    /**
     * Starts a break. Negative delays and a repeat of the current room and break ids are ignored.
     * A new call can replace a PauseRoll break but not any other type of break.
     */
    fun load(
        delayMillis: Long,
        showIn: ViewGroup,
        roomId: String,
        adBreakId: String,
        adRollType: PFXAdRollType = PFXAdRollType.PauseRoll,
        tagId: String? = null
    ) {
        if (delayMillis < 0 || this.roomId == roomId && this.adBreakId == adBreakId) {
            return
        } else if (isInAdRoll() && this.adRollType != PFXAdRollType.PauseRoll) {
            return
        }
        // Hides the ad on show and cancels both pending timers, so no task from the previous break
        // fires into this one.
        getAdWebView()?.visibility = View.INVISIBLE
        this.rollTimer?.cancel()
        this.pauseTimer?.cancel()
        this.roomId = roomId
        this.adBreakId = adBreakId
        this.adRollType = adRollType
        this.overrideTagId = tagId

        // The overlay is attached only on the first load. Later loads just record the new
        // container reference and leave rootLayout where it is.
        if (showContainer == null) {
            showIn.addView(rootLayout)
            rootLayout.bringToFront()
            rootLayout.addView(responsiveAdView)
        }
        showContainer = showIn

        showMessage(PFXStrings.getStrings("msgStartCm"))
        // For a PauseRoll, startPauseTimer schedules the first showAd 5 seconds from now. Other
        // roll types wait for webViewAdRendered instead.
        startRoll(delayMillis)
        startPauseTimer()
    }

    /**
     * Ends the break after the given delay. During a non-PauseRoll break it only sets
     * pauseRollPending and returns, leaving the ad to run out.
     */
    fun unload(delayMillis: Long, showIn: ViewGroup? = null) {
        if (delayMillis < 0) return
        if (this.adRollType != PFXAdRollType.PauseRoll && isInAdRoll()) {
            pauseRollPending = true
            return
        }
        pauseTimer?.cancel()
        pauseTimer = null
        renderPending = false

        // When the last ad was used up, the placeholder goes back over the hidden siblings.
        // Otherwise the overlay is attached here only if load never attached it and a container is
        // given.
        if (rollState == adUsedUpMarker) {
            if (!siblingsHidden) {
                hideSiblingViews()
            }
            rootLayout.addView(defaultView)
        } else {
            if (showContainer == null && showIn != null) {
                showContainer = showIn
                if (!siblingsHidden) {
                    hideSiblingViews()
                }
                showIn.addView(rootLayout)
                rootLayout.addView(defaultView)
            }
        }

        // The roll timer is cancelled and then replaced by the unload timer, so no showAd can fire
        // after this point.
        this.rollTimer?.cancel()
        showMessage(PFXStrings.getStrings("msgResumeLive"))

        scheduleUnload(delayMillis)
    }

    fun isInAdRoll(): Boolean {
        return this.adRollType != null
    }

    /**
     * PauseRoll breaks ignore this callback and rely on their timers. Any other type shows the ad
     * as soon as it is rendered.
     */
    fun webViewAdRendered() {
        if (adRollType == PFXAdRollType.PauseRoll) return
        showAd()
    }

    /**
     * Ignored outside a break or while a roll timer is pending. A pending unload converts the
     * break to a PauseRoll, a PauseRoll preloads the next ad, and any other type unloads.
     */
    fun webViewAdUsedup() {
        if (!isInAdRoll() || this.rollTimer != null) return

        when {
            pauseRollPending -> {
                adRollType = PFXAdRollType.PauseRoll
                pauseRollPending = false
            }
            adRollType != PFXAdRollType.PauseRoll -> {
                unloadAd()
                return
            }
        }
        handleAdUsedUp()
    }

    /**
     * Only non-PauseRoll breaks react. Without a pending unload the break ends; with one, the next
     * ad is preloaded. Unlike webViewAdUsedup, this does not change the roll type.
     */
    fun webViewError() {
        if (adRollType == PFXAdRollType.PauseRoll) return

        if (pauseRollPending == false) {
            unloadAd()
            return
        }
        handleAdUsedUp()
    }

    private fun removeMessageView() {
        rootLayout.removeView(messageView)
    }

    private fun getTagId(): String? {
        return responsiveAdView.mTagId
    }

    /**
     * Clears the timer reference first, because this is usually the task that just fired.
     * rollState resets so that only a later handleAdUsedUp marks the ad as used up.
     */
    private fun showAd() {
        rollTimer = null
        rollState = null
        if (isAppInBackground()) {
            renderPending = true
            return
        }

        // View changes go to the main thread. updateViewState dereferences the ad web view, so it
        // runs only when both the container and that view exist.
        PFXThreadUtil.instance.runOnMainThreadIfNeeded {
            removeMessageView()
            messageView = null
            if (showContainer != null && getAdWebView() != null) {
                updateViewState()
            }
        }

        // Read on the calling thread, possibly before the main-thread block above has run. If the
        // ad has not rendered, onPauseTimeout preloads another ad after nextAdSeconds.
        val isRendered = isAdRendered()

        if (isRendered) {
            setEmitterActive(true)
        } else {
            rollTimer = Timer().also {
                it.schedule(object : TimerTask() {
                    override fun run() {
                        onPauseTimeout()
                    }
                }, nextAdSeconds * 1000)
            }
        }
        getListener()?.onPfxAdShow()
    }

    /**
     * Tears down the break. The view detaching runs on the main thread, while the flags below and
     * the onPfxAdUnloaded callback are set on the calling thread. The timer reference is dropped
     * without being cancelled.
     */
    private fun unloadAd() {
        rollTimer = null
        PFXThreadUtil.instance.runOnMainThreadIfNeeded {
            setEmitterActive(false)
            getAdWebView()?.loadUrl(blankUrl)
            removeMessageView()
            messageView = null
            rootLayout.removeView(defaultView)
            rootLayout.removeView(responsiveAdView)
            showContainer?.removeView(rootLayout)
            showSiblingViews()
            showContainer = null
            roomId = null
            adBreakId = null
        }
        setAdRendered(false)
        adRollType = null
        getListener()?.onPfxAdUnloaded()
    }

    /**
     * Every child of the container except the overlay is set to GONE.
     */
    private fun hideSiblingViews() {
        PFXThreadUtil.instance.runOnMainThreadIfNeeded {
            showContainer?.let { relativeLayout ->
                for (i in 0 until relativeLayout.childCount) {
                    val child = relativeLayout.getChildAt(i)
                    if (child !== rootLayout) {
                        child.visibility = View.GONE
                    }
                }
            }
        }
        siblingsHidden = true
    }

    /**
     * Creates the spare web view inside responsiveAdView, kept GONE until showAdView swaps it in.
     * Any exception is only logged, leaving nativeAdWebView null.
     */
    private fun initWebView() {
        try {
            responsiveAdView.setBackgroundColor(Color.TRANSPARENT)
            nativeAdWebView = PFXNativeAdWebView(context).apply {
                listener = responsiveAdView
                responsiveAdView.addView(this)
                visibility = View.GONE
            }
        } catch (e: Exception) {
            LoggerBase.error(e.toString())
        }
    }

    // Returns true when the default view is not yet a direct child of the layout.
    private fun containsDefaultView(frameLayout: FrameLayout): Boolean {
        for (i in 0 until frameLayout.childCount) {
            if (defaultView === frameLayout.getChildAt(i)) {
                return false
            }
        }
        return true
    }

    private fun isAppInBackground(): Boolean {
        return !PFXLifecycleHandler.isApplicationInForeground
    }

    private fun isAdRendered(): Boolean {
        return responsiveAdView.isPfxAdRendered
    }

    /**
     * With isReload true, the ad loads into the spare web view off screen; otherwise it loads into
     * the one on show. A missing target or an uninitialised SDK is reported to the listener as an
     * error.
     */
    private fun loadAd(isReload: Boolean) {
        val targetAdWebView = if (isReload) nativeAdWebView else getAdWebView()
        if (targetAdWebView == null) {
            LoggerBase.error(TAG + "#load targetAdWebView is null")
            val pfxError = PFXError.INTERNAL_ERROR
            getListener()?.onPfxError(pfxError.code, pfxError.message)
            return
        }
        if (!ProFitXSDK.isInit) {
            LoggerBase.error(TAG + "#load ProFitXSDK is not initialized")
            val pfxError = PFXError.SDK_NOT_INITIALIZED
            getListener()?.onPfxError(pfxError.code, pfxError.message)
            return
        }
        try {
            setJsIsLoaded(false)
            setEmitterActive(false)

            // Runs on another thread, so sendAdCallRequest below does not wait for the bridge
            // script to be fetched.
            PFXThreadUtil.instance.runOnSubThread  {
                if (getJsBridgeString().isNullOrEmpty()) {
                    // load the bridge script when none is set yet
                    setJsBridgeString(PFXJSBridge.getInstance().getPFXBridgeJSString(context))
                }
            }

            sendAdCallRequest(targetAdWebView)
        } catch (e: Exception) {
            LoggerBase.error(e.toString())
        }
    }

    /**
     * Example with pauseSeconds 5: a delay of 3000 ms is below the cap (3100 < 5000), so
     * resetToRollView runs after 3000 ms. A delay of 4950 ms gives 5050 ≥ 5000, so the visible web
     * view loads at once. A delay of 0, or any non-PauseRoll type, resets the view and loads
     * immediately.
     */
    private fun startRoll(delayMillis: Long) {
        if (delayMillis == 0L || adRollType != PFXAdRollType.PauseRoll) {
            resetToRollView()
            loadAd(adRollType == PFXAdRollType.PauseRoll)
        } else if ((delayMillis + 100 < pauseSeconds * 1000)) {
            pauseTimer = Timer().also {
                it.schedule(object : TimerTask() {
                    override fun run() {
                        resetToRollView()
                    }
                }, delayMillis)
            }
        } else {
            loadAd(false)
        }
    }

    /**
     * Only PauseRoll breaks get this timer; it shows the first ad after pauseSeconds.
     */
    private fun startPauseTimer() {
        if (this.adRollType != PFXAdRollType.PauseRoll) {
            return
        }

        rollTimer = Timer().also {
            rollState = null
            it.schedule(object : TimerTask() {
                override fun run() {
                    showAd()
                }
            }, pauseSeconds * 1000)
        }
    }

    /**
     * Room and break ids are sanitised before they go into the cookie parameters. A missing roll
     * type is sent as PauseRoll's ordinal.
     */
    private fun sendAdCallRequest(targetAdWebView: PFXNativeAdWebView) {
        val roomId = sanitizeParam(roomId)
        val adBreakId = sanitizeParam(adBreakId)
        val rollTypeIndex = (adRollType ?: PFXAdRollType.PauseRoll).ordinal
        val context = targetAdWebView.context

        val callback = object : PFXAdCallRequestParamsUtil.PFXAdCallRequestParamsListener {
            override fun onSuccess() {
                // A tag id, from load or from the view, picks the tag endpoint. Otherwise both
                // medium and page ids are needed, and if either is null no URL is loaded.
                val tagId = overrideTagId ?: getTagId()
                if (tagId != null) {
                    setAdRendered(false)
                    targetAdWebView.loadUrl(PFXResponsiveAdView.adWebViewResourceEndPoint(tagId))
                    return
                }
                val mediumId = getMediumId() ?: return
                val pageId = getPageId() ?: return
                setAdRendered(false)
                targetAdWebView.loadUrl(PFXResponsiveAdView.adWebViewResourceEndPoint(mediumId, pageId))
            }
        }

        PFXAdCallRequestParamsUtil.setCookieParams(context, targetAdWebView, "showSynchronizedAd", roomId, adBreakId, rollTypeIndex.toString(), this.responsiveAdView.extid1, callback)
    }

    private fun setEmitterActive(active: Boolean) {
        responsiveAdView.isInViewEmitterActive = active
    }

    private fun setJsBridgeString(js: String?) {
        responsiveAdView.jsBridgeString = js
    }

    private fun setJsIsLoaded(jsIsLoaded: Boolean) {
        responsiveAdView.jsIsLoaded = jsIsLoaded
    }

    /**
     * Stored in rollTimer, so webViewAdUsedup ignores callbacks while the unload is pending.
     */
    private fun scheduleUnload(delay: Long) {
        rollTimer = Timer().also {
            it.schedule(object : TimerTask() {
                override fun run() {
                    unloadAd()
                }
            }, adjustedDelay(delay, pauseSeconds))
        }
    }

    /**
     * Passes the delay through only when it is more than 100 ms below the limit; otherwise it
     * returns the full limit. Example with a 5-second limit: 2000 gives 2000, and 4900 gives 5000.
     */
    private fun adjustedDelay (originalDelay: Long, limitInSeconds: Long): Long {
        return if (originalDelay + 100 < limitInSeconds * 1000) {
            originalDelay
        } else {
            limitInSeconds * 1000
        }
    }

    private fun setAdRendered(rendered: Boolean) {
        responsiveAdView.isPfxAdRendered = rendered
    }

    /**
     * Shows the next-ad banner and preloads into the spare web view, then schedules showAd.
     * rollState is set to the marker that unload checks.
     */
    private fun handleAdUsedUp() {
        PFXThreadUtil.instance.runOnMainThreadIfNeeded {
            showMessage(PFXStrings.getStrings("msgNextCm"))
            loadAd(true)
            rollTimer = Timer().also {
                rollState = adUsedUpMarker
                it.schedule(object : TimerTask() {
                    override fun run() {
                        showAd()
                    }
                }, pauseSeconds * 1000)
            }
        }
    }

    private fun setViewVisibility(visibility: Int) {
        responsiveAdView.setVisibility(visibility)
    }

    /**
     * Drops the pause timer reference (its task may be the caller) and hides the host's other
     * children. A PauseRoll also gets the placeholder and the start banner.
     */
    private fun resetToRollView() {
        pauseTimer = null

        PFXThreadUtil.instance.runOnMainThreadIfNeeded {
            rootLayout.removeView(messageView)
            hideSiblingViews()
            if (adRollType == PFXAdRollType.PauseRoll) {
                if (containsDefaultView(rootLayout)) {
                    rootLayout.addView(defaultView)
                }
                showMessage(PFXStrings.getStrings("msgStartCm"))
            }
        }
    }

    /**
     * Every non-overlay child is set to VISIBLE, whatever its visibility was before hiding.
     */
    private fun showSiblingViews() {
        PFXThreadUtil.instance.runOnMainThreadIfNeeded {
            showContainer?.let { relativeLayout ->
                for (i in 0 until relativeLayout.childCount) {
                    val child = relativeLayout.getChildAt(i)
                    if (child !== rootLayout) {
                        child.visibility = View.VISIBLE
                    }
                }
            }
        }
        siblingsHidden = false
    }

    // Swaps the preloaded web view with the one currently shown.
    private fun showAdView() {
        PFXThreadUtil.instance.runOnMainThreadIfNeeded {
            getAdWebView()?.visibility = View.GONE
            nativeAdWebView?.visibility = View.VISIBLE
            // Read after the visibility changes but before the swap, so the old view becomes the
            // new spare, hidden and ready for the next loadAd(true).
            val previousAdWebView = getAdWebView()
            setAdWebView(nativeAdWebView)
            nativeAdWebView = previousAdWebView
        }
    }

    private fun setAdWebView(pfxNativeAdWebView: PFXNativeAdWebView?) {
        responsiveAdView.mAdWebView = pfxNativeAdWebView
    }

    /**
     * Null becomes "_". Longer values are cut with substring(0..36), which keeps 37 characters.
     * Each character outside letters, digits and _+/=.@- becomes "_", so "room#1" turns into
     * "room_1".
     */
    private fun sanitizeParam(param: String?): String {
        if (param == null) {
            return "_"
        }
        var result = param
        if (result.isNotEmpty() && result.length > 36) {
            result = result.substring(0..36)
        }
        return "[^a-zA-Z0-9_+/=.@\\-]".toRegex().replace(result, replacement = "_")
    }

    /**
     * Replaces any existing banner with a new full-width TextView at the top of the overlay, with
     * 10 dp vertical padding converted to pixels and white text on semi-transparent black.
     */
    private fun showMessage(msg: String) {
        PFXThreadUtil.instance.runOnMainThreadIfNeeded {
            rootLayout.removeView(messageView)
            messageView = TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val paddingInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, resources.displayMetrics).toInt()
                setPadding(paddingLeft, paddingInPixels, paddingRight, paddingInPixels)
                setBackgroundColor(Color.parseColor("#7F000000"))
                setTextColor(Color.WHITE)
                text = msg
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                rootLayout.addView(this)
            }
        }
    }

    /**
     * Fires when an ad was not rendered within nextAdSeconds. It preloads a replacement and
     * retries showAd after pauseSeconds, without setting the used-up marker.
     */
    private fun onPauseTimeout() {
        rollTimer = null
        PFXThreadUtil.instance.runOnMainThreadIfNeeded {
            showMessage(PFXStrings.getStrings("msgNextCm"))
            loadAd(true)
            rollTimer = Timer().also {
                rollState = null
                it.schedule(object : TimerTask() {
                    override fun run() {
                        showAd()
                    }
                }, pauseSeconds * 1000)
            }
        }
    }

    /**
     * A rendered PauseRoll ad whose siblings are already hidden is swapped in from the spare view.
     * Otherwise the current web view is shown. When nothing is rendered, the ad view goes
     * INVISIBLE behind the placeholder.
     */
    private fun updateViewState() {
        val adRendered = isAdRendered()
        if (adRendered) {
            setViewVisibility(View.VISIBLE)
            rootLayout.removeView(defaultView)
            if (this.siblingsHidden && this.adRollType == PFXAdRollType.PauseRoll) {
                showAdView()
            } else {
                hideSiblingViews()
                getAdWebView()?.visibility = View.VISIBLE
            }
        } else {
            setViewVisibility(View.INVISIBLE)
            if (!this.siblingsHidden) {
                hideSiblingViews()
            }
            if (!getAllViews(rootLayout).contains(defaultView)) {
                rootLayout.addView(defaultView)
            }
        }
        // Safe from null only because showAd calls this method after checking that the ad web view
        // exists.
        PFXJSBridge.showSynchronizedAd(getAdWebView()!!)
    }

    private fun getAdWebView(): PFXNativeAdWebView? {
        return responsiveAdView.mAdWebView
    }

    private fun getJsBridgeString(): String? {
        return responsiveAdView.jsBridgeString
    }

    private fun getListener(): PFXResponsiveAdView.PFXAdWebViewListener? {
        return responsiveAdView.mListener
    }

    private fun getMediumId(): String? {
        return responsiveAdView.mMediumId
    }

    private fun getPageId(): String? {
        return responsiveAdView.mPageId
    }

    /**
     * Breadth-first walk that returns the given view and all its descendants; the queue takes from
     * the front, so parents come before their children.
     */
    private fun getAllViews(view: View): List<View> {
        val allViews = mutableListOf<View>()
        val queue = arrayListOf(view)

        while (queue.isNotEmpty()) {
            val currentView = queue.removeAt(0)
            allViews.add(currentView)
            if (currentView is ViewGroup) {
                for (i in 0 until currentView.childCount) {
                    queue.add(currentView.getChildAt(i))
                }
            }
        }

        return allViews.toList()
    }

    companion object {
        private val TAG = javaClass.simpleName
    }
}
