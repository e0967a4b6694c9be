package app.ui.ext

import android.annotation.SuppressLint
import android.text.TextUtils
import android.webkit.WebView

/**
 * Wraps an HTML fragment (an embed's code or a script tag) in a page sized to the device width.
 */
fun String.asHtml(): String =
    "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
        "<style>body{margin:0;padding:0}</style></head><body>$this</body></html>"

/**
 * A page that plays this YouTube embed URL full size; autoplay starts it muted on load.
 */
fun String.asYoutubePlayerHtml(autoPlay: Boolean): String {
    // Appending with "&" requires the URL to already carry a query string.
    val src = if (autoPlay) "$this&autoplay=1&mute=1" else this
    // The iframe fills the page that asHtml sizes to the device width.
    return ("<iframe src=\"$src\" width=\"100%\" height=\"100%\" frameborder=\"0\" " +
        "allow=\"autoplay; encrypted-media\" allowfullscreen></iframe>").asHtml()
}

/**
 * A page that shows this text (a link that is not a valid URL) as a message.
 */
fun String.asUrlMessageHtml(): String = "<p>${TextUtils.htmlEncode(this)}</p>".asHtml()

/**
 * The settings every app WebView needs (JavaScript and DOM storage), without any client.
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.setupDefaultSettingsOnly() {
    // Both settings are switched on whatever the caller later sets, since configure builds on
    // this.
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
}
