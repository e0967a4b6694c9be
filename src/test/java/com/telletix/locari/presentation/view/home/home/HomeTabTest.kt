package com.telletix.locari.presentation.view.home.home

import android.os.Looper
import org.robolectric.RobolectricTestRunner
import com.google.android.material.tabs.TabLayout
import com.telletix.locari.R
import com.telletix.locari.presentation.view.home.HomeActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.ApiServer

/** The Home tab's jobs from the launcher, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            System.setProperty("locari.server", ApiServer.start())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            ApiServer.stop()
            System.clearProperty("locari.server")
        }
    }

    /** Runs the main looper until [get] gives a value; the app's loads run on IO threads. */
    private fun <T : Any> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun homeShowsTheFeedTabsFromTheServer() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = waitFor { activity.findViewById<TabLayout>(R.id.tabLayout)?.takeIf { it.tabCount > 0 } }
        val names = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }.distinct()
        assertEquals(listOf("Pick up", "New", "Ranking") + ApiServer.data.categories.map { it.name } + "Matome", names)
    }

    @Test
    fun theTabTutorialWaitsOnThePremiumCheck() {
        val unpaid = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { unpaid.findViewById<TabLayout>(R.id.tabLayout)?.takeIf { it.tabCount > 0 } }
        assertEquals(null, unpaid.window.decorView.findViewById<android.view.View>(R.id.submit))

        PremiumState.isPremium = true
        try {
            val paid = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            waitFor { paid.window.decorView.findViewById<android.view.View>(R.id.submit) }
        } finally {
            PremiumState.isPremium = false
        }
    }
}
