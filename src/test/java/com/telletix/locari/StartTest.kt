package com.telletix.locari

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.repository.ServerRule
import app.settings.ui.Screens.settle
import com.google.android.material.navigation.NavigationBarView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start as a phone opens it (README's start command): the server stand-in on a loopback
 * port with the app's servers pointed at it, LocariApplication from the manifest, then the launcher
 * (or, with -Dlink=URL, the activity that the app's intent filters give that link). Once the first
 * screen settles, prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    companion object {
        // Before the Application starts, since its graph builds the clients from this origin
        @ClassRule
        @JvmField
        val server = ServerRule
    }

    /**
     * Hidden views are dropped first, together with their subtrees. Compose content exposes its
     * text only through semantics, and its host view is a ViewGroup, so the ViewRootForTest branch
     * must stay above the ViewGroup branch.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun open(intent: Intent): Activity {
        val context = RuntimeEnvironment.getApplication()
        // Resolves the intent as the system would; the !! fails when no activity takes the link.
        val target = context.packageManager.resolveActivity(intent, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(target.name) as Class<Activity>
        // The explicit class name makes Robolectric start the resolved activity while keeping the
        // intent's action and data.
        return Robolectric.buildActivity(type, intent.setClassName(context, target.name)).setup().get()
    }

    @Test
    fun startShowsTheHomeScreenWithItsTabs() {
        val context = RuntimeEnvironment.getApplication()
        // -Dlink reaches the test as a system property; an empty value counts as no link.
        val link = System.getProperty("link")
        val intent = if (link.isNullOrEmpty()) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        } else {
            // BROWSABLE restricts matching to intent filters that accept links from a browser.
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        }
        val activity = open(intent)
        settle()

        val root = activity.window.decorView
        // The decor view must already be laid out, since createBitmap throws for a zero width or
        // height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target directory must exist or
        // opening the stream throws.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Compose updates its semantics after a frame is drawn
        settle()
        println("== ${activity.javaClass.simpleName}")
        texts(root).forEach(::println)

        // Only the launcher start is sure to show the bottom navigation; a link may open another
        // activity.
        if (link.isNullOrEmpty()) {
            val tabs = activity.findViewById<NavigationBarView>(R.id.bottomNavigation)!!.menu
            // Both the tab order and the tab titles must match.
            assertEquals(
                listOf(R.string.navigation_home, R.string.navigation_search, R.string.navigation_favorite, R.string.navigation_setting)
                    .map(context::getString),
                (0 until tabs.size()).map { tabs.getItem(it).title.toString() }
            )
        }
    }
}
