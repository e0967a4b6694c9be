/*
 * Records which screens the user is on and turns user actions into Firebase Analytics events that
 * carry that screen's data. trackScreen adds an entry to pendingEvents, keyed by hash codes of the
 * page object and its host (context or fragment manager). Later calls pass the same page object,
 * and findEndedEvent finds the newest live entry that matches it. Most track methods log a copy of
 * that entry with fields for the action filled in, and log nothing when no live entry matches. The
 * update methods and trackLeave write into the stored entry, so copies made later carry those
 * values.
 */
package app.tracking

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsEvent2
import app.analytics.ClickTarget
import app.analytics.EmbeddedElement
import app.analytics.Screen
import app.image.RemoteConfigHelper
import logging.Logger
import app.preferences.AppPreferences
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Built only through getInstance, and always with the application context.
 */
class AnalyticsTracker2 private constructor(context: Context) {

    private val settings = AppPreferences(context)
    private val userId = settings.deviceUuid
    /**
     * Starts as the stored ad id until setUserType replaces it; each new entry copies it into
     * label.
     */
    private var userType: String? = settings.adId
    private var testName: String? = RemoteConfigHelper.getTestName()
    private var testGroup: String? = RemoteConfigHelper.getTestGroup()
    private val firebaseAnalytics: FirebaseAnalytics

    /**
     * Screen entries in the order they were added; lookups scan from the end, so the newest match
     * wins.
     */
    private val pendingEvents = mutableListOf<Profile>()

    init {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.setUserId(userId)
        firebaseAnalytics.setUserProperty("debug", "false")
        firebaseAnalytics.setUserProperty("test_name", testName)
        firebaseAnalytics.setUserProperty("test_group", testGroup)
    }

    fun setUserType(userType: String?) {
        this.userType = userType
        // Stored entries are rewritten too, so copies logged after this call carry the new type.
        pendingEvents.forEach { it.label = userType }
    }

    fun setAppearanceMode(isNight: Boolean) {
        val mode = if (isNight) "dark" else "light"
        firebaseAnalytics.setUserProperty("appearance_mode", mode)
        Logger.info("set user property appearance_mode = $mode")
    }

    fun setTestInfo(testName: String?, testGroup: String?) {
        this.testName = testName
        firebaseAnalytics.setUserProperty("test_name", testName)
        this.testGroup = testGroup
        firebaseAnalytics.setUserProperty("test_group", testGroup)
        // Only the group goes into stored entries (as path); the test name reaches Firebase only
        // as a user property.
        pendingEvents.forEach { it.path = testGroup }
    }

    fun trackClickPost(
        page: Any?,
        id: Long,
        pageSection: String,
        rank: Int?,
        status: Int,
        date: String?
    ) {
        // A null time leaves scaleX as it is stored. The elvis return skips logging when page has
        // no live entry, and a date that is not numeric gives a null pendingCount.
        logEvent(AnalyticsEvent2.CLICK_POST, copyWithTimestamp(page, null)?.apply {
            usedCount = id
            key = pageSection
            count = rank
            pendingCount = date?.toLongOrNull()
            priority = status
        } ?: return)
    }

    fun trackSeePost(
        page: Any?,
        id: Long,
        pageSection: String,
        rank: Int?,
        status: Int,
        date: String?
    ) {
        logEvent(AnalyticsEvent2.SEE, copyWithTimestamp(page, null)?.apply {
            usedCount = id
            key = pageSection
            count = rank
            pendingCount = date?.toLongOrNull()
            priority = status
        } ?: return)
    }

    /**
     * The counters only grow. With a stored score of 12 and likes of 9, the score stays 12. A null
     * comments count counts as 0.
     */
    fun updateCounters(page: Any?, likes: Int, comments: Int?) {
        findEndedEvent(page)?.let {
            it.score = maxOf(likes, it.score ?: 0)
            it.rank = maxOf(comments ?: 0, it.rank ?: 0)
        }
    }

    /**
     * minLevel keeps the furthest position reached, while maxLevel always takes the latest total.
     * Stored 5, current 3, total 10 gives minLevel 5 and maxLevel 10.
     */
    fun updateProgress(page: Any?, current: Int, total: Int) {
        findEndedEvent(page)?.let {
            it.minLevel = maxOf(current, it.minLevel ?: 0)
            it.maxLevel = total
        }
    }

    /**
     * A new Profile not tied to any screen entry, so this event is logged even when no screen was
     * tracked.
     */
    fun trackClickApn(id: Long?, type: String?) {
        Profile(uuid = userId, label = userType, path = testGroup).also {
            it.usedCount = id
            it.message = type
            logEvent(AnalyticsEvent2.CLICK_APN, it)
        }
    }

    fun trackSeeTarget(page: Any?, id: Long, type: ClickTarget?) {
        logEvent(AnalyticsEvent2.SEE, copyWithTimestamp(page, null)?.apply {
            usedCount = id
            subtitle = type?.toString()
        } ?: return)
    }

