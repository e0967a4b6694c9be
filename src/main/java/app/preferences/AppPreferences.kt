/*
 * Stores user settings, counters and first-event timestamps in two private SharedPreferences
 * files, with every property reading and writing straight through to storage so no value is held
 * in a field. Date and time values are kept as their ISO strings and parsed back on read, while
 * booleans and numbers fall back to fixed defaults when their key is absent. The isFirst* methods
 * and markReviewDialogTimeIfAbsent turn a nullable stored time into a one-shot flag by checking
 * and recording in the same call. The observe methods pass a key and a property getter, plus a
 * setter for the writable ones, to PreferenceLiveData so screens bind to the same stored values.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.post.model.FeedCategory
import app.tracking.CrashlyticsReportHelper
import app.ui.ext.durationBetween
import app.ui.ext.getLongOrNull
import app.ui.ext.getStringOrNull
import app.ui.ext.putBooleanOrRemove
import app.ui.ext.putIntOrRemove
import app.ui.ext.putLongOrRemove
import app.ui.ext.putString2
import com.telletix.locari.data.model.common.User
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.UUID
import javax.inject.Inject

/**
 * ユーザーデータと端末データを SharedPreferences に保存する
 */
class AppPreferences @Inject constructor(@ApplicationContext context: Context) : PreferenceStore {

    /**
     * The file is not opened at construction; the first access through userDataPreferences opens
     * it, and later accesses reuse the same instance.
     */
    private val userDataLazy = lazy {
        context.getSharedPreferences("user_data", Context.MODE_PRIVATE)
    }
    /**
     * Of all members here only deviceUuid reads or writes this file, which keeps the device id
     * apart from the user_data values.
     */
    private val deviceDataLazy = lazy {
        context.getSharedPreferences("device_data", Context.MODE_PRIVATE)
    }

    private val deviceDataPreferences: SharedPreferences
        get() = deviceDataLazy.value
    private val userDataPreferences: SharedPreferences
        get() = userDataLazy.value

    override var email: String?
        get() = userDataPreferences.getStringOrNull(KEY_EMAIL)
        set(value) = userDataPreferences.putString2(KEY_EMAIL, value)

    /**
     * An absent key reads as true, so a fresh install and a user just cleared by clearUser, which
     * writes true, both report enabled.
     */
    override var sendEmailEnabled: Boolean
        get() = userDataPreferences.getBoolean(KEY_SEND_EMAIL_ENABLED, true)
        set(value) = userDataPreferences.putBooleanOrRemove(KEY_SEND_EMAIL_ENABLED, value)

    override var notificationEnabled: Boolean
        get() = userDataPreferences.getBoolean(KEY_NOTIFICATION_ENABLED, true)
        set(value) = userDataPreferences.putBooleanOrRemove(KEY_NOTIFICATION_ENABLED, value)

    override var videoAutoPlayEnabled: Boolean
        get() = userDataPreferences.getBoolean(KEY_VIDEO_AUTO_PLAY_ENABLED, true)
        set(value) = userDataPreferences.putBooleanOrRemove(KEY_VIDEO_AUTO_PLAY_ENABLED, value)

    /**
     * Never returns null: on the first read with no stored id, a random UUID string is generated
     * and returned.
     */
    override var deviceUuid: String
        get() {
            return deviceDataPreferences.getStringOrNull(KEY_DEVICE_UUID) ?: UUID.randomUUID()
                .toString().apply {
                    // Calls this property's own setter with the fresh string so later reads find
                    // the stored id instead of generating a different one each time.
                    deviceUuid = this
                }
        }
        set(value) = deviceDataPreferences.putString2(KEY_DEVICE_UUID, value)

    override var regId: String?
        get() = userDataPreferences.getStringOrNull(KEY_REG_ID)
        set(value) = userDataPreferences.putString2(KEY_REG_ID, value)

    /**
     * Stored as LocalDateTime.toString() and read back with LocalDateTime.parse, which throws
     * DateTimeParseException if the stored text is not in that ISO form; a null value is handed to
     * putString2 as is.
     */
    override var lastAccessedTime: LocalDateTime?
        get() = userDataPreferences.getStringOrNull(KEY_LAST_ACCESSED_TIME)?.let { LocalDateTime.parse(it) }
        set(value) = userDataPreferences.putString2(KEY_LAST_ACCESSED_TIME, value?.toString())

