/*
 * Routes sample URLs through AppNavigator.routeUrl from a bare activity and reads the intent that
 * routing started from that activity's shadow. For some URLs it then builds the target activity
 * with that intent and checks the page its WebView loaded. Links on the app's own scheme are
 * resolved through the package manager, so they depend on the manifest's intent filters. The
 * maintenance test changes shared server state and the process lifecycle, and restores both in
 * finally blocks.
 */
package com.telletix.locari.presentation.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.startup.InitializationProvider
import app.image.AppNavigator
import app.repository.ServerRule
import app.repository.waitFor
import app.settings.ui.Screens
import app.settings.ui.Screens.settle
import com.telletix.locari.R
import com.telletix.locari.presentation.view.browser.InAppBrowserActivity
import com.telletix.locari.presentation.view.browser.LandingPageActivity
import com.telletix.locari.presentation.view.home.HomeActivity
import com.telletix.locari.presentation.view.maintenance.MaintenanceActivity
import com.telletix.locari.presentation.view.post_detail.PostDetailActivity
import com.telletix.locari.presentation.view.search_result.SearchResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.ApiServer
import java.util.concurrent.TimeUnit

/**
 * Links as the app routes them (AppNavigator.routeUrl, the deep links that the manifest gives
 * HomeActivity), the in-app browser and landing page they open, and the maintenance notice that the
 * servers' maintenance opens.
 */
@RunWith(RobolectricTestRunner::class)
class LinksTest {

    /**
     * A class rule, so one server serves every test here. Server state a test sets, such as
     * maintenance, stays until that test resets it.
     */
    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule
    }

    /**
     * A getter, so each use reads the application of the current Robolectric sandbox.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /** The activity that routing [url] from [from] starts, with [referer] as the page it came from. */
    private fun route(url: String, referer: String? = null): Intent {
        // A plain Activity serves as the origin. Its shadow records whatever routeUrl starts, and
        // nextStartedActivity returns that intent.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.routeUrl(from, url, referer)
        return shadowOf(from).nextStartedActivity
    }

    /**
     * setClass points the intent at type, so an intent that names another class, or only a
     * package, still builds the wanted activity. settle lets pending loads finish before
     * assertions run.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent.setClass(context, type)).setup().get().also { settle() }

    @Test
    fun linksReachTheirScreens() {
        assertEquals(PostDetailActivity::class.java.name, route("https://app.example/posts/42").component!!.className)
        assertEquals(SearchResultActivity::class.java.name, route("https://app.example/post_tags/7").component!!.className)
        assertEquals(InAppBrowserActivity::class.java.name, route("https://www.app-domain.example/help").component!!.className)
        // The app's own scheme goes through its intent filters
        val own = route("locari-app://posts/42")
        // The routed intent names only the package, not a class, so resolving it is what shows
        // which activity takes it.
        assertEquals(context.packageName, own.`package`)
        assertEquals(PostDetailActivity::class.java.name, context.packageManager.resolveActivity(own, 0)!!.activityInfo.name)
        // A link followed from a page, with no app or custom tab for it, opens in the in-app browser
        val web = route("https://news.example/a", referer = "https://app.example/posts/42")
        assertEquals(InAppBrowserActivity::class.java.name, web.component!!.className)
        // The routed URL travels in the BUNDLE_NAME_URL extra.
        assertEquals("https://news.example/a", web.getStringExtra("BUNDLE_NAME_URL"))
    }

    @Test
    fun theInAppBrowserLoadsItsPage() {
        val url = "https://www.app-domain.example/help"
        val activity = open(InAppBrowserActivity::class.java, route(url))
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun aLandingPageLinkOpensThePage() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("locari-app://lp/spring")).addCategory(Intent.CATEGORY_BROWSABLE)
        // The landing-page link resolves to HomeActivity. The test then opens the activity
        // HomeActivity starts, to see the page URL it built from the link's path.
        assertEquals(HomeActivity::class.java.name, context.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val home = open(HomeActivity::class.java, link)
        val landing = open(LandingPageActivity::class.java, shadowOf(home).nextStartedActivity)
        assertEquals("https://static.shopsite.example/lp/spring", shadowOf(landing.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun theServersMaintenanceOpensTheMaintenanceNotice() {
        // Set before the startup provider and HomeActivity are created, so the first server call
        // already answers with maintenance. Reset in the outer finally.
        ApiServer.data.maintenance = true
        // As Android does at process start, the startup provider starts the process lifecycle
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        try {
            // The sequence drains the application's started-activity queue until
            // nextStartedActivity returns null, and keeps the first intent for
            // MaintenanceActivity. waitFor is handed that lookup.
            val notice = waitFor {
                generateSequence { shadowOf(context).nextStartedActivity }
                    .find { it.component?.className == MaintenanceActivity::class.java.name }
            }
            val maintenance = Robolectric.buildActivity(MaintenanceActivity::class.java, notice).setup()
            try {
                settle()
                val shown = Screens.texts(maintenance.get())
                assertTrue(shown.toString(), context.getString(R.string.maintenance_view_title) in shown)
                assertTrue(shown.toString(), context.getString(R.string.maintenance_view_message) in shown)
            } finally {
                // Tears the notice down inside the outer try, so it is destroyed before the server
                // flag is cleared and HomeActivity is destroyed.
                maintenance.pause().stop().destroy()
            }
        } finally {
            ApiServer.data.maintenance = false
            // The process lifecycle, which outlives this test, goes back to stopped
            home.pause().stop().destroy()
            // Advances the main looper by one second and runs the tasks then due. This lets
            // lifecycle work posted by the destroy run before the next test.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
    }
}
