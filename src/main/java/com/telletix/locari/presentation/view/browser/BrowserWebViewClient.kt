package com.telletix.locari.presentation.view.browser

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A WebViewClient that routes main frame URL loading to [handleUrlLoading] and reports load errors.
 * Sub-classes of this class generally need to call `super.onPageStarted` / `super.onPageFinished` to
 * keep the notifications working in base cases.
 */
open class BrowserWebViewClient : WebViewClient() {
    /**
     * Override this method to handle page error.
     */
    open fun onLoadError(view: WebView, failingUrl: String) = Unit

    /**
     * Override this method to intercept URL loading.
     */
    open fun handleUrlLoading(view: WebView, url: String, redirect: Boolean) = false

    /**
     * Indicates whether navigation should be handled.
     * @return true once a page has finished loading; false before that.
     */
    fun isNavigationActive() = navigationActive

    /**
     * Called when another page has loaded after the first one.
     */
    open fun onNavigationStarted(url: String) = Unit

    /**
     * Called with the previously loaded URL when a new page starts loading.
     */
    open fun onNavigationFinished(url: String) = Unit

    /**
     * These flags make notifyPageLoaded fire once per navigation, even though both the commit and
     * finish callbacks call it.
     */
    private var urlCommitted = false // True if a page has been committed for this navigation.
    private var lastUrl: String? = null // The last URL seen in the callback.
    private var navigationActive = false

    open fun notifyPageLoaded(url: String) {
        // With a first page at A and then B, B's load reports onNavigationStarted for B; A's load
        // only sets navigationActive.
        if (!urlCommitted // Don't initiate new commits if one is already committed.
            && lastUrl != url // Don't double call for the same commit.
        ) {
            if (navigationActive) {
                onNavigationStarted(url)
            }

            lastUrl = url
            urlCommitted = true
            navigationActive = true
        }
    }

    override fun onPageCommitVisible(view: WebView, url: String) {
        super.onPageCommitVisible(view, url)
        notifyPageLoaded(url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        notifyPageLoaded(url)
    }

    override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
        if (navigationActive) {
            // Reports the previously committed URL as finished when a new page starts, but only
            // after the first page has loaded.
            if (urlCommitted) lastUrl?.let(::onNavigationFinished)
        }
        urlCommitted = false
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        // Only handle main frame error and iframe for Youtube
        if (!request.isForMainFrame && (view.url != "about:blank" || !request.url.toString()
                .contains("www.youtube.com/embed/"))
        ) return
        val uri: Uri = request.url
        val url = uri.toString()
        onLoadError(view, url)
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        // Auth requests from this host get empty credentials; every other host takes the default
        // handling.
        if (host?.startsWith("static.shopsite.example") == true) {
            handler?.proceed("", "")
            return
        }
        super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Only main-frame loads reach handleUrlLoading; subframe loads use the default behaviour.
        if (!request.isForMainFrame) {
            return super.shouldOverrideUrlLoading(view, request)
        }
        return handleUrlLoading(view, request.url.toString(), request.isRedirect)
    }
}
