/*
 * Holds user preferences as plain fields of one object, so values last only as long as the
 * instance and are not shared with other instances. Each setter assigns its field and the matching
 * getter returns it unchanged, with no validation, so a null, empty or negative value reads back
 * exactly as written. The observe methods are not tied to those fields, so a setter never notifies
 * any LiveData they return. Calls need no particular order, and nothing here synchronizes access
 * between threads.
 */
package app.preferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.post.model.FeedCategory
import com.telletix.locari.data.model.common.User
import java.time.LocalDate
import java.time.LocalDateTime

// In-memory stand-in; several operations are unsupported and throw.
class FakeUserPreferences : PreferenceStore {
    private var regId: String? = null
    private var token: String? = null
    private var email: String? = null
    private var adId: String? = null
    private var deviceUuid: String = ""
    private var shownHomeTutorial: Boolean = false
    private var notificationEnabled: Boolean = false
    private var videoAutoPlayEnabled: Boolean = false
    private var sendEmailEnabled: Boolean = false
    private var requestNotificationPermissionShown: Boolean = false
    /**
     * Starts at 0 and no method in this class changes it, so getFinishReadingCountPost always
     * returns 0.
     */
    private var finishReadingCountPost: Long = 0L
    private var reviewDialogFinishReadingPostCount: Long = 0L
    /**
     * Null means no review dialog time is recorded; no method here assigns it, so
     * getReviewDialogTime returns null.
     */
    private var reviewDialogTime: Long? = null
    private var reviewDialogClosed: Boolean = false
    private var activateEventTracked: Boolean = false
    /**
     * Written by setFavoriteNotificationRead but read by no getter, and
     * observeFavoriteNotificationRead returns a separate empty LiveData instead of this value.
     */
    private var isFavoriteNotificationRead: Boolean = false
    private var fortunetellingBirthdayConfigured: Boolean = false
    private var birthday: LocalDate? = null
    private var lastAccessedTime: LocalDateTime? = null
    /**
     * No setter exists here, so getFirstAccessedTime returns null, and getDaysSinceFirstAccess
     * does not read this field.
     */
    private var firstAccessedTime: LocalDateTime? = null
    /**
     * Stored as given with no range check, so any Int, negative included, reads back unchanged;
     * observeDarkMode does not emit it.
     */
    private var darkMode: Int = 0
    /**
     * Created once, so every observeBirthday call returns the same LiveData; its builder block is
     * empty, so it never emits, and setBirthday does not update it.
     */
    private val birthdayChannel: LiveData<LocalDate?> = liveData<LocalDate?> { }

    override fun getRegId() = regId

    override fun setRegId(regId: String?) {
        this.regId = regId
    }

    override fun getToken(): String? = token

    override fun setToken(token: String?) {
        this.token = token
    }

    override fun getEmail(): String? = email

    override fun setEmail(email: String?) {
        this.email = email
    }

    override fun getAdId(): String? = adId

    override fun setAdId(adId: String?) {
        this.adId = adId
    }

    override fun getDeviceUuid(): String = deviceUuid

    override fun setDeviceUuid(deviceUuid: String) {
        this.deviceUuid = deviceUuid
    }

    override fun isHomeTutorialShown(): Boolean = shownHomeTutorial

    override fun setShownHomeTutorial(shown: Boolean) {
        this.shownHomeTutorial = shown
    }

    override fun isNotificationEnabled(): Boolean = notificationEnabled

    override fun setNotificationEnabled(enabled: Boolean) {
        this.notificationEnabled = enabled
    }

    override fun setVideoAutoPlayEnabled(enabled: Boolean) {
        this.videoAutoPlayEnabled = enabled
    }

    override fun isSendEmailEnabled(): Boolean = sendEmailEnabled

    override fun setSendEmailEnabled(enabled: Boolean) {
        this.sendEmailEnabled = enabled
    }

    /**
     * Builds a new LiveData on each call whose block emits nothing, so observers never see the
     * values passed to setToken.
     */
    override fun observeToken(): LiveData<String?> = liveData<String?> { }

    override fun isRequestNotificationPermissionShown(): Boolean = requestNotificationPermissionShown

    override fun setRequestNotificationPermissionShown(shown: Boolean) {
        this.requestNotificationPermissionShown = shown
    }

