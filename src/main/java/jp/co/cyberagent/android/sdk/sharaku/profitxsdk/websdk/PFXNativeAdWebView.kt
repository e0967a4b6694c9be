/*
 * A WebView subclass for ad content. init enables JavaScript and DOM storage, disables caching,
 * allows mixed content, makes the background transparent, then installs the client. Its
 * WebViewClient forwards page finish, navigation and errors to an optional listener; with no
 * listener, every navigation is blocked. Any request whose URL contains "/pfxbridge.js" is
 * answered locally with the script from PFXJSBridge. Outside PRD, remote content debugging is
 * switched on.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import java.io.ByteArrayInputStream

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXBuildConfigure
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.libraries.adtechstudio.LoggerBase

class PFXNativeAdWebView(context: Context) : WebView(context) {
    /**
     * When null, events are dropped and URL loads return true.
     */
    var listener: PFXNativeAdWebViewListener? = null
    interface PFXNativeAdWebViewListener {
        fun loadJSIfNeeded(webView: WebView?)
        fun jsBridgeLoaded()
        /**
         * The result goes straight back to the WebView; true means the WebView does not load the
         * URL itself.
         */
        fun takeOverUrlLoading(context: Context, view: WebView?, url: String?): Boolean
        fun didFailLoadWithError(
            webView: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        )

        /**
         * The two error overloads mirror the two onReceivedError variants.
         */
        fun didFailLoadWithError(
            webView: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        )
    }

    /**
     * Called from init after the settings are applied.
     */
    private fun setupWebView(mContext: Context) {
        try {
            setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    listener?.loadJSIfNeeded(view)
                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                    // A null request yields the string "null", because toString is called on a
                    // nullable value.
                    return listener?.takeOverUrlLoading(mContext, view, request?.url.toString()) ?: true
                }

                @SuppressLint("NewApi")
                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    listener?.didFailLoadWithError(view, request, error)
                }

                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    listener?.didFailLoadWithError(view, errorCode, description, failingUrl)
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return listener?.takeOverUrlLoading(mContext, view, url) ?: true
                }

                override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest?): WebResourceResponse? {
                    // Matches the substring anywhere in the URL; every other request goes to the
                    // default handling.
                    if (!request?.url.toString().contains("/pfxbridge.js")) return super.shouldInterceptRequest(view, request)
                    // The listener is notified before the script is served.
                    listener?.jsBridgeLoaded()
                    val jsString = PFXJSBridge.getInstance().getPFXBridgeJSString(mContext)
                    val encoding = "utf-8"
                    val mimeType = "text/javascript"
                    // Kotlin's toByteArray defaults to UTF-8, which matches the declared encoding.
                    val inputStream = ByteArrayInputStream(jsString.toByteArray())
                    return WebResourceResponse(mimeType, encoding, inputStream)
                }
            })
        } catch (e: Exception) {
            LoggerBase.error(e.toString())
        }
        setWebChromeClient(WebChromeClient())
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        if (PFXBuildConfigure.getPFX_NATIVE_AD_ENV() != PFXBuildConfigure.PFXBuildEnv.PRD) {
            // This setting is static, so it applies to every WebView in the process.
            setWebContentsDebuggingEnabled(true)
        }
    }

    @SuppressLint("setJavaScriptEnabled")
    companion object {
        private fun allowMixedContent(webView: WebView) {
            // Lets a secure page load insecure subresources.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
    }

    init {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Content is always fetched from the network, never from cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        allowMixedContent(this)
        // Media may play without a user tap.
        settings.mediaPlaybackRequiresUserGesture = false
        setBackgroundColor(0x00000000)
        setupWebView(context)
    }

}
