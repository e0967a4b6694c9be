/*
 * Builds four cookies (app, ext, device and user parameters) and writes each to the WebView
 * through PFXAdCallCookieManager.cookieUrl. Each cookie comes from a new HashMapEX that holds one
 * creator's result under one key, and the map's getQuery(true) result is the cookie value. The
 * setCookieParams call moves all the work onto the main thread. There, the app, ext and user
 * cookies are written directly. The device cookie waits for PFXBidRequestDeviceCreator to deliver
 * advertising info, and that callback is the only place the listener is notified.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.network.WebSDK

import android.content.Context
import android.webkit.WebView
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.PFXAdCallCookieManager
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils.PFXThreadUtil
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.libraries.adtechstudio.HashMapEX
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.network.BidRequest.PFXBidRequestAppCreator
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.network.BidRequest.PFXBidRequestDeviceCreator
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.network.BidRequest.PFXBidRequestExtCreator
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.network.BidRequest.PFXBidRequestUserCreator

internal object PFXAdCallRequestParamsUtil {

    /**
     * Its onSuccess is called only from the device step, after that cookie has been written or
     * skipped.
     */
    interface PFXAdCallRequestParamsListener {
        fun onSuccess()
    }

    /**
     * All ID parameters default to null, so callers pass only the ones they have. They are
     * forwarded unchanged: tag, medium, page and section IDs go to the ext creator, and userId
     * goes to the user creator.
     */
    @JvmStatic
    fun setCookieParams(
        context: Context,
        webView: WebView,
        tagId: String? = null,
        mediumId: String? = null,
        pageId: String? = null,
        sectionId: String? = null,
        userId: String? = null,
        listener: PFXAdCallRequestParamsListener? = null
    ) {
        // WebView must be touched on the UI thread, so the whole sequence is posted there rather
        // than run on the caller's thread.
        PFXThreadUtil.instance.runOnMainThread {
            setAppParams(webView, context)
            setExtParams(webView, tagId, mediumId, pageId, sectionId)
            // This returns before the device cookie exists, because that cookie is written later
            // from the creator's callback. The user cookie on the next line can therefore be set
            // before the device cookie.
            setDevice(webView, context, listener)
            setUserParams(webView, userId)
        }
    }

    private fun setAppParams(webView: WebView, context: Context) {
        val paramsApp = HashMapEX()
        val pfxAppRequestObject = PFXBidRequestAppCreator.getParameter(context)
        paramsApp["pfx_req_app"] = pfxAppRequestObject
        // A null query means there is nothing to write, so the app cookie is skipped without any
        // error.
        val cookieApp = paramsApp.getQuery(true)
        if (cookieApp != null) {
            PFXAdCallCookieManager.setCookie(
                webView,
                PFXAdCallCookieManager.cookieUrl,
                cookieApp
            )
        }
    }

    private fun setDevice(
        webView: WebView,
        context: Context,
        listener: PFXAdCallRequestParamsListener?
    ) {
        // The map is created here but filled only inside the callback, which captures it.
        val paramsDevice = HashMapEX()
        PFXBidRequestDeviceCreator.getParameter(
            context,
            object : PFXBidRequestDeviceCreator.PFXBidRequestDeviceListener {
                override fun onLoadedAdvertisingInfo(deviceParams: String) {
                    // The thread that runs this callback is not controlled here, so the cookie
                    // write is posted back to the main thread.
                    PFXThreadUtil.instance.runOnMainThread {
                        paramsDevice["pfx_req_device"] = deviceParams
                        val cookieDevice = paramsDevice.getQuery(true)
                        cookieDevice?.let {
                            PFXAdCallCookieManager.setCookie(
                                webView,
                                PFXAdCallCookieManager.cookieUrl,
                                it
                            )
                        }
                        // The listener fires even when cookieDevice was null and no device cookie
                        // was written.
                        listener?.onSuccess()
                    }
                }
            })
    }

    private fun setExtParams(
        webView: WebView,
        tagId: String?,
        mediumId: String?,
        pageId: String?,
        sectionId: String?
    ) {
        val paramsExt = HashMapEX()
        val pfxExtRequestObject =
            PFXBidRequestExtCreator.parameter(tagId, mediumId, pageId, sectionId)
        paramsExt["pfx_req_ext"] = pfxExtRequestObject

        // As with the app cookie, a null query skips the ext cookie silently.
        val cookieExt = paramsExt.getQuery(true)
        if (cookieExt != null) {
            PFXAdCallCookieManager.setCookie(
                webView,
                PFXAdCallCookieManager.cookieUrl,
                cookieExt
            )
        }
    }

    private fun setUserParams(webView: WebView, userId: String?) {
        val paramsUser = HashMapEX()
        val pfxUserRequestObject = PFXBidRequestUserCreator.parameter(userId)
        paramsUser["pfx_req_user"] = pfxUserRequestObject

        // A null query skips the user cookie, and userId itself may be null when passed to the
        // creator.
        val cookieUser = paramsUser.getQuery(true)
        if (cookieUser != null) {
            PFXAdCallCookieManager.setCookie(
                webView,
                PFXAdCallCookieManager.cookieUrl,
                cookieUser
            )
        }
    }

}
