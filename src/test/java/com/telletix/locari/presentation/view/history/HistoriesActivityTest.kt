/*
 * Saves one post to the local view history, opens the history screen and checks that the screen
 * lists it. It then clears the history through the toolbar menu and its confirmation dialog. The
 * post is fetched as JSON from the local server's post endpoint and stored through the DAO of a
 * Room database named local.db. The test expects the screen to list what it stored there.
 */
package com.telletix.locari.presentation.view.history

import android.content.DialogInterface
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.repository.ServerRule
import app.settings.ui.Screens.settle
import com.telletix.locari.R
import com.telletix.locari.data.model.response.PostResponse
import com.telletix.locari.data.room.LocalDatabase
import java.net.URL
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import server.ApiServer

/** The view history screen: the posts read on this device, and clearing them. */
@RunWith(RobolectricTestRunner::class)
class HistoriesActivityTest {

    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule
    }

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun historyListsReadPostsAndClears() {
        // A post read earlier, as the post screen stores it
        val json = URL("${ApiServer.origin()}/v26/posts/${ApiServer.data.posts.first().id}").readText()
        // Lenient parsing that skips unknown keys turns the endpoint's JSON into the post model
        // that the DAO stores.
        val post = Json { ignoreUnknownKeys = true; isLenient = true }.decodeFromString(PostResponse.serializer(), json).post
        // Opens the database file by name rather than in memory, so the screen can read what is
        // saved here.
        val history = Room.databaseBuilder(context, LocalDatabase::class.java, "local.db").build().viewHistoryDao()
        runBlocking { history.saveViewHistoryEntities(arrayOf(post)) }

        val activity = Robolectric.buildActivity(HistoriesActivity::class.java, HistoriesActivity.createIntent(context)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The post between the list's top and bottom spaces
        settle { list.adapter!!.itemCount == 3 }
        assertEquals(3, list.adapter!!.itemCount)

        // Runs the menu's history action directly, which opens the confirmation dialog. Its
        // positive button confirms the clearing.
        activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_history, 0)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Once the post is gone, only the two spacer rows remain, and the stored history must be
        // empty as well.
        settle { list.adapter!!.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(runBlocking { history.getAllViewHistory() }.isEmpty())
    }
}