    /**
     * In this class only isFirstAccess writes it, and getDaysSinceFirstAccess reads it.
     */
    override var firstAccessedTime: LocalDateTime?
        get() = userDataPreferences.getStringOrNull(
            KEY_FIRST_ACCESSED_TIME
        )?.let { LocalDateTime.parse(it) }
        set(value) = userDataPreferences.putString2(KEY_FIRST_ACCESSED_TIME, value?.toString())
    /**
     * Uses the same ISO string round trip as lastAccessedTime; this and the four timestamps below
     * are not in PreferenceStore, which reaches them only through the matching isFirst* method.
     */
    var firstFavoritePhotoTime: LocalDateTime?
        get() = userDataPreferences.getStringOrNull(KEY_FIRST_FAVORITE_PHOTO_TIME)?.let {
            LocalDateTime.parse(
                it
            )
        }
        set(value) = userDataPreferences.putString2(
            KEY_FIRST_FAVORITE_PHOTO_TIME,
            value?.toString()
        )
    /**
     * Stored under KEY_FIRST_FAVORITE_WRITER_TIME and backs isFirstWelviTorVisit.
     */
    var firstWelviTorTime: LocalDateTime?
        get() = userDataPreferences.getStringOrNull(KEY_FIRST_FAVORITE_WRITER_TIME)?.let {
            LocalDateTime.parse(
                it
            )
        }
        set(value) = userDataPreferences.putString2(
            KEY_FIRST_FAVORITE_WRITER_TIME,
            value?.toString()
        )
    var firstVisitPhotoDetailTime: LocalDateTime?
        get() = userDataPreferences.getStringOrNull(KEY_FIRST_VISIT_PHOTO_DETAIL_TIME)?.let {
            LocalDateTime.parse(
                it
            )
        }
        set(value) = userDataPreferences.putString2(
            KEY_FIRST_VISIT_PHOTO_DETAIL_TIME,
            value?.toString()
        )
    var firstVisitPostDetailTime: LocalDateTime?
        get() = userDataPreferences.getStringOrNull(KEY_FIRST_VISIT_POST_DETAIL_TIME)?.let {
            LocalDateTime.parse(
                it
            )
        }
        set(value) = userDataPreferences.putString2(
            KEY_FIRST_VISIT_POST_DETAIL_TIME,
            value?.toString()
        )
    var firstVisitWriterDetailTime: LocalDateTime?
        get() = userDataPreferences.getStringOrNull(KEY_FIRST_VISIT_WRITER_DETAIL_TIME)?.let {
            LocalDateTime.parse(
                it
            )
        }
        set(value) = userDataPreferences.putString2(
            KEY_FIRST_VISIT_WRITER_DETAIL_TIME,
            value?.toString()
        )
    /**
     * Check-and-set: returns true only when no first access time is stored, and records the
     * current time in the same call. Example: on a fresh install the first call returns true and
     * saves now; every later call returns false.
     */
    override fun isFirstAccess(): Boolean {
        val t = firstAccessedTime
        return if (t == null) {
            // Recording before returning is what makes the flag one-shot; without this write every
            // call would keep returning true.
            firstAccessedTime = LocalDateTime.now()
            true
        } else false
    }

    /**
     * Same one-shot pattern as isFirstAccess, keyed on firstFavoritePhotoTime; the stored value
     * also keeps the time of the first favorite.
     */
    override fun isFirstFavoritePhoto(): Boolean {
        val t = firstFavoritePhotoTime
        return if (t == null) {
            firstFavoritePhotoTime = LocalDateTime.now()
            true
        } else false
    }

    /**
     * Same one-shot pattern, keyed on firstWelviTorTime.
     */
    override fun isFirstWelviTorVisit(): Boolean {
        val t = firstWelviTorTime
        return if (t == null) {
            firstWelviTorTime = LocalDateTime.now()
            true
        } else false
    }

    /**
     * Same one-shot pattern, keyed on firstVisitPhotoDetailTime.
     */
    override fun isFirstPhotoDetailVisit(): Boolean {
        val t = firstVisitPhotoDetailTime
        return if (t == null) {
            firstVisitPhotoDetailTime = LocalDateTime.now()
            true
        } else false
    }

