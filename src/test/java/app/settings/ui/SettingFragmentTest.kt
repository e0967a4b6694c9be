/*
 * Drives the home screen's settings tab under Robolectric against the in-process API server that
 * the ServerRule class rule applies around the whole class. Each test opens a fresh HomeActivity
 * through openSettings and taps rows by their visible label with the Screens helpers. It then
 * checks what the tap left behind: AppPreferences values, records in ApiServer.data, or the Intent
 * the activity started. Steps that go through the server are followed by settle, which waits on a
 * condition, before anything is asserted. resetNightMode runs after every test because dark mode
 * is set for the whole process. The 4000dp-high qualifier gives the page room to lay out rows far
 * down it.
 */
package app.settings.ui

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatDelegate
import app.preferences.AppPreferences
import app.repository.ServerRule
import app.settings.ui.Screens.settle
import app.settings.ui.Screens.signIn
import app.settings.ui.Screens.tap
import app.settings.ui.Screens.texts
import app.settings.ui.Screens.typeAll
import app.settings.ui.Screens.views
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.navigation.NavigationBarView
import com.telletix.locari.R
import com.telletix.locari.presentation.view.account.CreateActivity
import com.telletix.locari.presentation.view.account.LoginActivity
import com.telletix.locari.presentation.view.account.UnsubscribeActivity
import com.telletix.locari.presentation.view.account.UserInformationActivity
import com.telletix.locari.presentation.view.history.HistoriesActivity
import com.telletix.locari.presentation.view.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ApiServer
import server.UnregisteredUser

