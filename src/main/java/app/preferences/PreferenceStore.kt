/*
 * Declares the preference contract that AppPreferences fulfills over SharedPreferences: stored
 * values, one-shot first-event checks, reading counters and LiveData views. Some values are
 * read-only here though writable in the implementation, such as finishReadingCountPost,
 * firstAccessedTime and reviewDialogTime, so callers holding this type change them only through
 * increaseFinishReadingCount, isFirstAccess and markReviewDialogTimeIfAbsent. In AppPreferences
 * the isFirst* methods and markReviewDialogTimeIfAbsent both query and record, returning true only
 * on the call that first stores their time.
 */
package app.preferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.post.model.FeedCategory
import com.telletix.locari.data.model.common.User
import java.time.LocalDate
import java.time.LocalDateTime

interface PreferenceStore {
    /**
     * ユーザ関連の永続化された内部データ保存
     */
    var email: String?
    var regId: String?

    /** 生年月日    */
    var birthday: LocalDate?
    var homeTutorialShown: Boolean
    /**
     * Both default to true in AppPreferences when never set, and clearUser writes sendEmailEnabled
     * back to true.
     */
    var sendEmailEnabled: Boolean
    var notificationEnabled: Boolean

    /** 動画自動再生   */
    var videoAutoPlayEnabled: Boolean

    /** デバイスuuid（未設定なら生成して保存する）   */
    var deviceUuid: String

    /**
     * 記事閲覧数
     */
    val finishReadingCountPost: Long

    /**
     * 前回アプリアクセス日時
     */
    var lastAccessedTime: LocalDateTime?

    /**
     * 初回アプリアクセス日時
     */
    val firstAccessedTime: LocalDateTime?

    /**
     * アクセストークン
     */
    var token: String?

    /** ダークモード設定 */
    var darkMode: Int

    /**
     * 広告ID
     */
    var adId: String?

    /** お気に入り通知を既読にしたか */
    fun setFavoriteNotificationRead(value: Boolean)

    /** 占いの誕生日設定済み */
    fun setFortunetellingBirthdayConfigured(value: Boolean)

    /** レビューダイアログを閉じた */
    var reviewDialogClosed: Boolean

    /** レビューダイアログ表示日時
     * @return 日時
     */
    val reviewDialogTime: Long?

    /** レビューダイアログ記事閲覧数 */
    var reviewDialogFinishReadingPostCount: Long

    /**
     * @return 有効化イベント送信済み
     */
    fun isActivateEventTracked(): Boolean
    /**
     * Paired with isActivateEventTracked; both use the same stored boolean.
     */
    fun setActivateEventTracked(value: Boolean)

    /**
     * @return アプリ初回アクセスの場合true
     */
    fun isFirstAccess(): Boolean

    /**
     * @return 写真の初回お気に入りならtrue
     */
    fun isFirstFavoritePhoto(): Boolean

    /**
     * @return ライターの初回お気に入りならtrue
     */
    fun isFirstWelviTorVisit(): Boolean

    /**
     * @return 写真詳細初回訪問ならtrue
     */
    fun isFirstPhotoDetailVisit(): Boolean

    /**
     * @return 作者詳細初回訪問ならtrue
     */
    fun isFirstWriterDetailVisit(): Boolean

    /**
     * @return 記事詳細初回訪問ならtrue
     */
    fun isFirstPostDetailVisit(): Boolean

    /**
     * @return レビュー表示時刻が未設定の場合、現在時刻で設定できたかどうか
     */
    fun markReviewDialogTimeIfAbsent(): Boolean

    /** 記事閲覧数とカテゴリー別記事閲覧数をインクリメントする
     * @param category カテゴリー
     */
    fun increaseFinishReadingCount(category: FeedCategory?)

    /** カテゴリー別記事閲覧数
     * @param category カテゴリー
     * @return 閲覧数
     */
    fun getFinishReadingCount(category: FeedCategory?): Long

    /**
     * @return 初回アクセス日から現在時刻までの日数
     */
    fun getDaysSinceFirstAccess(): Long

    /**
     * ユーザ情報を保存
     */
    fun saveUser(user: User)

    /**
     * ユーザ情報を削除
     */
    fun clearUser()

    /**
     * 通知許可リクエストを表示済みか
     */
    var isRequestNotificationPermissionShown: Boolean

    /**
     * The four MutableLiveData observers are given a setter that AppPreferences routes back to the
     * matching property; the three LiveData ones get no setter and change only through their
     * property or setter method.
     */
    fun observeSendEmailEnabled(): MutableLiveData<Boolean>
    fun observeNotificationEnabled(): MutableLiveData<Boolean>
    fun observeVideoAutoPlayEnabled(): MutableLiveData<Boolean>
    fun observeDarkMode(): MutableLiveData<Int>
    fun observeToken(): LiveData<String?>
    fun observeBirthday(): LiveData<LocalDate>
    fun observeFavoriteNotificationRead(): LiveData<Boolean>
}