    /**
     * Same one-shot pattern, keyed on firstVisitWriterDetailTime.
     */
    override fun isFirstWriterDetailVisit(): Boolean {
        val t = firstVisitWriterDetailTime
        return if (t == null) {
            firstVisitWriterDetailTime = LocalDateTime.now()
            true
        } else false
    }

    /**
     * Same one-shot pattern, keyed on firstVisitPostDetailTime.
     */
    override fun isFirstPostDetailVisit(): Boolean {
        val t = firstVisitPostDetailTime
        return if (t == null) {
            firstVisitPostDetailTime = LocalDateTime.now()
            true
        } else false
    }

    /** レビューダイアログを閉じた    */
    override var reviewDialogClosed: Boolean
        get() = userDataPreferences.getBoolean(KEY_REVIEW_DIALOG_CLOSED, false)
        set(value) = userDataPreferences.putBooleanOrRemove(KEY_REVIEW_DIALOG_CLOSED, value)

    /** レビューダイアログ記事閲覧数   */
    override var reviewDialogFinishReadingPostCount: Long
        get() = userDataPreferences.getLong(
            KEY_REVIEW_DIALOG_FINISH_READING_POST_COUNT,
            0
        )
        set(value) = userDataPreferences.putLongOrRemove(KEY_REVIEW_DIALOG_FINISH_READING_POST_COUNT, value)

    /** レビューダイアログ表示日時  */
    override var reviewDialogTime: Long?
        get() = userDataPreferences.getLongOrNull(KEY_REVIEW_DIALOG_TIME)
        set(value) = userDataPreferences.putLongOrRemove(KEY_REVIEW_DIALOG_TIME, value)

    /**
     * @return レビュー表示時刻が未設定の場合、現在時刻で設定できたかどうか
     */
    override fun markReviewDialogTimeIfAbsent(): Boolean {
        // Stores epoch milliseconds from System.currentTimeMillis, unlike the LocalDateTime
        // strings used for the first-event times.
        if (reviewDialogTime == null) {
            reviewDialogTime = System.currentTimeMillis()
            return true
        }
        return false
    }

    override var homeTutorialShown: Boolean
        get() = userDataPreferences.getBoolean(KEY_HOME_TUTORIAL_SHOWN, false)
        set(value) = userDataPreferences.putBooleanOrRemove(KEY_HOME_TUTORIAL_SHOWN, value)

    /**
     * Always bumps the total, even for a null or unlisted category, then bumps at most one
     * per-category counter. Example: with total 4 and FASHION 2, a FASHION call gives total 5 and
     * FASHION 3; a null call instead gives total 5 only.
     */
    override fun increaseFinishReadingCount(category: FeedCategory?) {
        val countPost = finishReadingCountPost
        finishReadingCountPost = countPost + 1

        // Categories other than these six have no counter of their own and fall into the empty
        // else branch.
        when (category) {
            FeedCategory.FASHION -> {
                val countCategoryFashion = finishReadingCountCategoryFashion
                finishReadingCountCategoryFashion = countCategoryFashion + 1
            }
            FeedCategory.RECIPE -> {
                val countCategoryRecipe = finishReadingCountCategoryRecipe
                finishReadingCountCategoryRecipe = countCategoryRecipe + 1
            }
            FeedCategory.HUNDRED_YEN -> {
                val countCategory100yen = finishReadingCountCategory100yen
                finishReadingCountCategory100yen = countCategory100yen + 1
            }
            FeedCategory.HAIR -> {
                val countCategoryHair = finishReadingCountCategoryHair
                finishReadingCountCategoryHair = countCategoryHair + 1
            }
            FeedCategory.LIFE_STYLE -> {
                val countCategoryLifeStyle = finishReadingCountCategoryLifeStyle
                finishReadingCountCategoryLifeStyle = countCategoryLifeStyle + 1
            }
            FeedCategory.BEAUTY -> {
                val countCategoryBeauty = finishReadingCountCategoryBeauty
                finishReadingCountCategoryBeauty = countCategoryBeauty + 1
            }
            else -> {
            }
        }
    }

