/*
 * Serves as the AdMob custom banner event that reads its IDs from a JSON server parameter and
 * loads a PFXResponsiveAdView. In requestBannerAd, null arguments or bad JSON are dropped. When
 * the JSON asks for the advertising ID, that ID is fetched first and the load resumes on the main
 * thread. Otherwise the load runs at once. loadAd checks the ID combination, creates and sizes the
 * view, and attaches a forwarder. From then on, render, click and error events reach the AdMob
 * listener. Bad ID combinations and a missing advertising ID are reported to the listener as
 * failed loads.
 */
package jp.co.cyberagent.android.sdk.sharaku.pfxadmobadapter

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.VersionInfo
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import java.text.MessageFormat
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXAdvertisingIdClient
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils.PFXThreadUtil
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk.PFXResponsiveAdView
import org.json.JSONObject

/**
 * Google Mobile Ads SDKのカスタムイベント
 * AdMobバナーサーバーからカスタムイベント関連の値を読み出して表示する
 *
 */
class PFXAdMobMediationCustomEvent : Adapter(), CustomEventBanner {

    /**
     * プロパティ
     */
    companion object {
        val TAG = PFXAdMobMediationCustomEvent::class.java.simpleName
    }

    /**
     * Holds the last view that loadAd created; onDestroy clears it.
     */
    private var adView: PFXResponsiveAdView? = null

    /**
     * 広告を読み込む
     *
     * @param context コンテキスト
     * @param listener リスナー
     * @param size AdSize
     * @param tagId タグ
     * @param mediumId メディアID
     * @param pageId ページID
     */
    @Throws(IllegalArgumentException::class)
    internal fun loadAd(
            context: Context,
            listener: CustomEventBannerListener,
            size: AdSize,
            tagId: String,
            mediumId: String,
            pageId: String) {

        // Exactly one of two ID forms is expected, a tagId or a mediumId/pageId pair, so the forms
        // set together or both left blank are rejected. Empty strings count as unset.
        when {
            tagId.isNotEmpty() && mediumId.isNotEmpty() && pageId.isNotEmpty() -> throw IllegalArgumentException(
                    MessageFormat.format(
                            "tagIdまたは[mediumId, pageId]が不正です。（tagId={0}, medumId={1}, pageId={2}",
                            tagId,
                            mediumId,
                            pageId))

            tagId.isEmpty() && mediumId.isEmpty() && pageId.isEmpty() -> throw IllegalArgumentException(
                    MessageFormat.format(
                            "tagIdまたは[mediumId, pageId]が不正です。（tagId={0}, medumId={1}, pageId={2}",
                            tagId,
                            mediumId,
                            pageId))

            else -> {
                // tagId wins whenever it is set. For example, tagId "t", mediumId "m", pageId ""
                // builds the tag-based view.
                adView = if (tagId.isNotEmpty()) {
                    PFXResponsiveAdView(context, tagId)
                } else if (mediumId.isNotEmpty() && pageId.isNotEmpty()) {
                    PFXResponsiveAdView(context, mediumId, pageId)
                } else {
                    // With only one of mediumId or pageId set, the field keeps its earlier value.
                    // The block below then reloads a previous view, or does nothing and never
                    // calls the listener when there was none.
                    adView
                }

                adView?.let {
                    // The AdMob slot size is converted to pixels for this context's display, and
                    // the view is sized to fill that slot.
                    val widthInPixels: Int = size.getWidthInPixels(context)
                    val heightInPixels: Int = size.getHeightInPixels(context)
                    val layoutParam = LinearLayout.LayoutParams(
                            widthInPixels,
                            heightInPixels)
                    it.layoutParams = layoutParam
                    // The forwarder gets both the listener and the view so that onPfxAdRendered
                    // can pass the view to onAdLoaded.
                    val forwarder = AdMobMediationCustomBannerEventForwarder(listener, it)
                    it.load(forwarder)
                }
            }

        }
    }

    /**
     * SDKのバージョン情報を取得する
     *
     * @return バージョン情報
     */
    override fun getSDKVersionInfo(): VersionInfo {
        "".split(".").let {
            // Anything with fewer than three dot-separated parts falls back to 0.0.0.
            if (3 <= it.size) {
                val major = Integer.parseInt(it[0])
                val minor = Integer.parseInt(it[1])
                val patch = Integer.parseInt(it[2])
                return VersionInfo(major, minor, patch)
            }
            return VersionInfo(0, 0, 0)
        }
    }

    /**
     * アダプタのバージョン情報を取得する
     *
     * @return バージョン情報
     */
    override fun getVersionInfo(): VersionInfo {
        "3.2.3.0".split(".").let {
            if (4 <= it.size) {
                val major = Integer.parseInt(it[0])
                val minor = Integer.parseInt(it[1])
                // 3番目と4番目の値をまとめてパッチ番号にする
                val build = Integer.parseInt(it[2]) * 100 + Integer.parseInt(it[3])
                return VersionInfo(major, minor, build)
            }
            return VersionInfo(0, 0, 0)
        }
    }

