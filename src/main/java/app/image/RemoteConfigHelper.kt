/*
 * Wraps Firebase Remote Config so that each getter reads one string key, logs it, and turns a
 * missing instance, a blank value or an unparsable entry into a fallback. initialize registers the
 * defaults and starts a fetch. Until activation completes, getters see the defaults or previously
 * activated values. After an activation that applies new values, it passes the test name and group
 * to the analytics tracker.
 */
package app.image

import android.content.Context
import app.tracking.AnalyticsTracker2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import timber.log.Timber

/**
 * This class provides handy methods of Firebase RemoteConfig SDK.
 *
 * RemoteConfigキーとデフォルト値を追加する場合、[defaultMap]プロパティにキーとデフォルト値を追加します。
 */
class RemoteConfigHelper {
    companion object {
        /**
         * デフォルトのマップ<br>
         * このマップに存在しないキー値が指定された場合、このクラスのメソッドは
         * デフォルト値を返却するようにしてください。
         */
        private val defaultMap = mapOf(
            "unusable_android_version_codes" to "",
            "post_ad_text" to "PR",
            "post_pr_text" to "PR",
            "test_name" to "",
            "test_group" to "",
            "additional_instagram_embed_data" to "",
            "skip_update_check" to "false"
        )

        /**
         * Firebase Remote Configを取得します<br>
         *
         * @see FirebaseRemoteConfig
         */
        private fun getRemoteConfig(): FirebaseRemoteConfig? {
            // Any Throwable from getInstance yields null, and every caller then falls back instead
            // of failing.
            return try {
                FirebaseRemoteConfig.getInstance()
            } catch (t: Throwable) {
                null
            }
        }

        fun getAdText(): String {
            val adText = getRemoteConfig()?.getString("post_ad_text")
            Timber.i("getAdText: $adText")
            // The "PR" fallback applies only when no config instance exists; a blank remote value
            // is returned as it is.
            return adText ?: "PR"
        }

        fun getAdditionalInstagramEmbedData(): String? {
            val additionalInstagramEmbedData =
                getRemoteConfig()?.getString("additional_instagram_embed_data")
            Timber.i("getAdditionalInstagramEmbedData: $additionalInstagramEmbedData")
            // An empty string, which is also this key's default, is returned as null.
            return if (additionalInstagramEmbedData.isNullOrBlank()) null else additionalInstagramEmbedData
        }

        fun getPrText(): String {
            val prText = getRemoteConfig()?.getString("post_pr_text")
            Timber.i("getPrText: $prText")
            return prText ?: "PR"
        }

        /**
         * True when the remote flag turns off the in-app update check.
         */
        fun shouldSkipUpdateCheck(): Boolean =
            getRemoteConfig()?.getString("skip_update_check").toBoolean()

        fun getTestGroup(): String? {
            val testGroup = getRemoteConfig()?.getString("test_group")
            Timber.i("getTestGroup: $testGroup")
            return if (testGroup.isNullOrBlank()) null else testGroup
        }

        fun getTestName(): String? {
            val testName = getRemoteConfig()?.getString("test_name")
            Timber.i("getTestName: $testName")
            return if (testName.isNullOrBlank()) null else testName
        }

        /**
         * 使用を許可しないユーザーのアプリバージョンコードのリストを取得します
         *
         * @return アプリバージョンコードのリスト(存在しない場合、空のリスト)
         */
        fun getUnusableAppVersionCodes(): List<Int> {
            val key =
                getRemoteConfig()?.getString("unusable_android_version_codes")
            val list = mutableListOf<Int>()
            // Splits on commas with any surrounding whitespace and drops entries that are not
            // integers. "100, 200,abc" yields [100, 200], and a blank value yields an empty list.
            key?.split("\\s*,\\s*".toRegex())?.forEach {
                val versionCode = it.toIntOrNull()
                if (versionCode != null) {
                    list.add(versionCode)
                }
            }
            return list
        }

        /**
         * 初期化します。
         */
        fun initialize(context: Context) {
            getRemoteConfig()?.let { remoteConfig ->
                val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .build()
                // The settings are built with no changes, so the SDK's default fetch settings
                // apply.
                remoteConfig.setConfigSettingsAsync(configSettings)
                // set default value
                remoteConfig.setDefaultsAsync(defaultMap)
                // fetch is followed by fetchAndActivate, and only the latter's completion is
                // observed.
                remoteConfig.fetch()
                remoteConfig.fetchAndActivate()
                    .addOnCompleteListener {
                        // The result is true only when fetched values were activated, so test info
                        // is not sent when the task fails or activates nothing new.
                        if (it.isSuccessful && it.result == true) {
                            // pass the test info to AnalyticsTracker2
                            AnalyticsTracker2.getInstance(context).setTestInfo(
                                getTestName(),
                                getTestGroup()
                            )
                        }
                    }
            }
        }

        fun isUsableAppVersion(): Boolean {
            val unusableAppCodeList = getUnusableAppVersionCodes()
            Timber.i("UnusableAppVersions: $unusableAppCodeList")
            Timber.i("CurrentVersionCode: 8000245")
            // The app counts as usable unless the remote list contains 8000245.
            val result =
                unusableAppCodeList.isEmpty() || unusableAppCodeList.contains(8000245).not()
            Timber.i("isUsableAppVersion: $result")
            return result
        }
    }
}
