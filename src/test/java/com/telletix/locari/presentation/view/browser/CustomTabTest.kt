/*
 * Launches ChromeCustomTabLauncherActivity with a link and checks both ways it can end. When a
 * package offers the custom tabs connection service, the screen starts that package's tab for a
 * result and finishes once the result comes back. When no package offers it, the screen shows a
 * toast and finishes. The package manager's shadow decides which case applies, so only the first
 * test registers a service.
 */
package com.telletix.locari.presentation.view.browser

import android.app.Activity
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Looper
import androidx.browser.customtabs.CustomTabsService
import com.telletix.locari.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A link that AppNavigator hands to ChromeCustomTabLauncherActivity: it opens in the custom tab of
 * a configured browser, and the screen closes when the tab returns or when no such browser exists.
 */
@RunWith(RobolectricTestRunner::class)
class CustomTabTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Only the link matters to these tests; the other arguments are null or -1.
     */
    private fun launch(url: String): ChromeCustomTabLauncherActivity = Robolectric.buildActivity(
        ChromeCustomTabLauncherActivity::class.java,
        ChromeCustomTabLauncherActivity.createIntent(context, url, null, -1L, null)
    ).setup().get()

    @Test
    fun aLinkOpensInTheCustomTabAndTheScreenClosesWhenItReturns() {
        // Registering a service that answers the custom tabs connection action makes this package
        // count as a custom tab browser, and the tab's intent must target it.
        val chrome = ComponentName("com.android.chrome", "org.chromium.CustomTabsConnectionService")
        shadowOf(context.packageManager).apply {
            addServiceIfNotPresent(chrome)
            addIntentFilterForService(chrome, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
        }
        val activity = launch("https://news.example/a")
        // The tab is started for a result, so its intent is read from the started-for-result
        // record.
        val tab = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.android.chrome", tab.intent.`package`)
        assertEquals("https://news.example/a", tab.intent.dataString)

        // Delivering a cancelled result for the tab's intent is what the screen sees when the tab
        // returns.
        shadowOf(activity).receiveResult(tab.intent, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutACustomTabBrowserTheScreenSaysSoAndCloses() {
        val activity = launch("https://news.example/a")
        // The toast is posted to the main looper, so the looper is run until idle before the toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(context.getString(R.string.notice_message_browser_not_found), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
