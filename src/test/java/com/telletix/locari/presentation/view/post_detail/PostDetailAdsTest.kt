/*
 * Opens PostDetailActivity for one fixed post and checks each ad area when no ad is delivered. The
 * page still shows while the overlay banner stays gone and empty, the Five slot collapses to no
 * height, and the RFP video creative stays hidden. Footer ad rows are found by their item class in
 * the activity's adapter. Each is scrolled to before its view is read, because RecyclerView
 * creates views only for rows it lays out.
 */
package com.telletix.locari.presentation.view.post_detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.preferences.AppPreferences
import app.repository.ServerRule
import app.repository.waitFor
import app.settings.ui.Screens
import com.telletix.locari.R
import java.time.LocalDateTime
import jp.lanmenex.rfp.android.sdk.video.VideoAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import post.list.FiveAdItem
import post.list.WideVideoAdItem
import server.ApiServer

/**
 * A post's page with its ads, opened by its intent against the server stand-in, where no ad network
 * fills: the banner at the bottom, and the footer's Five video slot and RFP in-stream video slot.
 */
@RunWith(RobolectricTestRunner::class)
class PostDetailAdsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule
    }

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * The sixth post on the server, read again on each use.
     */
    private val post get() = ApiServer.data.posts[5]

    private fun open(): PostDetailActivity =
        Robolectric.buildActivity(PostDetailActivity::class.java, PostDetailActivity.createIntent(context, post.id)).setup().get()

    /** The row of the first item of [type], scrolled to and laid out. */
    private fun PostDetailActivity.row(type: Class<*>): View {
        // Polls until the adapter holds an item of the given class, since the rows arrive after
        // loading.
        val position = waitFor { (0 until adapter.itemCount).firstOrNull { type.isInstance(adapter.getItem(it)) } }
        val list = findViewById<RecyclerView>(R.id.recyclerView)!!
        list.scrollToPosition(position)
        // Waits until the row has a view holder, which exists only once the row is laid out.
        Screens.settle { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Collects the text of every TextView under a view, depth first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun withNoFillThePostShowsWithoutTheBanner() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Waits until the post's title is among the list's texts.
        Screens.settle { post.title in texts(list) }
        assertTrue(post.title in texts(list))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.overlayAds)!!.visibility)
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.overlayAdsContainer)!!.childCount)
    }

    @Test
    fun withNoFillTheFiveSlotCollapses() {
        // Five slots load from the seventh day of use on
        AppPreferences(context).firstAccessedTime = LocalDateTime.now().minusDays(8)
        val activity = open()
        val slot = activity.row(FiveAdItem::class.java)
        Screens.settle { true }
        // The collapsed slot has zero height and no five_ads view inside it.
        assertEquals(0, slot.height)
        assertEquals(null, slot.findViewById<View>(R.id.five_ads))
    }

    @Test
    fun withNoFillTheInStreamVideoSlotStaysHidden() {
        val activity = open()
        val slot = activity.row(WideVideoAdItem::class.java)
        Screens.settle { true }
        // The creative view exists, and the !! throws if it does not, but it must stay gone.
        val creative = slot.findViewById<VideoAdView>(R.id.creative)!!
        assertEquals(View.GONE, creative.visibility)
    }
}
