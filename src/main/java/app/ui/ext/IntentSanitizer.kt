/*
 * Intent helpers: makeBrowsable narrows an intent to browsable resolution, others read or write
 * extras while tolerating a null intent, and parseDeepLink maps an ACTION_VIEW URI to a DeepLink
 * whose filled field depends on its host.
 */
package app.ui.ext

import android.content.Intent
import android.os.Build

/**
 * Mutates and returns the same intent; clearing the explicit component forces resolution through
 * intent filters, and BROWSABLE limits matches to filters declaring that category.
 */
fun Intent.makeBrowsable(): Intent {
    // Clears every flag bit that is not in flagMask, whose value depends on the API level.
    flags = flags and flagMask
    addCategory(Intent.CATEGORY_BROWSABLE)
    component = null

    // A set selector is resolved in place of the main intent, so it gets the same treatment.
    selector?.apply {
        addCategory(Intent.CATEGORY_BROWSABLE)
        component = null
    }

    return this
}

// Intent flags kept by makeBrowsable
private val flagMask: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    1007171600
} else {
    1007169552
}

/**
 * Passing false removes the extra rather than storing false.
 */
fun Intent?.setFromInfeedAds(isFromInfeedAds: Boolean) {
    if (isFromInfeedAds) {
        this?.putExtra("isFromInfeedAds", true)
    } else {
        this?.removeExtra("isFromInfeedAds")
    }
}

fun Intent?.isFromInfeedAds(): Boolean {
    return this?.getBooleanExtra("isFromInfeedAds", false) ?: false
}

fun Intent?.getBooleanExtraOrDefault(name: String, defaultValue: Boolean): Boolean {
    return this?.getBooleanExtra(name, defaultValue) ?: defaultValue
}

fun Intent?.getLongExtraOrDefault(name: String, defaultValue: Long): Long {
    return this?.getLongExtra(name, defaultValue) ?: defaultValue
}

/**
 * Long.MIN_VALUE marks absence, so a stored Long.MIN_VALUE also reads back as null, as do a
 * missing key and a null intent.
 */
fun Intent?.getLongExtraOrNull(name: String): Long? {
    val value = if (this != null && hasExtra(name)) {
        getLongExtra(name, Long.MIN_VALUE)
    } else {
        Long.MIN_VALUE
    }
    return if (value == Long.MIN_VALUE) null else value
}

fun Intent?.parseDeepLink(): DeepLink? {
    if (this?.action != Intent.ACTION_VIEW) return null
    val uri = this?.data ?: return null
    val scheme = when (uri.scheme) {
        "locari-app" -> "locari-app"
        "https" -> "https"
        else -> return null
    }
    if (scheme == "locari-app") {
        // For the custom scheme only the first path segment is read; e.g. host posts with path /42
        // gives id 42, and path /abc gives a null id.
        val host = uri.host ?: return null
        val fst = uri.pathSegments.firstOrNull()
        return when (host) {
            DEEP_LINK_HOST_FEED_TABS -> {
                val selectedTabId = fst
                DeepLink(host, selectedTabId, null, null, null)
            }
            DEEP_LINK_HOST_SEARCH -> {
                val query = fst
                DeepLink(host, null, null, query, null)
            }
            DEEP_LINK_HOST_LP -> {
                val path = fst
                DeepLink(host, null, null, null, path)
            }
            DEEP_LINK_HOST_POST,
            DEEP_LINK_HOST_POST_TAG,
            DEEP_LINK_HOST_POST_COLLECTION -> {
                val id = fst?.toLongOrNull()
                DeepLink(host, null, id, null, null)
            }
            else -> {
                DeepLink(host, null, null, null, null)
            }
        }
    } else if (scheme == "https") {
        // The https domain is ignored; e.g. path /post_tags/7 gives host post_tags and id 7, while
        // an empty path returns null.
        val host = uri.pathSegments.firstOrNull() ?: return null
        val snd = uri.pathSegments.getOrNull(1)
        @Suppress("IntroduceWhenSubject")
        return when {
            // Survey links keep the whole URI string in the path field.
            host == DEEP_LINK_HOST_SURVEY -> {
                val url = uri.toString()
                DeepLink(host, null, null, null, url)
            }
            host == DEEP_LINK_HOST_POST -> {
                val id = snd?.toLongOrNull()
                DeepLink(host, null, id, null, null)
            }
            host == DEEP_LINK_HOST_POST_TAG -> {
                val id = snd?.toLongOrNull()
                DeepLink(host, null, id, null, null)
            }
            host == DEEP_LINK_HOST_POST_COLLECTION -> {
                val id = snd?.toLongOrNull()
                DeepLink(host, null, id, null, null)
            }
            else -> {
                DeepLink(host, null, null, null, null)
            }
        }
    }
    return null
}

/**
 * feed_tabs, search and lp fill a field only under the custom scheme, surveys only under https;
 * other hosts get a DeepLink with just the host.
 */
private const val DEEP_LINK_HOST_FEED_TABS = "feed_tabs"
private const val DEEP_LINK_HOST_SEARCH = "search"
private const val DEEP_LINK_HOST_LP = "lp"
private const val DEEP_LINK_HOST_POST = "posts"
private const val DEEP_LINK_HOST_POST_TAG = "post_tags"
private const val DEEP_LINK_HOST_POST_COLLECTION = "post_collections"

private const val DEEP_LINK_HOST_SURVEY = "surveys"