    /**
     * Delegates to trackEventInternal, whose Nothing return type means this call never completes
     * normally and no count is stored.
     */
    override fun incrementFinishReadingCount(category: FeedCategory) {
        trackEventInternal(category)
    }

    override fun getFinishReadingCount(category: FeedCategory): Long {
        throw Exception()
    }

    override fun isFirstAccess(): Boolean {
        throw Exception()
    }

    override fun isFirstPostDetailVisit(): Boolean {
        throw Exception()
    }

    override fun isFirstPhotoDetailVisit(): Boolean {
        throw Exception()
    }

    override fun isFirstWriterDetailVisit(): Boolean {
        throw Exception()
    }

    override fun isFirstFavoritePhoto(): Boolean {
        throw Exception()
    }

    override fun isFirstWelviTorVisit(): Boolean {
        throw Exception()
    }

    override fun getFinishReadingCountPost(): Long = finishReadingCountPost

    override fun getReviewDialogFinishReadingPostCount(): Long = reviewDialogFinishReadingPostCount

    override fun setReviewDialogFinishReadingPostCount(value: Long) {
        this.reviewDialogFinishReadingPostCount = value
    }

    override fun markReviewDialogTimeIfAbsent(): Boolean {
        throw Exception()
    }

    override fun getReviewDialogTime(): Long? = reviewDialogTime

    override fun isReviewDialogClosed(): Boolean = reviewDialogClosed

    override fun setReviewDialogClosed(closed: Boolean) {
        this.reviewDialogClosed = closed
    }

    override fun isActivateEventTracked(): Boolean = activateEventTracked

    override fun setActivateEventTracked(tracked: Boolean) {
        this.activateEventTracked = tracked
    }

    /**
     * Each call returns a fresh MutableLiveData with no value set, so two callers observe
     * different objects and neither gets the value from setFavoriteNotificationRead.
     */
    override fun observeFavoriteNotificationRead(): LiveData<Boolean> {
        return MutableLiveData()
    }

    override fun observeFavoriteNotificationClosed(): LiveData<Boolean> = liveData<Boolean> { }

    override fun setFavoriteNotificationRead(isFavoriteNotificationRead: Boolean) {
        this.isFavoriteNotificationRead = isFavoriteNotificationRead
    }

    override fun isFortunetellingBirthdayConfigured(): Boolean = fortunetellingBirthdayConfigured

    override fun setFortunetellingBirthdayConfigured(isFortunetellingBirthdayConfigured: Boolean) {
        this.fortunetellingBirthdayConfigured = isFortunetellingBirthdayConfigured
    }

    override fun saveUser(user: User) {
        saveUserInternal(user)
    }

    override fun clearUser() {
        clearInternal()
    }

    /**
     * Declared to return Nothing, so the compiler treats code after any call to it, as in
     * clearUser, as unreachable.
     */
    fun clearInternal(): Nothing {
        throw Exception()
    }

    fun trackEventInternal(category: FeedCategory): Nothing {
        throw Exception()
    }

    fun saveUserInternal(user: User): Nothing {
        throw Exception()
    }

    override fun getBirthday(): LocalDate? = birthday

    override fun setBirthday(birthday: LocalDate?) {
        this.birthday = birthday
    }

    override fun observeBirthday(): LiveData<LocalDate?> = birthdayChannel

    override fun getLastAccessedTime(): LocalDateTime? = lastAccessedTime

    override fun setLastAccessedTime(time: LocalDateTime?) {
        this.lastAccessedTime = time
    }

    override fun getFirstAccessedTime(): LocalDateTime? = firstAccessedTime

    /**
     * Returns 0 whatever firstAccessedTime holds, e.g. also when it is null.
     */
    override fun getDaysSinceFirstAccess(): Long {
        return 0L
    }

    override fun getDarkMode(): Int = darkMode

    override fun setDarkMode(darkMode: Int) {
        this.darkMode = darkMode
    }

    /**
     * Like the other observe methods here, a new MutableLiveData with no value per call,
     * independent of setDarkMode.
     */
    override fun observeDarkMode(): LiveData<Int> {
        return MutableLiveData()
    }

    override fun observeNotificationEnabled(): LiveData<Boolean> {
        return MutableLiveData()
    }

    override fun observeVideoAutoPlayEnabled(): LiveData<Boolean> {
        return MutableLiveData()
    }
}
