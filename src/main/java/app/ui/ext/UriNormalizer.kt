/*
 * Removes one query parameter by rebuilding the query from the remaining names;
 * removeOpenBrowserFlag applies this to a fixed key.
 */
package app.ui.ext

import android.net.Uri
import timber.log.Timber

fun Uri.removeOpenBrowserFlag(): Uri {
    return removeQueryParameter("_locari_open_browser")
}

/**
 * getQueryParameter returns only the first value, so a repeated parameter keeps just one value.
 * Any failure, such as an opaque URI, is logged and the original Uri is returned.
 */
fun Uri.removeQueryParameter(key: String): Uri {
    return try {
        val names = queryParameterNames
        val builder = buildUpon().clearQuery()
        (names - key).forEach {
            builder.appendQueryParameter(it, getQueryParameter(it))
        }
        builder.build()
    } catch (t: Throwable) {
        Timber.w(t)
        this
    }
}
