/*
 * Walks from Home's Search tab to the matome list and on to a collection's detail, and from a
 * collection's detail to one of its posts. Each step checks only which activity was started next.
 * Robolectric records started activities without running them, so each next screen is built by
 * hand from the recorded intent. Views are polled with waitFor because content from the local
 * server arrives asynchronously, and the expected titles are read from ApiServer.data.
 */
package com.telletix.locari.presentation.view.collection

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.repository.ServerRule
import app.repository.waitFor
import app.settings.ui.Screens
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telletix.locari.R
import com.telletix.locari.presentation.view.collection_detail.PostCollectionDetailActivity
import com.telletix.locari.presentation.view.home.HomeActivity
import com.telletix.locari.presentation.view.post_detail.PostDetailActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer

/** The matome list opened from the Search tab, and a collection's detail, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CollectionScreensTest {
    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule
    }

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theSearchTabsMatomeHeaderOpensTheMatomeListAndACollectionItsDetail() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Setting the selected item switches Home to the Search tab, as a tap on the bottom bar
        // would.
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.navigation_search
        // Waits until the Search tab's list is shown, not merely inflated.
        val list = waitFor { home.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.isShown } }
        // The matome section's header carries its action on its title
        val header = context.getString(R.string.list_item_matome_header)
        val action = waitFor { Screens.views(list).filterIsInstance<TextView>().firstOrNull { it.text == header } }
        // The title itself may have no click listener, so the walk goes up its parents to the
        // first view that has one and clicks that.
        generateSequence<View>(action) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(PostCollectionListActivity::class.java.name, started?.component?.className)

        // The matome list is built from the intent Home started, so it gets the same extras.
        val matome = Robolectric.buildActivity(PostCollectionListActivity::class.java, started).setup().get()
        val collection = ApiServer.data.collections.first()
        // Waits until the first collection's title has been drawn.
        waitFor { Screens.drawnTexts(matome).takeIf { collection.title in it } }
        Thread.sleep(700) // taps within 700 ms of the last one are ignored
        Screens.tap(matome, collection.title)
        val detail = shadowOf(matome).nextStartedActivity
        assertEquals(PostCollectionDetailActivity::class.java.name, detail?.component?.className)
    }

    @Test
    fun aCollectionsDetailShowsItsPostsAndOpensOne() {
        val collection = ApiServer.data.collections.first()
        // The detail is opened directly by the collection's id, without going through the list.
        val detail = Robolectric.buildActivity(
            PostCollectionDetailActivity::class.java, PostCollectionDetailActivity.newIntentWithId(context, collection.id),
        ).setup().get()
        // Waits until the collection's first post title is drawn, then taps it.
        waitFor { Screens.drawnTexts(detail).takeIf { collection.posts.first().title in it } }
        Screens.tap(detail, collection.posts.first().title)
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(PostDetailActivity::class.java.name, started?.component?.className)
    }
}
