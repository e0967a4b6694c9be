/*
 * Starts HomeActivity against the local server and checks its tab strip. It covers the tab names,
 * the tab tutorial gated on the premium flag, what a tap on a post or collection in a tab opens,
 * and how the New feed pages and reloads. The visible feed page is reached as the resumed
 * PostListSubFragment among the child fragments of Home's fragments. Every list fills
 * asynchronously, so views and items are polled with waitFor. A tap is checked only by the class
 * of the next started activity.
 */
package com.telletix.locari.presentation.view.home.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.repository.ServerRule
import app.repository.waitFor
import com.telletix.locari.presentation.view.post_detail.PostDetailActivity
import feed.PostListSubFragment
import org.robolectric.RobolectricTestRunner
import com.google.android.material.tabs.TabLayout
import com.telletix.locari.R
import com.telletix.locari.presentation.view.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.PostItem
import com.xwray.groupie.GroupAdapter
import app.settings.ui.Screens
import com.telletix.locari.presentation.view.collection_detail.PostCollectionDetailActivity

/** The Home tab's jobs from the launcher, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule
    }

    @Test
    fun homeShowsTheFeedTabsFromTheServer() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Tabs arrive from the server, so the strip is polled until it holds at least one.
        val tabs = waitFor { activity.findViewById<TabLayout>(R.id.tabLayout)?.takeIf { it.tabCount > 0 } }
        // distinct() keeps the first of any repeated name, so the check is on the names in order,
        // each counted once.
        val names = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }.distinct()
        // The expected order is three fixed tabs, then each server category in order, then Matome
        // last.
        assertEquals(listOf("Pick up", "New", "Ranking") + ApiServer.data.categories.map { it.name } + "Matome", names)
    }

    @Test
    fun theTabTutorialWaitsOnThePremiumCheck() {
        val unpaid = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { unpaid.findViewById<TabLayout>(R.id.tabLayout)?.takeIf { it.tabCount > 0 } }
        // Without premium, no view with the id submit exists in the window even after the tabs
        // have loaded.
        assertEquals(null, unpaid.window.decorView.findViewById<android.view.View>(R.id.submit))

        // The flag is global, so finally sets it back even if the test fails, and later tests
        // start unpaid.
        PremiumState.isPremium = true
        try {
            val paid = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            // With premium, the test passes once a submit view appears.
            waitFor { paid.window.decorView.findViewById<android.view.View>(R.id.submit) }
        } finally {
            PremiumState.isPremium = false
        }
    }

    /** Opens Home and selects the feed tab named [name], as a user taps it. */
    private fun openTab(name: String): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = waitFor { activity.findViewById<TabLayout>(R.id.tabLayout)?.takeIf { it.tabCount > 0 } }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == name }.select()
        return activity
    }

    @Test
    fun aPostInACategoryFeedOpensThePost() {
        val category = ApiServer.data.categories.first()
        // The titles of the category's posts that are not ads; any of them on screen will do.
        val titles = ApiServer.data.posts.filter { it.category == category && !it.isAd }.map { it.title }.toSet()
        val activity = openTab(category.name)
        // The resumed page is the one whose tab is selected.
        val page = waitFor { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<PostListSubFragment>().firstOrNull { it.isResumed } }
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val title = waitFor { Screens.views(list).filterIsInstance<TextView>().firstOrNull { it.text.toString() in titles } }
        // Clicks the first view with a listener, going up from the title through its parents.
        generateSequence<View>(title) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        waitFor { true }
        assertEquals(PostDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
    @Test
    fun aCollectionInTheMatomeTabOpensItsDetail() {
        val activity = openTab("Matome")
        val title = ApiServer.data.collections.first().title
        waitFor { Screens.drawnTexts(activity).takeIf { title in it } }
        Screens.tap(activity, title)
        assertEquals(PostCollectionDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun aPostInPickupOpensThePost() {
        val activity = openTab("Pick up")
        val titles = ApiServer.data.posts.map { it.title }.toSet()
        // The first drawn text that matches any post title on the server.
        val title = waitFor { Screens.drawnTexts(activity).firstOrNull { it in titles } }
        Screens.tap(activity, title)
        assertEquals(PostDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun theNewFeedPagesOnAtItsEndAndAPullReloadsItsFirstPage() {
        val activity = openTab("New")
        val page = waitFor { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<PostListSubFragment>().firstOrNull { it.isResumed } }
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val adapter = list.adapter as GroupAdapter<*>
        // The post ids of the adapter's post rows, skipping rows that are not PostItem.
        fun shown() = (0 until adapter.itemCount).mapNotNull { (adapter.getItem(it) as? PostItem<*>)?.post?.post?.id }
        val newest = ApiServer.data.newest().map { it.id }
        waitFor { shown().takeIf { it.isNotEmpty() } }
        // The first page is the newest 30 posts in order.
        assertEquals(newest.take(30), shown())

        // Scrolling to the last row loads the next page. The list must then show every post in
        // newest, in order.
        list.scrollToPosition(adapter.itemCount - 1)
        assertEquals(newest, waitFor { shown().takeIf { it.size > 30 } })

        val refresh = list.parent as SwipeRefreshLayout
        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection and called directly. Afterwards only the first 30 posts must remain.
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh).let { it as SwipeRefreshLayout.OnRefreshListener }.onRefresh()
        assertEquals(newest.take(30), waitFor { shown().takeIf { it.size == 30 } })
    }
}