    /**
     * Returns the per-category counter only; null or any other category gives 0, not the total,
     * which is finishReadingCountPost.
     */
    override fun getFinishReadingCount(category: FeedCategory?): Long {
        return when (category) {
            FeedCategory.FASHION -> this.finishReadingCountCategoryFashion
            FeedCategory.RECIPE -> this.finishReadingCountCategoryRecipe
            FeedCategory.HUNDRED_YEN -> this.finishReadingCountCategory100yen
            FeedCategory.HAIR -> this.finishReadingCountCategoryHair
            FeedCategory.LIFE_STYLE -> this.finishReadingCountCategoryLifeStyle
            FeedCategory.BEAUTY -> this.finishReadingCountCategoryBeauty
            else -> 0
        }
    }

    /**
     * Defaults to 0 when absent; increaseFinishReadingCount is the only method shown that changes
     * it.
     */
    override var finishReadingCountPost: Long
        get() = userDataPreferences.getLong(KEY_COUNT_POST, 0)
        set(value) = userDataPreferences.putLongOrRemove(KEY_COUNT_POST, value)

    /**
     * The six category counters are public on this class but absent from PreferenceStore, which
     * reaches them only through increaseFinishReadingCount and getFinishReadingCount.
     */
    var finishReadingCountCategoryFashion: Long
        get() = userDataPreferences.getLong(KEY_COUNT_CATEGORY_FASHION, 0)
        set(value) = userDataPreferences.putLongOrRemove(KEY_COUNT_CATEGORY_FASHION, value)

    var finishReadingCountCategoryBeauty: Long
        get() = userDataPreferences.getLong(KEY_COUNT_CATEGORY_BEAUTY, 0)
        set(value) = userDataPreferences.putLongOrRemove(KEY_COUNT_CATEGORY_BEAUTY, value)

    var finishReadingCountCategoryLifeStyle: Long
        get() = userDataPreferences.getLong(KEY_COUNT_CATEGORY_LIFESTYLE, 0)
        set(value) = userDataPreferences.putLongOrRemove(KEY_COUNT_CATEGORY_LIFESTYLE, value)

    var finishReadingCountCategoryRecipe: Long
        get() = userDataPreferences.getLong(KEY_COUNT_CATEGORY_RECIPE, 0)
        set(value) = userDataPreferences.putLongOrRemove(KEY_COUNT_CATEGORY_RECIPE, value)

    var finishReadingCountCategory100yen: Long
        get() = userDataPreferences.getLong(KEY_COUNT_CATEGORY_100YEN, 0)
        set(value) = userDataPreferences.putLongOrRemove(KEY_COUNT_CATEGORY_100YEN, value)

    var finishReadingCountCategoryHair: Long
        get() = userDataPreferences.getLong(KEY_COUNT_CATEGORY_HAIR, 0)
        set(value) = userDataPreferences.putLongOrRemove(KEY_COUNT_CATEGORY_HAIR, value)

    /**
     * Stored as LocalDate.toString() and parsed with LocalDate.parse; observeBirthday reads
     * through this getter.
     */
    override var birthday: LocalDate?
        get() = userDataPreferences.getStringOrNull(KEY_BIRTHDAY)?.let { LocalDate.parse(it) }
        set(value) = userDataPreferences.putString2(KEY_BIRTHDAY, value?.toString())

    /**
     * No setter is passed, so this observable is read-only and changes go through birthday itself.
     */
    override fun observeBirthday(): LiveData<LocalDate> = PreferenceLiveData(
        preferences = userDataPreferences,
        key = KEY_BIRTHDAY,
        getter = { birthday }
    )

    /**
     * Write-only here: no getter for this key exists in this class.
     */
    override fun setFortunetellingBirthdayConfigured(value: Boolean) {
        userDataPreferences.putBooleanOrRemove(KEY_FORTUNETELLING_BIRTHDAY_CONFIGURED, value)
    }

    /**
     * Returns 0 both when first access was never recorded and on the day of the first access.
     */
    override fun getDaysSinceFirstAccess(): Long {
        // Unlike isFirstAccess, this never records a first access time, so calling it first on a
        // fresh install leaves firstAccessedTime null.
        return firstAccessedTime?.durationBetween(LocalDateTime.now())?.toDays() ?: 0
    }

