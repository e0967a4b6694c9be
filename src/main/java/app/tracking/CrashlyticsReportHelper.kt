/*
 * Copies app context into Firebase Crashlytics so crash reports show the last screen, login state,
 * device class, user id and the requested URLs. Each report function first stores the value in a
 * private companion field and then writes it to Crashlytics inside try/catch. Any exception from
 * Crashlytics is sent to Logger instead of being thrown to the caller.
 */
package app.tracking

import app.analytics.Screen
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger

class CrashlyticsReportHelper {
    companion object {

        private var lastVisitScreen: Screen? = null
        private var loggedIn: Boolean = false
        private var devicePerformance: Int? = null
        private var userIdentifier: String? = null
        private var requestApiUrl: String? = null

        /**
         * A null device class is stored as null but sent to Crashlytics as an empty string.
         */
        fun reportDevicePerformance(deviceClass: Int?) {
            devicePerformance = deviceClass
            try {
                FirebaseCrashlytics.getInstance().setCustomKey(
                    "device_performance", deviceClass?.let { "$it" } ?: ""
                )
            } catch (e: Exception) {
                Logger.instance.error(e, "Error: CrashlyticsReportHelper.devicePerformance")
            }
        }

        /**
         * A null screen is ignored, so the stored field and the Crashlytics key keep their
         * previous values.
         */
        fun reportLastVisitScreen (screen: Screen?) {
            screen?.let { visitScreen ->
                lastVisitScreen = visitScreen
                try {
                    FirebaseCrashlytics.getInstance().setCustomKey(
                        "last_visit_screen_name", visitScreen.toString()
                    )
                } catch (e: Exception) {
                    Logger.instance.error(e, "Error: CrashlyticsReportHelper.lastVisitViewClass")
                }
            }
        }

        fun reportLoggedIn (value: Boolean) {
            loggedIn = value
            try {
                FirebaseCrashlytics.getInstance().setCustomKey(
                    "is_logged_in", "$value"
                )
            } catch (e: Exception) {
                Logger.instance.error(e, "Error: CrashlyticsReportHelper.isLoggedIn")
            }
        }

        /**
         * Unlike the custom keys, each URL is added as a new Crashlytics log line prefixed with
         * "request: " instead of overwriting a value. A null URL is dropped.
         */
        fun reportRequestApiUrl(url: String?) {
            url?.let {
                requestApiUrl = url
                try {
                    FirebaseCrashlytics.getInstance().log("request: $it")
                } catch (e: Exception) {
                    Logger.instance.error(e, "Error: CrashlyticsReportHelper.requestApiUrl")
                }
            }
        }

        /**
         * A null id is stored as null but sent to setUserId as an empty string.
         */
        fun reportUserIdentifier (userId: String?) {
            userIdentifier = userId
            try {
                FirebaseCrashlytics.getInstance().setUserId(userId ?: "")
            } catch (e: Exception) {
                Logger.instance.error(e, "Error: CrashlyticsReportHelper.userIdentifier")
            }
        }

        /**
         * Logger and Crashlytics calls share one try block, so an exception from Logger.log also
         * skips the Crashlytics log line.
         */
        fun logMessage (message: String?) {
            message?.let {
                try {
                    Logger.instance.log(it)
                    FirebaseCrashlytics.getInstance().log(it)
                } catch (e: Exception) {
                    Logger.instance.error(e, "Error: CrashlyticsReportHelper.log: ${message}")
                }
            }
        }
    }
}