    /**
     * 初期化
     *
     * @param context コンテキスト
     * @param initializationCompleteCallback InitializationCompleteCallback
     * @param list MediationConfigurationのリスト
     */
    override fun initialize(
            context: Context,
            initializationCompleteCallback: InitializationCompleteCallback,
            list: List<MediationConfiguration>) {
    }

    /**
     * 破棄されたら解放する
     *
     */
    override fun onDestroy() {
        // Only the reference is dropped; the view itself is not told to stop or release anything
        // here.
        adView = null
    }

    /**
     * ポーズ
     *
     */
    override fun onPause() {
        // TODO: なにもしてない
    }

    /**
     *  再開された際の処理を行う
     *
     */
    override fun onResume() {
        // TODO: なにもしてない
    }

    /**
     * バナー広告のリクエストを行う
     *
     * @param context コンテキスト
     * @param listener リスナー
     * @param serverParameter パラメータ
     * @param size AdSize
     * @param request MediationAdRequest
     * @param bundle Bundle
     */
    override fun requestBannerAd(
            context: Context?,
            listener: CustomEventBannerListener?,
            serverParameter: String?,
            size: AdSize?,
            request: MediationAdRequest?,
            bundle: Bundle?) {

        // Each null argument ends the request silently, and the listener is not told of any
        // failure.
        context ?: return

        listener ?: return

        serverParameter ?: return

        size ?: return

        // An unparsable parameter is logged and likewise never reported to the listener.
        val json = try {
            JSONObject(serverParameter)
        } catch (e: Exception) {
            Log.e(TAG, "requestBannerAd serverParams decodeFromString error: ${e.localizedMessage}")
            return
        }

        // optString gives an empty string for a missing key, which loadAd then treats as an unset
        // ID.
        val tagId = json.optString("tagId")
        val mediumId = json.optString("mediumId")
        val pageId = json.optString("pageId")

        // ifaが必須の場合は広告IDを取得してからロードする
        when (json.optBoolean("ifaRequired")) {
            // This listener is handed straight to PFXAdvertisingIdClient. Both callbacks move to
            // the main thread, so the view is built and the AdMob listener called there.
            true -> object : PFXAdvertisingIdClient.PFXAdIdListener {
                override fun onSuccess(info: PFXAdvertisingIdClient.Info) {
                    PFXThreadUtil.instance.runOnMainThread {
                        loadIfTrackingAllowed(info, listener, this@PFXAdMobMediationCustomEvent, context, size, tagId, mediumId, pageId)
                    }
                }

                override fun onFailure(errMsg: String) {
                    PFXThreadUtil.instance.runOnMainThread { reportAdIdFailure(errMsg, listener) }
                }

                // A missing ID or limited ad tracking ends as a no-fill failure before any view is
                // created.
                private fun loadIfTrackingAllowed(
                        info: PFXAdvertisingIdClient.Info,
                        listener: CustomEventBannerListener,
                        event: PFXAdMobMediationCustomEvent,
                        context: Context,
                        size: AdSize,
                        tagId: String,
                        mediumId: String,
                        pageId: String) =
                        if (info.adID.isEmpty() || info.isLimitAdTracking) {
                            Log.e(TAG, "adID empty or isLimitAdTracking")
                            listener.onAdFailedToLoad(AdError(AdRequest.ERROR_CODE_NO_FILL, "ProFit-X", "NoAD"))
                        } else {
                            // loadAd can throw IllegalArgumentException for a bad ID combination,
                            // which is reported to the listener as a failed load.
                            try {
                                // The outer event is passed in as a parameter, because inside this
                                // anonymous object this refers to the ID listener.
                                event.loadAd(context, listener, size, tagId, mediumId, pageId)
                            } catch (e: IllegalArgumentException) {
                                Log.e(TAG, "loadAd error: ${e.localizedMessage}")
                                listener.onAdFailedToLoad(AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "ProFit-X", "NoAD"))
                            }
                        }

                // Failing to get the advertising ID is reported as no-fill, the same as a refused
                // ID.
                private fun reportAdIdFailure(errMsg: String, listener: CustomEventBannerListener) {
                    Log.e(TAG, "initialize failed to get adID error: $errMsg")
                    listener.onAdFailedToLoad(AdError(AdRequest.ERROR_CODE_NO_FILL, "ProFit-X", "NoAD"))
                }
            }.let { PFXAdvertisingIdClient.instance.loadAdvertisingInfo(context, it) }

            // ifaが必須でない場合は広告をロードさせる
            else -> try {
                // Without ifaRequired (absent means false), the load runs on the calling thread.
                // An IllegalArgumentException from bad IDs becomes an invalid-request failure.
                loadAd(context, listener, size, tagId, mediumId, pageId)
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "loadAd error: ${e.localizedMessage}")
                listener.onAdFailedToLoad(AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "ProFit-X", "NoAD"))
            }
        }
    }
}
