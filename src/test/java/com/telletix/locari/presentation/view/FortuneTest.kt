/*
 * Exercises the fortune detail and fortune settings screens under Robolectric, with the test
 * server applied as a class rule. Each test writes a birthday, or null, into AppPreferences before
 * opening a screen, since the screens read it as they start. Each then waits with settle for the
 * server calls. It checks the outcome through the local texts helper, the snackbar, a toast, the
 * next started intent or the fragment list. One test switches the server into maintenance and
 * restores it in finally, since every test shares the server.
 */
package com.telletix.locari.presentation.view

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog.BirthdaySettingDialogFragment
import app.preferences.AppPreferences
import app.repository.ServerRule
import app.settings.ui.Screens.settle
import com.telletix.locari.R
import com.telletix.locari.presentation.view.fortune_detail.FortuneDetailActivity
import com.telletix.locari.presentation.view.fortune_setting.FortuneSettingsActivity
import com.telletix.locari.presentation.view.home.HomeActivity
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.ApiServer

/**
 * The fortune for the saved birthday (GET app/get_result on the server stand-in), opened by the
 * fortune link as the app opens it, and the fortune settings with their birthday dialog.
 */
@RunWith(RobolectricTestRunner::class)
class FortuneTest {

    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule
    }

    /**
     * A getter, so each use fetches the application of the test now running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /** The app's preference file, which its PreferenceStore reads. */
    private fun preferences() = AppPreferences(context)

    /**
     * Collects shown, non-blank text depth-first in child order. Hidden or empty TextViews, and
     * leaves that are not TextViews, add nothing.
     */
    private fun texts(view: View): List<String> = when {
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.isShown && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun openFortune() =
        Robolectric.buildActivity(FortuneDetailActivity::class.java, FortuneDetailActivity.createIntent(context)).setup().get().also { settle() }

    private fun openSettings() =
        Robolectric.buildActivity(FortuneSettingsActivity::class.java, FortuneSettingsActivity.createIntent(context)).setup().get().also { settle() }

    @Test
    fun theFortuneLinkShowsTheFortuneForTheSavedBirthday() {
        preferences().birthday = LocalDate.of(1990, 5, 1)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("locari-app://fortune")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Checks first that the manifest routes the link to HomeActivity. The link is then sent to
        // HomeActivity explicitly, which must respond by starting FortuneDetailActivity.
        assertEquals(HomeActivity::class.java.name, context.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val home = Robolectric.buildActivity(HomeActivity::class.java, link.setClass(context, HomeActivity::class.java)).setup().get()
        assertEquals(FortuneDetailActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        val shown = texts(openFortune().window.decorView)
        // 1 May falls under Taurus, so one shown line must start with that sign.
        assertTrue(shown.toString(), shown.any { it.startsWith("Taurus: ") })
    }

    @Test
    fun anUnsupportedBirthdayOffersTheSettings() {
        // Tomorrow, a birthday in the future, is expected to bring the unsupported-birthday
        // snackbar, whose action opens the settings.
        preferences().birthday = LocalDate.now().plusDays(1)
        val activity = openFortune()
        val snackbar = activity.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
        assertEquals(context.getString(R.string.snackbar_error_unsupported_birthday), snackbar.text.toString())
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        settle()
        assertEquals(FortuneSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutABirthdayTheFortuneCloses() {
        preferences().birthday = null
        // With no birthday the activity finishes during setup, so there is nothing to wait for.
        assertTrue(openFortune().isFinishing)
    }

    @Test
    fun theSettingsShowTheBirthdayAndOpenItsDialog() {
        preferences().birthday = LocalDate.of(1990, 5, 1)
        val activity = openSettings()
        // The scroll view's first child is the birthday row. Its only shown text is the date
        // written with the year, month and day characters.
        val row = activity.findViewById<ViewGroup>(R.id.scrollView)!!.getChildAt(0)
        assertEquals(listOf("1990年5月1日"), texts(row))
        row.performClick()
        settle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is BirthdaySettingDialogFragment })
    }

    @Test
    fun aBirthdayTheServerRefusesIsNotStored() {
        preferences().birthday = LocalDate.of(1990, 5, 1)
        val activity = openSettings()
        activity.findViewById<ViewGroup>(R.id.scrollView)!!.getChildAt(0).performClick()
        settle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<BirthdaySettingDialogFragment>().single().requireDialog()
        dialog.findViewById<TextView>(R.id.year)!!.text = "2000"
        dialog.findViewById<TextView>(R.id.month)!!.text = "1"
        dialog.findViewById<TextView>(R.id.day)!!.text = "2"
        // In maintenance the server refuses the request. Resetting it in finally keeps a failed
        // step from leaving it on for later tests.
        ApiServer.data.maintenance = true
        try {
            dialog.findViewById<View>(R.id.submit)!!.performClick()
            settle { ShadowToast.getLatestToast() != null }
        } finally {
            ApiServer.data.maintenance = false
        }
        assertEquals(context.getString(R.string.notice_message_birthday_setting_error), ShadowToast.getTextOfLatestToast())
        // The refused date 2000-1-2 must not replace the birthday stored before the dialog.
        assertEquals(LocalDate.of(1990, 5, 1), preferences().birthday)
    }
}