    override fun isActivateEventTracked(): Boolean {
        return userDataPreferences.getBoolean(KEY_ACTIVATE_EVENT_TRACKED, false)
    }

    override fun setActivateEventTracked(value: Boolean) {
        userDataPreferences.putBooleanOrRemove(KEY_ACTIVATE_EVENT_TRACKED, value)
    }

    /**
     * Writes only email and the email opt-in from the user; the token is set separately.
     */
    override fun saveUser(user: User) {
        email = user.email
        sendEmailEnabled = user.can_send_email
    }

    /**
     * Resets only email, token and the email opt-in, writing true back to match the getter's
     * default; counters, birthday, regId and the other user_data values stay. Setting token to
     * null here also runs the token setter's Crashlytics report with false.
     */
    override fun clearUser() {
        email = null
        token = null
        sendEmailEnabled = true
    }

    /**
     * Each call builds a new PreferenceLiveData bound to KEY_TOKEN that reads through token.
     */
    override fun observeToken(): LiveData<String?> {
        return PreferenceLiveData(
            preferences = userDataPreferences,
            key = KEY_TOKEN,
            getter = { token }
        )
    }

    override var token: String?
        get() = userDataPreferences.getStringOrNull(KEY_TOKEN)
        set(value) {
            userDataPreferences.putString2(KEY_TOKEN, value)
            // Runs on every write, clearUser included, passing true whenever a token is stored and
            // false when it is set to null.
            CrashlyticsReportHelper.reportLoggedIn(value != null)
        }

    /**
     * Falls back to 1 when no value is stored.
     */
    override var darkMode: Int
        get() = userDataPreferences.getInt(KEY_DARK_MODE, 1)
        set(value) = userDataPreferences.putIntOrRemove(KEY_DARK_MODE, value)

    /**
     * Passes a setter as well as a getter, and the setter assigns darkMode, so any write
     * PreferenceLiveData makes through it lands under the same key.
     */
    override fun observeDarkMode(): MutableLiveData<Int> {
        return PreferenceLiveData(
            preferences = userDataPreferences,
            key = KEY_DARK_MODE,
            setter = { darkMode = it },
            getter = { darkMode }
        )
    }

    /**
     * Same writable wiring as observeDarkMode, for the email opt-in.
     */
    override fun observeSendEmailEnabled(): MutableLiveData<Boolean> {
        return PreferenceLiveData(
            preferences = userDataPreferences,
            key = KEY_SEND_EMAIL_ENABLED,
            setter = { sendEmailEnabled = it },
            getter = { sendEmailEnabled }
        )
    }

    /**
     * Same writable wiring, for notificationEnabled.
     */
    override fun observeNotificationEnabled(): MutableLiveData<Boolean> {
        return PreferenceLiveData(
            preferences = userDataPreferences,
            key = KEY_NOTIFICATION_ENABLED,
            setter = { notificationEnabled = it },
            getter = { notificationEnabled }
        )
    }

    /**
     * Same writable wiring, for videoAutoPlayEnabled.
     */
    override fun observeVideoAutoPlayEnabled(): MutableLiveData<Boolean> {
        return PreferenceLiveData(
            preferences = userDataPreferences,
            key = KEY_VIDEO_AUTO_PLAY_ENABLED,
            setter = { videoAutoPlayEnabled = it },
            getter = { videoAutoPlayEnabled }
        )
    }

    override var adId: String?
        get() = userDataPreferences.getStringOrNull(KEY_AD_ID)
        set(adId) = userDataPreferences.putString2(KEY_AD_ID, adId)

    /**
     * Defaults to false; it is written through setFavoriteNotificationRead and observed through
     * observeFavoriteNotificationRead.
     */
    val isFavoriteNotificationRead: Boolean
        get() = userDataPreferences.getBoolean(KEY_FAVORITE_NOTIFICATION_READ, false)

    override fun setFavoriteNotificationRead(value: Boolean) {
        userDataPreferences.putBooleanOrRemove(KEY_FAVORITE_NOTIFICATION_READ, value)
    }

