/*
 * Connects web ad content to native code. A bridge request URL from the page is decoded by
 * extractBridgeParams into BridgeParams, and interact then dispatches it. Only the "open" command
 * has an effect: it opens a store page for appId, or else a browsable view of url, on the main
 * thread. The companion functions push state into the page by loading javascript: URLs that call
 * pfxbridge functions. One shared instance, reached through getInstance, holds the cached bridge
 * script.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.webkit.WebView

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils.PFXThreadUtil
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.libraries.adtechstudio.LoggerBase

import org.json.JSONException
import org.json.JSONObject

import kotlin.math.roundToInt

/**
 * The constructor is private, so the single object comes from getInstance.
 */
class PFXJSBridge private constructor() {
    private var _cachedJsString: String? = null
    /**
     * The script is read from PFXJSBridgeJsString on first use and kept for later calls; an empty
     * value counts as not cached and is read again.
     */
    fun getPFXBridgeJSString(context: Context): String {
        if (_cachedJsString.isNullOrEmpty()) {
            _cachedJsString = PFXJSBridgeJsString.pfxBridgeJSString
        }
        return _cachedJsString!!
    }

    /**
     * Any command other than "open", including null or an empty string, is ignored.
     */
    fun interact(bridgeParams: BridgeParams, context: Context) {
        when (bridgeParams.command) {
            COMMAND_OPEN -> handleOpen(bridgeParams, context)
            else -> {
            }
        }
    }

    private fun handleOpen(bridgeParams: BridgeParams, context: Context?) {
        // Does nothing when there is no context or no properties object.
        context ?: return
        val iProperties = bridgeParams.properties ?: return
        val appId = iProperties.appId
        val url = iProperties.url
        // appId and url are captured before posting, so the activity launch runs on the main
        // thread with those values.
        PFXThreadUtil.instance.runOnMainThread {
            // appId wins over url: when both are present, only the store page opens.
            if (!appId.isNullOrEmpty()) {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
                } catch (e: ActivityNotFoundException) {
                    // Used when no activity handles the market: scheme; this second launch sits
                    // outside the try.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appId")))
                }
            } else if (!url.isNullOrEmpty()) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // With component and selector cleared and BROWSABLE added, the intent resolves
                // only through its URI to activities that accept browsable links.
                intent.component = null
                intent.selector = null
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // A missing handler is only logged, not rethrown.
                    LoggerBase.error("PFXResponsiveAdView ad click no activity for url:$e")
                }
            } else {
                LoggerBase.error("PFXResponsiveAdView ad click but no appId and no url")
            }
        }
    }

    /**
     * Fields default to 0, false and null when the JSON has no properties object; this file reads
     * only url and appId.
     */
    class IProperties {
        var width = 0
        var height = 0
        var useCustomClose = false
        var isModal = false
        var url: String? = null
        var appId: String? = null
    }

    class BridgeParams {
        var command: String? = null
        var properties: IProperties? = null
        var callback: String? = null
    }

    companion object {
        private val instance = PFXJSBridge()

        /**
         * Synchronized on the companion, so calls from several threads reach the WebView one at a
         * time.
         */
        @Synchronized
        fun updateInViewRect(inView: Boolean, webViewRect: Rect, appVisibleRect: Rect, webView: WebView) {
            val context = webView
                .getContext()
            // The page receives 0 for in view and 1 for not in view.
            val visibleState = if (inView) 0 else 1
            // Each rect becomes an object literal whose values are each passed through dpToPx,
            // e.g. a width of 300 at density 2.0 becomes 150.
            val rectString = "{\"Width\" : " + dpToPx(
                webViewRect.width(),
                context
            ) + ", \"Height\" : " + dpToPx(webViewRect.height(), context) +
                    ", \"Y\" : " + dpToPx(webViewRect.top, context) +
                    ", \"X\" : " + dpToPx(webViewRect.left, context) + "}"
            val visibleString = "{\"Width\" : " + dpToPx(
                appVisibleRect.width(),
                context
            ) + ", \"Height\" : " + dpToPx(appVisibleRect.height(), context) +
                    ", \"Y\" : " + dpToPx(appVisibleRect.top, context) +
                    ", \"X\" : " + dpToPx(appVisibleRect.left, context) + "}"
            // Expects the loaded page to define pfxbridge.prv_updateInViewRect.
            webView.loadUrl("javascript:pfxbridge.prv_updateInViewRect(" + visibleState + "," + rectString + "," + visibleString + ")")
        }

        private fun dpToPx(dp: Int, context: Context): Int {
            val density = context.resources.displayMetrics.density
            // Divides by density and rounds, e.g. 301 / 2.0 = 150.5, which becomes 151.
            return (dp / density).roundToInt()
        }

        fun extractBridgeParams(queryString: String?): BridgeParams? {
            if (queryString.isNullOrEmpty()) {
                return null
            }
            val bridgeParams = BridgeParams()
            // The JSON is taken from the query part of the URI, not the whole string; with no
            // query the result is null.
            val queryStringjson = Uri.parse(queryString).query ?: return null
            val jsonObject: JSONObject
            jsonObject = try {
                JSONObject(queryStringjson)
            } catch (err: JSONException) {
                LoggerBase.error("extractBridgeParams queryString parse failed:$err")
                // Malformed JSON yields null rather than partly filled params.
                return null
            }
            // optString returns "" for missing keys, so command, url, appId and callback are empty
            // rather than null when absent; handleOpen's isNullOrEmpty treats both the same.
            bridgeParams.command = jsonObject.optString("command")
            val propertiesJsonObject = jsonObject.optJSONObject("properties")
            // properties stays null when the key is missing or is not an object, which makes
            // handleOpen return early.
            if (propertiesJsonObject != null) {
                val iProperties = IProperties()
                iProperties.width = propertiesJsonObject.optInt("width")
                iProperties.height = propertiesJsonObject.optInt("height")
                iProperties.useCustomClose =
                    propertiesJsonObject.optBoolean("useCustomClose")
                iProperties.isModal = propertiesJsonObject.optBoolean("isModal")
                iProperties.url = propertiesJsonObject.optString("url")
                iProperties.appId = propertiesJsonObject.optString("appId")
                bridgeParams.properties = iProperties
            }
            bridgeParams.callback = jsonObject.optString("callback")
            return bridgeParams
        }

        fun getInstance(): PFXJSBridge {
            return instance
        }

        private const val COMMAND_OPEN = "open"

        /**
         * Like updateInViewRect, this calls a function the page must define, here with no
         * arguments.
         */
        @Synchronized
        fun showSynchronizedAd(webView: WebView) {
            webView.loadUrl("javascript:pfxbridge.showSynchronizedAd()")
        }
    }
}
