/*
 * Holds the ProFit-X endpoint constants and the one-time SDK setup. init registers the shared
 * lifecycle handler with the Application, so foreground tracking starts, and records that this
 * happened for isInit. Cookie URLs elsewhere are built from the scheme and domain constants.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk

import android.app.Application
import android.content.Context
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.libraries.adtechstudio.LoggerBase

/**
 * ProFitX自体の設定・初期化を担うオブジェクト
 *
 */
@Suppress("UNUSED")
object ProFitXSDK {

    /**
     * ProFitX用プロトコル・スキーム・プロパティ
     */
    const val PFX_AD_REQUEST_SCHEME_DEV = "https"

    /**
     * ProFitX用プロトコル・スキーム・プロパティ
     */
    const val PFX_AD_REQUEST_SCHEME_STG = "https"

    /**
     * ProFitX用プロトコル・スキーム・プロパティ
     */
    const val PFX_AD_REQUEST_SCHEME_PRD = "https"

    /**
     * ProFitX用ホストドメイン・プロパティ
     */
    const val PFX_AD_REQUEST_DOMAIN_DEV = "s3-ap-northeast-1.amazonaws.com"

    /**
     * ProFitX用ホストドメイン・プロパティ
     */
    const val PFX_AD_REQUEST_DOMAIN_STG = "stg-cdn.caprofitx.com"

    /**
     * ProFitX用ホストドメイン・プロパティ
     */
    const val PFX_AD_REQUEST_DOMAIN_PRD = "cdn.caprofitx.com"

    /** SDKバージョン  */
    const val SDK_VERSION = "4.0.0"

    /**
     * 初期化済フラグ
     */
    private var initialized = false

    /**
     * 初期化済であればtrue
     *
     * @return 初期化済であればtrue
     */
    @JvmStatic
    val isInit: Boolean
        get() = initialized

    /**
     * SDKを初期化する
     *
     * @param context Context
     * @throws NullPointerException applicationContextがnullの場合スロー
     */
    @JvmStatic
    @Synchronized
    fun init(context: Context?) {

        // A null context is logged and ignored, and isInit stays false.
        if (context == null) {
            LoggerBase.error(ProFitXSDK::class.java, "init", "context is null")
            return
        }

        // The cast assumes applicationContext is an Application and fails if it is not.
        val application = context.applicationContext as Application

        // SDKの初期化
        if (!initialized) {
            // Lifecycle登録
            application.registerActivityLifecycleCallbacks(PFXLifecycleHandler.instance)
            // Together with @Synchronized, the flag makes sure the handler is registered once even
            // if init is called repeatedly. Nothing in this object ever resets it.
            initialized = true
        }
    }
}
