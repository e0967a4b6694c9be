/*
 * Builds the ad-request cookie URL for the configured build environment and stores short-lived
 * cookies for it through the WebView CookieManager. setCookie turns on first- and third-party
 * cookies for the given WebView before writing, then flushes.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk

import android.webkit.CookieManager
import android.webkit.WebView
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXBuildConfigure
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXBuildConfigure.PFXBuildEnv
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils.PFXCalendarUtil

/**
 * 広告リクエスト用のCookieを設定するManager
 */
object PFXAdCallCookieManager {

    /**
     * 環境に応じたCookie用URLを取得する
     *
     * @return Cookie用URL
     */
    val cookieUrl: String
        get() = when (PFXBuildConfigure.getPFX_NATIVE_AD_ENV()) {
            PFXBuildEnv.DEV -> String.format("%s://%s",
                    ProFitXSDK.PFX_AD_REQUEST_SCHEME_DEV, ProFitXSDK.PFX_AD_REQUEST_DOMAIN_DEV)
            PFXBuildEnv.STG -> String.format("%s://%s",
                    ProFitXSDK.PFX_AD_REQUEST_SCHEME_STG, ProFitXSDK.PFX_AD_REQUEST_DOMAIN_STG)
            else -> String.format("%s://%s",
                    ProFitXSDK.PFX_AD_REQUEST_SCHEME_PRD, ProFitXSDK.PFX_AD_REQUEST_DOMAIN_PRD)
        }

    /**
     * Cookieをセットする
     *
     * @param webView WebView
     * @param cookieUrl Cookie用URL
     * @param data Cookie情報
     */
    fun setCookie(webView: WebView, cookieUrl: String, data: String) {
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        // The expiry string comes from PFXCalendarUtil, computed as an interval of 300 from now.
        val expire = PFXCalendarUtil.toStringTimeIntervalSinceNow(300)
        // The caller's data goes first, followed by "; expires=<expiry>; ".
        val cookie = String.format("%s; expires=%s; ", data, expire)
        CookieManager.getInstance().setCookie(cookieUrl, cookie)
        // Flushing writes the cookie to persistent storage instead of leaving it only in memory.
        CookieManager.getInstance().flush()
    }
}