    /**
     * No setter is passed, so this observable is read-only and writes go through
     * setFavoriteNotificationRead.
     */
    override fun observeFavoriteNotificationRead(): LiveData<Boolean> = PreferenceLiveData(
        preferences = userDataPreferences,
        key = KEY_FAVORITE_NOTIFICATION_READ,
        getter = { isFavoriteNotificationRead }
    )

    /** 通知許可リクエストを表示した */
    override var isRequestNotificationPermissionShown: Boolean
        get() = userDataPreferences.getBoolean(KEY_REQUEST_NOTIFICATION_PERMISSION_SHOWN, false)
        set(value) = userDataPreferences.putBooleanOrRemove(
            KEY_REQUEST_NOTIFICATION_PERMISSION_SHOWN,
            value
        )

    /**
     * These strings are the names values are stored under; changing one leaves any value already
     * stored under the old string unread, so its getter returns the default.
     */
    companion object {
        // user data
        private const val KEY_EMAIL = "email"
        private const val KEY_BIRTHDAY = "birthday"
        private const val KEY_FORTUNETELLING_BIRTHDAY_CONFIGURED = "fortunetelling_birthday_configured"
        private const val KEY_SEND_EMAIL_ENABLED = "send_email_enable"
        private const val KEY_NOTIFICATION_ENABLED = "notification_enable"
        private const val KEY_VIDEO_AUTO_PLAY_ENABLED = "video_auto_play_enable"
        // Although listed with the user data keys, this key is only used with the device_data
        // file.
        private const val KEY_DEVICE_UUID = "uuid"
        private const val KEY_REG_ID = "reg_id"
        private const val KEY_TOKEN = "token"
        private const val KEY_DARK_MODE = "dark_mode"
        private const val KEY_FAVORITE_NOTIFICATION_READ = "favorite_notification_read"
        private const val KEY_HOME_TUTORIAL_SHOWN = "shown_home_tutorial"
        private const val KEY_AD_ID = "ad_id"
        private const val KEY_LAST_ACCESSED_TIME = "last_accessed_time"

        // 初回アクセス日時
        private const val KEY_FIRST_ACCESSED_TIME = "first_accessed_time"
        private const val KEY_FIRST_FAVORITE_PHOTO_TIME = "first_favorite_photo_time"
        private const val KEY_FIRST_FAVORITE_WRITER_TIME = "first_favorite_writer_time"
        private const val KEY_FIRST_VISIT_PHOTO_DETAIL_TIME = "first_visit_photo_detail_time"
        private const val KEY_FIRST_VISIT_WRITER_DETAIL_TIME = "first_visit_writer_detail_time"
        private const val KEY_FIRST_VISIT_POST_DETAIL_TIME = "first_visit_post_detail_time"
        private const val KEY_REQUEST_NOTIFICATION_PERMISSION_SHOWN =
            "shown_request_notification_permission"

        /** 記事閲覧数  */
        private const val KEY_COUNT_POST = "finish_reading_count_post"

        /** カテゴリー別記事閲覧数   */
        private const val KEY_COUNT_CATEGORY_FASHION = "finish_reading_count_category_fashion"
        private const val KEY_COUNT_CATEGORY_BEAUTY = "finish_reading_count_category_beauty"
        private const val KEY_COUNT_CATEGORY_RECIPE = "finish_reading_count_category_recipe"
        private const val KEY_COUNT_CATEGORY_100YEN = "finish_reading_count_category_100yen"
        // The stored string ends in heir; finishReadingCountCategoryHair reads and writes under
        // exactly this text.
        private const val KEY_COUNT_CATEGORY_HAIR = "finish_reading_count_category_heir"
        private const val KEY_COUNT_CATEGORY_LIFESTYLE = "finish_reading_count_category_lifestyle"

        /** レビューダイアログを閉じた    */
        private const val KEY_REVIEW_DIALOG_CLOSED = "review_dialog_closed"

        /** レビューダイアログ表示日時  */
        private const val KEY_REVIEW_DIALOG_TIME = "review_dialog_time"

        /** レビューダイアログ記事閲覧数   */
        private const val KEY_REVIEW_DIALOG_FINISH_READING_POST_COUNT =
            "review_dialog_finish_reading_post_count"

        // event tracker
        private const val KEY_ACTIVATE_EVENT_TRACKED = "activate_event_tracked"
    }
}