/**
 * The settings tab of the home screen (SettingFragment and its Compose page) against the server
 * stand-in: its toggles, the birthday, its links, the account rows and logging out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class SettingFragmentTest {

    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule
    }

    /**
     * Robolectric's application for the current test. The AppPreferences built on it is read after
     * taps to see what the screen stored.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val preferences = AppPreferences(context)

    private fun string(id: Int) = context.getString(id)

    /** The home screen with its settings tab selected. */
    private fun openSettings(): Activity {
        // The package's launcher intent opens the app as a user would. The !! fails at once if no
        // launcher activity is declared.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // Switching the bottom navigation item shows the settings page, which appears later.
        // settle polls until the licences row's label is among the visible texts, and the tests
        // take that as the page being ready.
        activity.findViewById<NavigationBarView>(R.id.bottomNavigation)!!.selectedItemId = R.id.navigation_setting
        settle { string(R.string.user_settings_view_oss) in texts(activity) }
        return activity
    }

    /**
     * nextStartedActivity pops the oldest intent from the shadow's queue, so each call consumes
     * one. The order of checks must therefore follow the order of taps. A tap that started nothing
     * makes this non-null return fail.
     */
    private fun startedActivity(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /** A phone's store or mail app: without one the app's intent finds no activity. */
    private fun install(action: String, scheme: String? = null) {
        // Robolectric's package manager has no activity for the store or chooser intents. Without
        // one, starting them would find no handler. This registers a made-up activity with a
        // DEFAULT-category filter for the action.
        val app = ComponentName("handler.$action", "Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(app)
        shadowOf(context.packageManager).addIntentFilterForActivity(app, IntentFilter(action).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            // With no scheme the filter matches only intents that carry no data, as the chooser
            // intent does.
            scheme?.let(::addDataScheme)
        })
    }

    @After
    fun resetNightMode() {
        // The night mode is process-wide: a dark choice would recreate the next test's screen
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun togglesWriteThePreferences() {
        // Granted before the screen opens, so the push-notification toggle is not held up by a
        // runtime permission request.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = openSettings()
        // One tap is expected to leave each of these flags false, so both begin enabled. The
        // preferences are read with no settle, so the write has to happen on the tap itself.
        tap(activity, string(R.string.user_settings_view_video_auto_play))
        assertFalse(preferences.videoAutoPlayEnabled)
        tap(activity, string(R.string.user_settings_view_push_notification))
        assertFalse(preferences.notificationEnabled)
        // The dark mode row opens a choice instead of flipping. The second tap picks On, which
        // must both store MODE_NIGHT_YES and apply it as the default night mode.
        tap(activity, string(R.string.user_settings_view_darkmode))
        tap(activity, string(R.string.common_on))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, preferences.darkMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun mailMagazineChangesTheAccount() {
        // An address of its own: the stand-in refuses a change to an account whose address another has
        val user = signIn(context, "mail@example.com")
        val activity = openSettings()
        tap(activity, string(R.string.user_settings_view_mail_magazine))
        // The flag on the returned user changes only after the server handles the request, so
        // settle polls it. The local preference is checked only after that.
        settle { !user.canSendEmail }
        assertFalse(user.canSendEmail)
        assertFalse(preferences.sendEmailEnabled)
    }

    @Test
    fun birthdayIsSentAndStored() {
        // The device as the app's start registers it
        ApiServer.data.unregisteredUsers += UnregisteredUser(preferences.deviceUuid, null, null)
        val activity = openSettings()
        tap(activity, string(R.string.user_settings_view_birth_title))
        // typeAll fills the birthday dialog's fields in order: year, month, day.
        typeAll(activity, "1990", "5", "1")
        // This tap's settle waits for the success snackbar. The next assert repeats the check with
        // the visible texts as its message, to show what appeared instead.
        tap(activity, string(R.string.birthday_setting_dialog_set)) { string(R.string.snackbar_birthday_setting_done) in texts(activity) }
        assertTrue(texts(activity).toString(), string(R.string.snackbar_birthday_setting_done) in texts(activity))
        // The server receives the date without zero padding: 1990-5-1, not 1990-05-01. The check
        // reads the last record, which is the one appended above.
        assertEquals("1990-5-1", ApiServer.data.unregisteredUsers.last().birthday)
        assertEquals(java.time.LocalDate.of(1990, 5, 1), preferences.birthday)
    }

    @Test
    fun theCollapsedToolbarTakesTheThemesSecondaryTextColour() {
        val activity = openSettings()
        // single { it.isShown } fails if there is no visible Toolbar, or more than one.
        val toolbar = views(activity.window.decorView).filterIsInstance<Toolbar>().single { it.isShown }
        // The TypedArray is recycled after reading. getColor(0, 0) gives 0 if the theme has no
        // such attribute.
        val expected = activity.obtainStyledAttributes(intArrayOf(android.R.attr.textColorSecondary)).run { getColor(0, 0).also { recycle() } }
        // The colour the toolbar takes once the bar collapses (applyToolbarColors)
        assertEquals(expected, (toolbar.parent as View).getTag(-693180356))
    }

    @Test
    fun linksOpenTheirPages() {
        // Both handlers are registered before the screen opens: the store intent uses the market
        // scheme, and the contact row goes through a chooser.
        install(Intent.ACTION_VIEW, "market")
        install(Intent.ACTION_CHOOSER)
        val activity = openSettings()
        tap(activity, string(R.string.user_settings_view_user_policy))
        assertEquals("https://media-app.example/user_policy", startedActivity(activity).dataString)
        tap(activity, string(R.string.user_settings_view_privacy_policy))
        assertEquals("https://app-company.example/privacy/", startedActivity(activity).dataString)
        tap(activity, string(R.string.user_settings_view_about_us))
        assertEquals("https://app-company.example/about/", startedActivity(activity).dataString)
        tap(activity, string(R.string.user_settings_view_oss))
        // The licences row starts its activity by class name, not through a URI.
        assertEquals(OssLicensesMenuActivity::class.java.name, startedActivity(activity).component!!.className)
        tap(activity, string(R.string.user_settings_view_review))
        assertEquals("market", startedActivity(activity).data!!.scheme)
        // The contact row asks for confirmation first. The intent then started is a chooser whose
        // EXTRA_INTENT wraps a mailto intent.
        tap(activity, string(R.string.user_settings_view_contact_us))
        tap(activity, string(R.string.dialog_inquiry_yes))
        assertEquals("mailto", startedActivity(activity).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.data!!.scheme)
    }

    @Test
    fun accountRowsOpenTheAccountScreens() {
        // With nobody signed in, the tab shows the guest rows: log in, create account, and
        // history.
        val guest = openSettings()
        tap(guest, string(R.string.user_settings_view_login))
        assertEquals(LoginActivity::class.java.name, startedActivity(guest).component!!.className)
        tap(guest, string(R.string.user_settings_view_create))
        assertEquals(CreateActivity::class.java.name, startedActivity(guest).component!!.className)
        tap(guest, string(R.string.user_settings_view_history))
        assertEquals(HistoriesActivity::class.java.name, startedActivity(guest).component!!.className)

        // A fresh HomeActivity is opened after signIn so the tab is built for a member. That is
        // when the change-info and unsubscribe rows appear.
        signIn(context)
        val member = openSettings()
        tap(member, string(R.string.user_settings_view_change_info_title))
        assertEquals(UserInformationActivity::class.java.name, startedActivity(member).component!!.className)
        tap(member, string(R.string.user_settings_view_unsubscribe))
        assertEquals(UnsubscribeActivity::class.java.name, startedActivity(member).component!!.className)
    }

    @Test
    fun logoutEndsTheSession() {
        signIn(context)
        val activity = openSettings()
        // Kept before logging out, so the server's token list can be searched for it afterwards.
        val token = preferences.token
        tap(activity, string(R.string.user_settings_view_logout))
        tap(activity, string(R.string.common_yes))
        // Logging out goes through the server. settle waits until the stored token is cleared, and
        // the server must also have dropped it. Once the done snackbar shows, the guest login row
        // has to be back.
        settle { preferences.token == null }
        assertNull(preferences.token)
        assertTrue(token !in ApiServer.data.tokens)
        settle { string(R.string.snackbar_logout_done) in texts(activity) }
        assertTrue(string(R.string.user_settings_view_login) in texts(activity))
    }
}
