/*
 * Configures a WebView for embedded content and sizes it in onMeasure. When the height spec is not
 * exact, it uses the loaded content's height in pixels, or else the width times the caller's
 * aspect ratio, or else WebView's own measure. A finished page load requests a new layout, so the
 * height catches up with the content. Link clicks are answered by the lambda listener when one is
 * set, otherwise by the UrlLoadingListener.
 */
package com.telletix.locari.presentation.widget

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A WebView for embeds inside a list: it takes the height of its content (or, until the content
 * has a height, width x the initial aspect ratio) and hands links to its listener.
 */
@SuppressLint("SetJavaScriptEnabled")
class WrapContentWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    /**
     * Zero or less means no ratio, and onMeasure then skips this step.
     */
    private var initialAspectRatio = 0.0
    /**
     * When false, the content height is ignored and page loads do not trigger a layout, so the
     * ratio height holds.
     */
    private var adjustResize = true
    private var changeUrlListener: ((String) -> Boolean)? = null
    private var urlLoadingListener: UrlLoadingListener? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        isVerticalScrollBarEnabled = false
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                // A set lambda alone decides; the interface listener is asked only when there is
                // no lambda, and with neither, false lets the WebView follow the link itself.
                return changeUrlListener?.invoke(url) ?: urlLoadingListener?.onUrlLoading(url) ?: false
            }

            override fun onPageFinished(view: WebView, url: String?) {
                // The content height is known only once the page is loaded, so the view measures
                // again.
                if (adjustResize) requestLayout()
            }
        }
    }

    fun setInitialAspectRatio(aspectRatio: Double) {
        initialAspectRatio = aspectRatio
        // Measures again at once, so the new ratio applies before any content loads.
        requestLayout()
    }

    fun setAdjustResize(isEnable: Boolean) {
        adjustResize = isEnable
    }

    fun setChangeUrlListener(listener: ((String) -> Boolean)?) {
        changeUrlListener = listener
    }

    fun setUrlLoadingListener(listener: UrlLoadingListener?) {
        urlLoadingListener = listener
    }

    fun loadHtml(html: String) {
        // Loads the HTML under a fixed base URL, so relative links and scripts in it resolve
        // against that origin.
        loadDataWithBaseURL("https://app.example/", html, "text/html", "UTF-8", null)
    }

    fun loadUri(uri: Uri) {
        loadUrl(uri.toString())
    }

    /** Shows a blank page, so a reused row does not show the previous content. */
    fun clear() {
        loadUrl("about:blank")
    }

    fun resume() = onResume()

    fun pause() = onPause()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A height fixed by the parent wins, and the content and ratio rules do not apply.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) return
        // contentHeight is in CSS pixels, and multiplying by density gives device pixels. For
        // example, 300 at density 2.75 gives 825.
        val contentPx = (contentHeight * resources.displayMetrics.density).toInt()
        val height = when {
            adjustResize && contentPx > 0 -> contentPx
            // For example, width 1080 with ratio 0.5625 gives 607, since toInt drops the .5.
            initialAspectRatio > 0 -> (measuredWidth * initialAspectRatio).toInt()
            else -> return
        }
        setMeasuredDimension(measuredWidth, height)
    }
}
