package com.telletix.locari.presentation.widget

/**
 * Asked before a WrapContentWebView follows a link; true means the link was handled elsewhere.
 */
interface UrlLoadingListener {
    /**
     * False lets the WebView load the url itself.
     */
    fun onUrlLoading(url: String): Boolean
}