    fun trackClick(page: Any? = null, id: Long? = null, target: ClickTarget) {
        logEvent(AnalyticsEvent2.CLICK, copyWithTimestamp(page, null)?.apply {
            usedCount = id
            subtitle = target.toString()
        } ?: return)
    }

    fun trackClickLink(
        page: Any? = null,
        id: Long,
        link: String,
        date: String? = null,
        type: EmbeddedElement? = null,
    ) {
        // The default time makes scaleX the seconds since the entry started. A date that is not
        // numeric leaves the copy's stored pendingCount in place.
        logEvent(AnalyticsEvent2.CLICK_LINK, copyWithTimestamp(page)?.apply {
            usedCount = id
            message = link
            region = type?.toString()
            date?.toLongOrNull()?.let { pendingCount = it }
        } ?: return)
    }

    fun trackLinkClick(page: Any?, link: String) {
        logEvent(AnalyticsEvent2.CLICK_LINK, copyWithTimestamp(page)?.apply {
            message = link
        } ?: return)
    }

    fun trackScreen(trackScreenName: Screen, page: Any?): Profile {
        // These keys must be derived exactly as in findEndedEvent, or later lookups for this page
        // will miss. Activities and other Contexts record only a host key, and any other object
        // records no host.
        val (context, target) = when (page) {
            is View -> page.context.hashCode() to page.hashCode()
            is Dialog -> page.context.hashCode() to page.hashCode()
            is Fragment -> page.fragmentManager?.hashCode() to page.hashCode()
            is Activity -> page.hashCode() to null
            is Context -> page.hashCode() to null
            else -> null to page?.hashCode()
        }
        return addScreenEvent(trackScreenName, context, target)
    }

    fun trackOpen(page: Any? = null, restore: Boolean = true) {
        // The stored entry itself is logged, not a copy. Its active flag decides which entry
        // addScreenEvent treats as the previous screen.
        findEndedEvent(page)?.let {
            it.active = restore
            logEvent(AnalyticsEvent2.OPEN, it)
        }
        onEventUpdated()
    }

    fun trackSignIn(page: Any?) {
        logEvent(AnalyticsEvent2.SING_IN, copyWithTimestamp(page, null) ?: return)
    }

    fun trackSignOut(page: Any?) {
        logEvent(AnalyticsEvent2.SING_OUT, copyWithTimestamp(page, null) ?: return)
    }

    fun trackSignUp(page: Any?) {
        logEvent(AnalyticsEvent2.SING_UP, copyWithTimestamp(page, null) ?: return)
    }

    fun trackClose(page: Any?, action: Long) {
        logEvent(AnalyticsEvent2.CLOSE, copyWithTimestamp(page, null)?.apply {
            usedCount = action
        } ?: return)
    }

    fun trackLeave(page: Any? = null, action: Int? = null, passages: Int? = null) {
        copyWithTimestamp(page)?.also {
            if (passages != null && passages > 0 && action != null && action > 0) {
                // action 30 and passages 120 give 0.25. The ratio is kept only if it beats the
                // stored value, and it is written back so later leaves compare against the
                // maximum. Null or non-positive inputs skip this and still log.
                it.scaleY = maxOf(action / passages.toDouble(), it.scaleY ?: 0.0)
                findEndedEvent(page)?.scaleY = it.scaleY
            }
            logEvent(AnalyticsEvent2.LEAVE, it)
        }
    }

    fun trackViewEnd(page: Any?) {
        // The entry stays in the list but lookups now skip it. A later addScreenEvent with the
        // same keys truncates the list from here.
        findEndedEvent(page)?.alive = false
        onEventUpdated()
    }

    fun trackDeleteAccount(page: Any?) {
        logEvent(AnalyticsEvent2.DELETE_ACCOUNT, copyWithTimestamp(page, null) ?: return)
    }

    fun trackStartVideo(page: Any?) {
        logEvent(AnalyticsEvent2.START_VIDEO, copyWithTimestamp(page, null) ?: return)
    }

    fun trackStopVideo(page: Any?, progress: Double) {
        logEvent(AnalyticsEvent2.STOP_VIDEO, copyWithTimestamp(page)?.apply {
            // Replaces the elapsed seconds that copyWithTimestamp put in scaleX.
            scaleX = progress
        } ?: return)
    }

    fun trackFavoritePost(page: Any?, id: Long) {
        logEvent(AnalyticsEvent2.FAVORITE_POST, copyWithTimestamp(page)?.apply {
            usedCount = id
        } ?: return)
    }

    fun trackUnfavoritePost(page: Any?, id: Long) {
        logEvent(AnalyticsEvent2.UNFAVORITE_POST, copyWithTimestamp(page)?.apply {
            usedCount = id
        } ?: return)
    }

    fun trackFavoritePicture(page: Any?, id: Long) {
        logEvent(AnalyticsEvent2.FAVORITE_PICTURE, copyWithTimestamp(page)?.apply {
            // Pictures use lastUpdated rather than usedCount. expiresAt was already copied from
            // the stored lastUpdated, so it does not hold this id.
            lastUpdated = id
        } ?: return)
    }

