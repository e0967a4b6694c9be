/*
 * Extensions that configure a WrapContentWebView and choose what it shows for a given URL or HTML
 * string. applyUrl sends text that is not a valid URL to a message page, and YouTube embed URLs to
 * a player page built with extra query parameters. Every other valid URL is loaded directly.
 */
@file:JvmName("WebViewBindingAdapter")

package com.telletix.locari.presentation.widget

import android.net.Uri
import android.view.View.OVER_SCROLL_IF_CONTENT_SCROLLS
import android.view.View.OVER_SCROLL_NEVER
import android.webkit.URLUtil
import app.ui.ext.asUrlMessageHtml
import app.ui.ext.asYoutubePlayerHtml

/**
 * WrapContentWebView 用の拡張関数
 */
fun WrapContentWebView.applyInitialAspectRatio(aspectRatio: Double) {
    setInitialAspectRatio(aspectRatio)
}

fun WrapContentWebView.applyAdjustResize(isEnable: Boolean) {
    setAdjustResize(isEnable)
}

fun WrapContentWebView.applyChangeUrlListener(listener: UrlChangeListener) {
    setChangeUrlListener {
        // The listener's Boolean becomes the result of the WebView's URL-change handler.
        listener.onUrlChange(it)
    }
}

fun WrapContentWebView.applyScrollable(isScrollable: Boolean) {
    isVerticalScrollBarEnabled = isScrollable
    // Turning scrolling off hides the vertical scrollbar and removes the overscroll effect.
    overScrollMode = if (isScrollable) OVER_SCROLL_IF_CONTENT_SCROLLS else OVER_SCROLL_NEVER
}

fun WrapContentWebView.applyHtml(html: String?) {
    // A null string loads an empty page, which replaces whatever was shown before.
    loadHtml(html ?: "<html><body></body></html>")
}

fun WrapContentWebView.applyUrl(
    url: String?,
    autoPlay: Boolean,
) {
    // A null URL keeps the current content.
    if (url == null) return
    if (URLUtil.isValidUrl(url)) {
        if (url.contains("www.youtube.com/embed/")) {
            // appendQueryParameter adds each pair even if the URL already has that key, so such a
            // key then appears twice.
            val newUrl = Uri.parse(url).buildUpon()
                .appendQueryParameter("iv_load_policy", "3")
                .appendQueryParameter("modestbranding", "1")
                .appendQueryParameter("rel", "0")
                .appendQueryParameter("showinfo", "0")
                .appendQueryParameter("controls", "1")
                .build()
                .toString()
            loadHtml(newUrl.asYoutubePlayerHtml(autoPlay))
        } else {
            loadUri(Uri.parse(url))
        }
    } else {
        // Text that is not a valid URL is shown through asUrlMessageHtml instead of being loaded.
        loadHtml(url.asUrlMessageHtml())
    }
}
