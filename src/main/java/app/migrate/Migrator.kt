/*
 * Moves locally stored data from an older storage layout. migrate runs three steps in a fixed
 * order: it deletes keys that are no longer used, moves an installation id from a file into the
 * preference store, then converts user data. All three steps share one try, so an exception
 * escaping an earlier step skips the later ones; it is logged, and the finally block always logs
 * the elapsed time. Each step checks for the old key or file before acting, so a later run finds
 * nothing left to move.
 */
package app.migrate

import android.content.Context
import app.legacy.LegacyPreferences
import logging.Logger
import app.preferences.PreferenceStore
import app.ui.ext.durationBetween
import app.ui.ext.DurationFormatter
import app.ui.ext.EpochDateConverter
import app.ui.ext.getLongOrNull
import app.ui.ext.getStringOrNull
import app.ui.ext.putBooleanOrRemove
import app.ui.ext.putString2
import app.ui.ext.removeKey
import com.telletix.locari.data.model.common.User
import java.io.File
import java.io.RandomAccessFile
import java.time.LocalDateTime
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class Migrator(private val context: Context, private val userPreferences: PreferenceStore) {

    // 不要になったキーを Preferences から削除します。
    private fun migratePreferences() {
        // Only a label for the log lines; keys removed from user_data are also logged with this
        // label.
        val type = "Preferences."
        val prefs = LegacyPreferences.open(context)
        val userData = context.getSharedPreferences("user_data", Context.MODE_PRIVATE)

        // Each removal is guarded by contains, so only keys actually present are removed and
        // logged.
        if (prefs.contains("closed")) {
            prefs.removeKey("closed")
            Logger.info("Migrate: Deleted '${"closed"}' from $type")
        }

        if (prefs.contains("reviewed")) {
            prefs.removeKey("reviewed")
            Logger.info("Migrate: Deleted '${"reviewed"}' from $type")
        }

        if (userData.contains("test_group_8_split")) {
            userData.removeKey("test_group_8_split")
            Logger.info("Migrate: Deleted '${"test_group_8_split"}' from $type")
        }

        if (userData.contains("area_code")) {
            userData.removeKey("area_code")
            Logger.info("Migrate: Deleted '${"area_code"}' from $type")
        }

        if (userData.contains("skin_type_code")) {
            userData.removeKey("skin_type_code")
            Logger.info("Migrate: Deleted '${"skin_type_code"}' from $type")
        }

        if (userData.contains("skin_conditione_closed")) {
            userData.removeKey("skin_conditione_closed")
            Logger.info("Migrate: Deleted '${"skin_conditione_closed"}' from $type")
        }
    }

    // ユーザーデータ移行
    private fun migrateUserData() {
        val userData = context.getSharedPreferences("user_data", Context.MODE_PRIVATE)

        // ユーザーデータの移行
        //  user_data.xml にあるユーザー情報を移行します。
        val user = try {
            // The "user" key is removed before its JSON is decoded. Any Throwable from reading or
            // decoding makes user null, and then no email settings are re-saved.
            userData.getStringOrNull("user")?.let {
                userData.removeKey("user")

                Json.decodeFromString<User>(it)
            }
        } catch (_: Throwable) {
            null
        }
        user?.let {
            userPreferences.email = it.email
            userPreferences.sendEmailEnabled = it.can_send_email
            Logger.info("Migrate: Re-saved 'user' to 'email' and 'isSendEmailEnabled'.")
        }

        // キー名を変更
        //  "first_launch_time" -> "first_accessed_time"
        userData.getLongOrNull("first_launch_time")?.let { firstAccessedTime ->
            userData.removeKey("first_launch_time")
            // Times of zero or less become null instead of a converted date. For example, a stored
            // 0 reaches putString2 as null, while a positive epoch value is saved as the
            // LocalDateTime's string form.
            firstAccessedTime.toLong()
                .takeIf { it > 0 }
                ?.let { EpochDateConverter.toLocalDateTime(it) }
                .let {
                    userData.putString2("first_accessed_time", it?.toString())
                    Logger.info("Migrate: Rename ${"first_launch_time"} to ${"first_accessed_time"}.")
                }
        }

        // キー名を変更
        //  "last_accessed_at" -> "last_accessed_time"
        userData.getLongOrNull("last_accessed_at")?.let { lastAccessedTime ->
            userData.removeKey("last_accessed_at")
            lastAccessedTime.toLong()
                .takeIf { it > 0 }
                ?.let { EpochDateConverter.toLocalDateTime(it) }
                .let {
                    userData.putString2("last_accessed_time", it?.toString())
                    Logger.info("Migrate: Rename ${"last_accessed_at"} to ${"last_accessed_time"}.")
                }
        }

        // キー名を変更
        //  "birth_day" -> "birthday"
        userData.getLongOrNull("birth_day")?.let {
            userData.removeKey("birth_day")

            // The same rule applies to birthdays, but the value is converted to a date without a
            // time.
            it.toLong()
                .takeIf { it > 0 }
                ?.let { EpochDateConverter.toLocalDate(it) }
                .let { birthday ->
                    userData.putString2("birthday", birthday?.toString())
                    Logger.info("Migrate: Rename ${"birth_day"} to ${"birthday"}.")
                }
        }

        // ホーム画面のチュートリアルが表示されたか否かの情報を追加。
        if (!userData.contains("shown_home_tutorial") && userPreferences.firstAccessedTime != null) {
            val firstAccessedTime = userPreferences.firstAccessedTime
            val firstAccessedDuration =
                firstAccessedTime?.durationBetween(LocalDateTime.now())
            val shownHomeTutorial = firstAccessedDuration?.toMinutes()?.let {
                // The tutorial counts as shown only when more than one minute has passed since
                // first access. For example, 5 minutes gives true and 1 minute gives false. A null
                // duration falls through to false.
                return@let !(it <= 1)
            } ?: false
            userData.putBooleanOrRemove("shown_home_tutorial", shownHomeTutorial)
            Logger.info("Migrate: Set shown_home_tutorial from the value of first_accessed_time.")
        }
    }

    private fun migrateInstallationIdFromFileToPreference() {
        // This stays null unless the file is read, so any failure inside the try leaves the
        // preference untouched.
        var deviceUuid: String? = null

        try {
            // INSTALLATION ファイルを探します。
            val file = File(context.filesDir, "INSTALLATION")
            if (file.exists()) {
                val accessFile = RandomAccessFile(file, "r")
                val data = ByteArray(accessFile.length().toInt())
                accessFile.readFully(data)
                accessFile.close()

                // The whole file is taken as the UTF-8 id, and the file is deleted only after its
                // contents are read.
                deviceUuid = data.toString(Charsets.UTF_8).toString()
                file.delete()  // 取得できたので削除
            }
        } catch (_: Throwable) {
        }

        // UUID を読み込めた場合
        deviceUuid?.let {
            userPreferences.deviceUuid = it
            Logger.info("Migrate: Moved UUID from File to Preference.")
        }
    }

    fun migrate() {
        val taskName = "Migrate"
        // The start time is taken before the steps run, so the logged duration also covers a run
        // that ended in an exception.
        val beforeTime = LocalDateTime.now()

        try {
            migratePreferences()
            migrateInstallationIdFromFileToPreference()
            migrateUserData()
        } catch (throwable: Throwable) {
            Logger.error(throwable)
        } finally {
            val duration = beforeTime.durationBetween(LocalDateTime.now())
            Logger.info("Time taken for $taskName -> ${DurationFormatter.format(duration, true)}")
        }
    }
}