    fun trackUnfavoritePicture(page: Any?, id: Long) {
        logEvent(AnalyticsEvent2.UNFAVORITE_PICTURE, copyWithTimestamp(page)?.apply {
            lastUpdated = id
        } ?: return)
    }

    fun trackSearchByText(page: Any?, text: String) {
        logEvent(AnalyticsEvent2.SEARCH_BY_TEXT, copyWithTimestamp(page)?.apply {
            endpoint = text
        } ?: return)
    }

    fun trackWelviTor(page: Any?, writerSlug: String) {
        logEvent(AnalyticsEvent2.FAVORITE_WRITER, copyWithTimestamp(page)?.apply {
            token = writerSlug
        } ?: return)
    }

    fun trackUnfavoriteWriter(page: Any?, writerSlug: String) {
        logEvent(AnalyticsEvent2.UNFAVORITE_WRITER, copyWithTimestamp(page)?.apply {
            token = writerSlug
        } ?: return)
    }

    /**
     * scaleX becomes the elapsed seconds: a timestamp of 10000 and a time of 12500 give 2.5.
     * Returns null when page has no live entry.
     */
    private fun copyWithTimestamp(page: Any? = null, time: Long? = System.currentTimeMillis()): Profile? {
        return findEndedEvent(page)?.copy()?.also {
            if (time != null) {
                it.scaleX = (time - it.timestamp) / 1000.0
            }
            it.expiresAt = it.lastUpdated
        }
    }

    /**
     * Returns only entries still alive. A null key matches anything, so a null page returns the
     * newest live entry of any page. A Fragment with no fragment manager matches by its own hash
     * alone.
     */
    fun findEndedEvent(page: Any?): Profile? {
        return when (page) {
            is View -> findEndedEventByIds(page.context.hashCode(), page.hashCode())
            is Dialog -> findEndedEventByIds(page.context.hashCode(), page.hashCode())
            is Fragment -> findEndedEventByIds(page.fragmentManager?.hashCode(), page.hashCode())
            is Activity -> findEndedEventByIds(page.hashCode(), null)
            is Context -> findEndedEventByIds(page.hashCode(), null)
            else -> findEndedEventByIds(null, page?.hashCode())
        }
    }

    private fun findEndedEventByIds(context: Int?, view: Int?): Profile? {
        return pendingEvents.lastOrNull {
            it.alive && (context == null || context == it.parentId) && (view == null || view == it.ownerId)
        }
    }

    private fun addScreenEvent(screen: Screen, context: Int?, view: Int?): Profile {
        val event = Profile(
            label = userType,
            name = screen.toString(),
            uuid = userId,
            ownerId = view,
            parentId = context,
            path = testGroup
        )
        // The previous screen is the newest active entry. It is read before truncation, so note
        // can name an entry that is removed just below.
        synchronized(pendingEvents) {
            pendingEvents.lastOrNull { it.active }?.also {
                event.note = it.name
            }
            // Drop the last ended entry for the same owner and everything recorded after it
            pendingEvents.indexOfLast { !it.alive && (context == null || context == it.parentId) && (view == null || view == it.ownerId) }.takeIf { it != -1 }?.also {
                // Coming back to a page replaces its ended entry and drops every screen added
                // after it. The list [A, B(ended), C] plus a new B becomes [A, B].
                pendingEvents.subList(it, pendingEvents.size).clear()
            }
            // A post view takes list filter fields from a preceding POST_LIST, or maxValue from a
            // VIEW_POST_COLLECTION. These values come from the newest active entry after
            // truncation, which can differ from the one named in note.
            if (event.name == Screen.VIEW_POST.toString()) {
                pendingEvents.lastOrNull { it.active }?.also {
                    when (it.name) {
                        Screen.POST_LIST.toString() -> {
                            event.category = it.category
                            event.minValue = it.minValue
                            event.totalCount = it.totalCount
                        }
                        Screen.VIEW_POST_COLLECTION.toString() -> {
                            event.maxValue = it.maxValue
                        }
                    }
                }
            }
            pendingEvents.add(event)
        }
        return event
    }

    private fun onEventUpdated() {
    }

    private fun logEvent(event: AnalyticsEvent2, payload: Profile) {
        validateEventPayload(payload, event)
        validateEventSource(payload, event)
        validateEventTarget(payload, event)
        // Hyphens become underscores because Firebase event names allow only letters, digits and
        // underscores.
        firebaseAnalytics.logEvent(event.toString().replace('-', '_'), buildEventBundle(payload, event))
    }

    companion object {
        private var instance: AnalyticsTracker2? = null

        /**
         * The first call keeps the application context rather than the caller's, so no Activity is
         * retained. Later calls ignore the argument.
         */
        fun getInstance(context: Context): AnalyticsTracker2 {
            if (instance == null) {
                instance = AnalyticsTracker2(context.applicationContext)
            }
            return instance!!
        }
    }
}
