/*
 * Runs a script off-screen by loading it as an HTML page into a WebView that is never placed in a
 * layout. The companion waits until an activity is ready, builds an instance and flushes cookies
 * once loading finishes or fails, so cookies the script sets are written out. If WebView creation
 * throws in init, the error is logged and loadScript does nothing, including never calling the
 * callback.
 */
package com.telletix.locari.presentation.widget

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.Logger
import app.ui.ext.asHtml
import app.ui.ext.runWhenActivityReady
import app.ui.ext.setupDefaultSettingsOnly
import com.telletix.locari.presentation.view.browser.BrowserWebViewClient

/**
 * バックグラウンドで任意のスクリプトを実行する
 */
class BackgroundWebView(context: Context) {
    companion object {
        fun loadScriptInBackground(context: Context, script: String, url: String?) {
            context.runWhenActivityReady {
                val handler = BackgroundWebView(context)
                handler.loadScript(script, url) {
                    CookieManager.getInstance().flush()
                }
            }
        }
    }

    private var webView: WebView? = null

    init {
        try {
            webView = WebView(context).apply {
                this.setupDefaultSettingsOnly()
            }
        } catch (e: Exception) {
            // A failed creation leaves webView null, which turns every later loadScript into a
            // no-op.
            Logger.e(Exception("Error: init BackgroundWebView", e))
        }
    }

    /**
     * Wraps the script with asHtml and loads it with url as the base URL. The callback is posted
     * to the view after either the page finishes or a load error occurs.
     */
    fun loadScript(script: String, url: String?, callback: (() -> Unit)?) {
        webView?.let { webView ->
            webView.webViewClient = object : BrowserWebViewClient() {
                /**
                 * ロードエラーイベントに処理をさせたいときにオーバーライド
                 * @param view: WebView
                 * @param failingUrl: 失敗したロードのURL
                 */
                override fun onLoadError(view: WebView, failingUrl: String) {
                    Logger.log("Load Error: $failingUrl")
                    view.post {
                        callback?.invoke()
                        // Swapping in a plain WebViewClient stops further load events from
                        // reaching this callback.
                        view.webViewClient = WebViewClient()
                    }
                }

                // JSコール後イベント
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    Logger.log("js Call Done: $url")

                    view.post {
                        callback?.invoke()
                        view.webViewClient = WebViewClient()
                    }
                }
            }
            webView.loadDataWithBaseURL(
                url,
                script.asHtml(),
                "text/html",
                "UTF-8",
                null
            )
        }
    }
}
