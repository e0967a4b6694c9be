/*
 * Builds the device JSON object for a bid request and delivers it through a listener, not as a
 * return value. getParameter first formats screen and OS fields synchronously. It then appends
 * identifier fields, either from the advertising ID cached in pfxAdID and limitAdTracking or after
 * PFXAdvertisingIdClient loads it. A successful load with a non-empty ID fills that cache, so
 * later calls skip the load and call the listener before getParameter returns. When the load
 * fails, the ifa field is left out, dnt is forced to 1 and the error message goes into ext.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.network.BidRequest

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXAdvertisingIdClient
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.PFXPolyfill
import java.util.Locale

@SuppressLint("HardwareIds")
object PFXBidRequestDeviceCreator {
    /**
     * Shared cache for all callers: empty means not yet loaded, and only a non-empty ID from a
     * successful load replaces it.
     */
    var pfxAdID : String = ""
    /**
     * Set together with pfxAdID, so it is only read on the cached path once pfxAdID is non-empty.
     */
    var limitAdTracking : Boolean = false

    /**
     * A fun interface, so callers can pass a lambda; it receives the full braced JSON text.
     */
    fun interface PFXBidRequestDeviceListener {
        fun onLoadedAdvertisingInfo(advertisingInfo: String)
    }

    private fun getBrand() : String {
        return Build.BRAND ?: ""
    }

    private fun getBrandName(context: Context): String {
        return Build.BRAND
    }

    @Suppress("DEPRECATION")
    private fun getDisplayMetrics(context: Context) : DisplayMetrics {
        // A fresh DisplayMetrics on each call, so each of the four screen getters queries the
        // display separately.
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Context.getDisplay throws UnsupportedOperationException for a context not tied to a
            // display, hence the fallback; if it returns null, the metrics are returned unfilled.
            try {
                // getDisplay function is what you are looking for which return Display in API 30+
                // getDisplay メソッドは、API 30+ の Display を返します
                context.display?.getRealMetrics(displayMetrics)
            } catch (ignore: UnsupportedOperationException) {
                PFXPolyfill.getDisplayMetricsOld(context, displayMetrics)
            }
        } else {
            PFXPolyfill.getDisplayMetricsOld(context, displayMetrics)
        }

        return displayMetrics
    }

    private fun getModel() : String {
        return Build.MODEL ?: ""
    }

    private fun getOsName() = "Android"

    private fun getOsVersion() : String {
        return Build.VERSION.RELEASE ?: ""
    }

    private fun getDensityDpi(context: Context) : Int {
        return getDisplayMetrics(context).densityDpi
    }

    private fun getDensity(context: Context) : Float {
        return getDisplayMetrics(context).density
    }

    private fun getHeightPixels(context: Context) : Int {
        return getDisplayMetrics(context).heightPixels
    }

    private fun getWidthPixels(context: Context) : Int {
        return getDisplayMetrics(context).widthPixels
    }

    /**
     * Gives the 0/1 written into dnt: true becomes 1.
     */
    private fun toInt(value: Boolean) : Int {
        return if (value) 1 else 0
    }

    /**
     * Reads the version of the installed Google Play services package; if that package is absent
     * the value is "unknown".
     */
    private fun getGmsVersion(context: Context) : String {
        return try {
            val packageInfo : PackageInfo = context.packageManager.getPackageInfo("com.google.android.gms", 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode
            }.toString()
        } catch (ignore: PackageManager.NameNotFoundException) {
            "unknown"
        }
    }

    private fun getDeviceModel(context: Context) : String {
        return Build.MODEL
    }

    fun getParameter(context: Context, listener: PFXBidRequestDeviceListener) {
        // Locale.US keeps a decimal point in pxratio whatever the device locale, so a density of
        // 2.625 prints as 2.6. The trailing comma lets the second part be appended directly inside
        // the braces.
        val param : String = String.format(Locale.US, "\"make\":\"%s\",\"model\":\"%s\",\"os\":\"%s\",\"osv\":\"%s\",\"h\":%d,\"w\":%d,\"ppi\":%d,\"pxratio\":%.1f,",
            getBrand(),
            getModel(),
            getOsName(),
            getOsVersion(),
            getHeightPixels(context),
            getWidthPixels(context),
            getDensityDpi(context),
            getDensity(context))

        // Cached path: the listener runs synchronously on the caller's thread and no load is
        // started.
        if (pfxAdID.isNotEmpty()) {
            val param2 : String = String.format("\"hwv\":\"%s\",\"carrier\":\"%s\",\"ifa\":\"%s\",\"dnt\":%d,\"ext\":{\"uuid\":\"%s\",\"gms_ver\":\"%s\"}",
                getDeviceModel(context),
                getBrandName(context),
                pfxAdID,
                toInt(limitAdTracking),
                PFXAdvertisingIdClient.getUuid(context),
                getGmsVersion(context))
            listener.onLoadedAdvertisingInfo(String.format("{%s%s}", param,param2))
            return
        }

        // 広告IDが未取得の場合
        PFXAdvertisingIdClient.instance.loadAdvertisingInfo(context, object : PFXAdvertisingIdClient.PFXAdIdListener {
            // The string is built from info before anything is cached, so an empty adId still
            // yields an empty ifa in this response.
            override fun onSuccess(info: PFXAdvertisingIdClient.Info) {
                val adId = info.adID
                val param2 : String = String.format("\"hwv\":\"%s\",\"carrier\":\"%s\",\"ifa\":\"%s\",\"dnt\":%d,\"ext\":{\"uuid\":\"%s\",\"gms_ver\":\"%s\"}",
                    getDeviceModel(context),
                    getBrandName(context),
                    adId,
                    toInt(info.isLimitAdTracking),
                    PFXAdvertisingIdClient.getUuid(context),
                    getGmsVersion(context))
                // not empty set
                if (!TextUtils.isEmpty(adId)) {
                    // Only a non-empty ID is cached; an empty one leaves pfxAdID empty, so the
                    // next call loads again.
                    pfxAdID = adId
                    limitAdTracking = info.isLimitAdTracking
                }
                listener.onLoadedAdvertisingInfo(String.format("{%s%s}", param,param2))
            }

            override fun onFailure(errMsg: String) {
                // No ifa key on failure and dnt is always 1; errMsg is inserted into the JSON as
                // given.
                val param2 : String = String.format("\"hwv\":\"%s\",\"carrier\":\"%s\",\"dnt\":%d,\"ext\":{\"uuid\":\"%s\",\"gms_ver\":\"%s\",\"error\":\"%s\"}",
                    getDeviceModel(context),
                    getBrandName(context),
                    toInt(true),
                    PFXAdvertisingIdClient.getUuid(context),
                    getGmsVersion(context),
                    errMsg)
                listener.onLoadedAdvertisingInfo(String.format("{%s%s}", param,param2))
            }
        })
    }
}
