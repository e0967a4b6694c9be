/*
 * Sorts URLs by their scheme: web schemes, custom schemes that carry signals from ad content, and
 * a host check against the build environment's content domain. Every test parses the URL with Uri
 * and matches by substring, so a scheme that merely contains the wanted text also passes.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils

import android.net.Uri
import android.text.TextUtils

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXBuildConfigure

object PFXURLUtil {

    /**
     * A parse error or a missing scheme both give an empty string, so the callers' indexOf returns
     * -1 and they answer false.
     */
    private fun extractScheme(url: String): String? {
        return try {
            Uri.parse(url).scheme ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    private fun extractSchemeWithColon(url: String): String? = extractScheme(url)?.let { it + ":" }

    /**
     * Null when parsing fails or the URI has no host part; isPfxDomain then returns false.
     */
    private fun extractHost(url: String): String? {
        return try {
            Uri.parse(url).host
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Matches by substring within the scheme, so any scheme containing "http" passes; a URL
     * without a scheme gives an empty one, a negative index and false.
     */
    @JvmStatic
    fun canOpenUrl(url: String):Boolean = TextUtils.indexOf(extractScheme(url), "http", 0).let { it >= 0 } || TextUtils.indexOf(extractScheme(url), "https", 0).let { it >= 0 }

    /**
     * Each isPfxAd* test is true when its marker, colon included, appears anywhere in the URL's
     * scheme plus colon.
     */
    @JvmStatic
    fun isPfxAdBridge(url: String): Boolean = TextUtils.indexOf(extractSchemeWithColon(url), "pfxbridge:", 0).let { it >= 0 }

    @JvmStatic
    fun isPfxAdError(url: String): Boolean = TextUtils.indexOf(extractSchemeWithColon(url), "pfx-ad-res:", 0).let { it >= 0 }

    @JvmStatic
    fun isPfxAdRendered(url: String): Boolean = TextUtils.indexOf(extractSchemeWithColon(url), "pfx-ad-rendered:", 0).let { it >= 0 }

    @JvmStatic
    fun isPfxAdSetup(url: String): Boolean = TextUtils.indexOf(extractSchemeWithColon(url), "pfx-ad-setup:", 0).let { it >= 0 }

    @JvmStatic
    fun isPfxAdUsedup(url: String): Boolean = TextUtils.indexOf(extractSchemeWithColon(url), "pfx-ad-usedup:", 0).let { it >= 0 }

    @JvmStatic
    fun isPfxDomain(url: String): Boolean {
        // Only http or https URLs are checked against the domain.
        if (!canOpenUrl(url)) {
            return false
        }
        // Each build environment has its own content host; any value other than DEV or STG uses
        // the default host.
        val pfxDomain = when (PFXBuildConfigure.getPFX_NATIVE_AD_ENV()) {
            PFXBuildConfigure.PFXBuildEnv.DEV -> "s3-ap-northeast-1.amazonaws.com"
            PFXBuildConfigure.PFXBuildEnv.STG -> "stg-cdn.adsdkhost.example"
            else -> "cdn.adsdkhost.example"
        }
        val host = extractHost(url) ?: return false
        // Accepts the exact host or a subdomain; the leading dot means "a.cdn.adsdkhost.example"
        // passes but "xcdn.adsdkhost.example" does not.
        return host.equals(pfxDomain, ignoreCase = true) || host.endsWith(".$pfxDomain", ignoreCase = true)
    }
}
