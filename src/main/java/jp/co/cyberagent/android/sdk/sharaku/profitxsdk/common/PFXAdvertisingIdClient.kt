/*
 * Loads the device's advertising ID through Google Play Services and keeps a per-install UUID in
 * shared preferences. loadAdvertisingInfo passes the work to PFXThreadUtil, and
 * fetchAdvertisingInfo then reports back through PFXAdIdListener. A success is wrapped in Info.
 * Each caught exception, or a missing ID, becomes a PFXMessage error string. The class is a single
 * shared instance, while getUuid is independent of it.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils.PFXThreadUtil
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import java.text.MessageFormat
import java.util.UUID

/**
 * A client for accessing Google Play Service's AdvertisingIdClient.
 *
 * <p>Shared as a single instance.
 */
class PFXAdvertisingIdClient private constructor() {

    /**
     * Each fetch calls at most one of these methods; exceptions outside the four caught types
     * propagate without any callback.
     */
    interface PFXAdIdListener {
        fun onSuccess(info: Info)
        fun onFailure(errorMessage: String)
    }

    /**
     * The single instance is created when InstanceHolder is first touched, which happens as the
     * companion initializes instance.
     */
    private object InstanceHolder {
        val instance = PFXAdvertisingIdClient()
    }

    /**
     * adID is never null here, because fetchAdvertisingInfo reports failure instead of building an
     * Info without an ID.
     */
    class Info(val adID: String, val isLimitAdTracking: Boolean)

    companion object {
        // Returns the shared instance of PFXAdvertisingIdClient.
        @JvmStatic
        val instance: PFXAdvertisingIdClient = InstanceHolder.instance

        /**
         * Runs Google Play Service's {@code getAdvertisingIdInfo} to fetch advertising parameters
         * and reports the result to the listener.
         */
        private fun fetchAdvertisingInfo(context: Context, adIdListener: PFXAdIdListener) {
            val adInfo: AdvertisingIdClient.Info?
            try {
                // This call blocks, and on the main thread it throws IllegalStateException, which
                // is reported as PFXAE0001.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (exception: IllegalStateException) {
                val errorMessage =
                    MessageFormat.format(PFXMessage.PFXAE0001, exception.javaClass.name, "PFXAdvertisingIdClient", "loadAdvertisingInfo", "")
                adIdListener.onFailure(errorMessage)
                return
            } catch (exception: GooglePlayServicesNotAvailableException) {
                // Unlike the other branches, this one formats the declared class name, so a
                // subclass of GooglePlayServicesNotAvailableException is still reported as GooglePlayServicesNotAvailableException.
                val errorMessage =
                    MessageFormat.format(PFXMessage.PFXAE0002, GooglePlayServicesNotAvailableException::class.java.name, "PFXAdvertisingIdClient", "loadAdvertisingInfo", "")
                adIdListener.onFailure(errorMessage)
                return
            } catch (exception: GooglePlayServicesRepairableException) {
                val errorMessage =
                    MessageFormat.format(PFXMessage.PFXAE0003, exception.javaClass.name, "PFXAdvertisingIdClient", "loadAdvertisingInfo", "")
                adIdListener.onFailure(errorMessage)
                return
            } catch (exception: IOException) {
                // For example, a plain IOException yields
                // "PFXAE0004:java.io.IOException[PFXAdvertisingIdClient#loadAdvertisingInfo,]".
                val errorMessage =
                    MessageFormat.format(PFXMessage.PFXAE0004, exception.javaClass.name, "PFXAdvertisingIdClient", "loadAdvertisingInfo", "")
                adIdListener.onFailure(errorMessage)
                return
            }

            if (adInfo == null || adInfo.id == null) {
                val errorMessage =
                    MessageFormat.format(PFXMessage.PFXAE0005, "No Exception", "PFXAdvertisingIdClient", "loadAdvertisingInfo", "AdvertisingIdClient.Info or .id is Null")
                adIdListener.onFailure(errorMessage)
                return
            }
            // The id was checked non-null just above.
            adIdListener.onSuccess(Info(adInfo.id!!, adInfo.isLimitAdTrackingEnabled))
        }

        @SuppressLint("CommitPrefEdits")
        fun getUuid(context: Context): String {
            val sp = context.getSharedPreferences("profitx_ad_info", Context.MODE_PRIVATE)

            // A fresh random UUID is built on every call but is only kept when nothing is stored
            // yet.
            var uuid = UUID.randomUUID().toString()

            // The first call stores the random value, and later calls return the stored one.
            uuid = sp.getString("uuid", uuid) ?: uuid

            // The value is rewritten on every call, and apply saves it asynchronously.
            sp.edit().let {
                it.putString("uuid", uuid)
                it.apply()
            }

            return uuid
        }
    }

    /**
     * Loads the advertising info from Google Play Services.
     */
    fun loadAdvertisingInfo(context: Context, adIdListener: PFXAdIdListener) {
        // Both listener callbacks run inside this block, so which thread they run on depends on
        // PFXThreadUtil.
        PFXThreadUtil.instance.runAdvertisingIdClientThread {
            fetchAdvertisingInfo(context, adIdListener)
        }
    }
}
