package app.ui.ext

import android.annotation.SuppressLint
import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * The app's WebView set-up and navigation steps, shared by the web post, landing page and embed
 * screens.
 */
object WebViewUtils {

    /**
     * JavaScript and DOM storage always; [serverCache] lets the page use the HTTP cache as the
     * server allows, [loadImage] loads images with the page, [allowFiles] opens file: URLs.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun configure(webView: WebView, serverCache: Boolean = false, loadImage: Boolean = true, allowFiles: Boolean = false) {
        webView.setupDefaultSettingsOnly()
        // LOAD_NO_CACHE reloads every resource from the network, even if the server allows
        // caching.
        webView.settings.cacheMode = if (serverCache) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
        webView.settings.loadsImagesAutomatically = loadImage
        // Off by default, so file: URLs do not open unless asked for.
        webView.settings.allowFileAccess = allowFiles
    }

    fun loadUrl(webView: WebView, url: String) {
        webView.loadUrl(url)
    }

    /**
     * Steps back in the page history; false when there is none, so the caller leaves the screen.
     */
    fun goBackIfPossible(webView: WebView): Boolean {
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    /**
     * Whether it stepped back is dropped; use goBackIfPossible to learn it.
     */
    fun goBack(webView: WebView) {
        goBackIfPossible(webView)
    }

    /**
     * Leaves an empty page in place of one that failed to load.
     */
    fun clearContent(webView: WebView) {
        // The failed page's content is replaced with an empty page.
        webView.loadUrl("about:blank")
    }

    /**
     * A page with the Instagram embed of the post at [url], captioned with its account.
     */
    fun buildEmbedHtml(url: String, accountName: String, userName: String): String =
        ("<blockquote class=\"instagram-media\" data-instgrm-permalink=\"${TextUtils.htmlEncode(url)}\">" +
            "<a href=\"${TextUtils.htmlEncode(url)}\">${TextUtils.htmlEncode(accountName.ifEmpty { userName })}</a></blockquote>" +
            "<script async src=\"https://www.instagram.com/embed.js\"></script>").asHtml()
}
