package app.settings.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.preferences.AppPreferences
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ApiServer
import server.User

/**
 * What the settings and account tests share: waiting for the app's work (main-thread frames and
 * the IO threads that call the server stand-in), and reading and driving its Compose screens and
 * dialogs through their semantics, as a user taps and types.
 */
object Screens {

    /** Lets posted work, frames and server calls run until [done] holds, for up to about 6 s. */
    fun settle(done: () -> Boolean = { false }) {
        // 60 rounds: the main looper's clock moves 100 ms in each (6 s in all), and the 20 ms real
        // sleep lets the IO threads answer. It returns quietly when time runs out.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** The Compose roots shown over [activity]: its own window and its open dialogs. */
    private fun roots(activity: Activity): List<SemanticsNode> =
        (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .flatMap { composeRoots(it) }
            .map { it.semanticsOwner.unmergedRootSemanticsNode }

    /**
     * Compose content is found at its ViewRootForTest; hidden groups are skipped, so an inactive
     * tab's texts are not listed.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup && view.isShown -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth first, each parent before its children; node() relies on this order when it takes the
     * last match.
     */
    private fun SemanticsNode.all(): Sequence<SemanticsNode> = sequenceOf(this) + children.asSequence().flatMap { it.all() }

    /**
     * EditableText is included, so a field's typed value counts as on-screen text.
     */
    private fun SemanticsNode.text(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** Every text on screen: Compose texts, then the View texts (toolbars, snackbars). */
    fun texts(activity: Activity): List<String> =
        roots(activity).flatMap { root -> root.all().flatMap { it.text() } } + viewTexts(activity.window.decorView)

    private fun viewTexts(view: View): List<String> = when {
        // Hidden views and their children give no text.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Every text on screen once the window has drawn: Compose lays out a loaded list when it draws. */
    fun drawnTexts(activity: Activity): List<String> {
        // Drawing onto a throwaway 1×1 bitmap runs the draw pass, which lays out the loaded list.
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        return texts(activity)
    }

    /** [view] and every view under it. */
    fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** The last node showing [text] (dialogs come after the screen, so they win). */
    fun node(activity: Activity, text: String): SemanticsNode =
        roots(activity).flatMap { it.all() }.last { text in it.text() }

    /** Taps [text]: the nearest clickable node that holds it; then settles until [done] (a snackbar lasts ~2 s). */
    fun tap(activity: Activity, text: String, done: () -> Boolean = { false }) {
        // The text node itself is often not clickable, so the walk goes up to the first ancestor
        // that is; it throws if there is none.
        val node = generateSequence(node(activity, text)) { it.parent }.first { SemanticsActions.OnClick in it.config }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle(done)
    }

    /** Types [value] into the field labelled [label] (the field holds its label). */
    fun type(activity: Activity, label: String, value: String) {
        // Same walk up, to the first ancestor that takes SetText.
        val field = generateSequence(node(activity, label)) { it.parent }.first { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }

    /** Types into the text fields of the dialog or screen in order, one value each. */
    fun typeAll(activity: Activity, vararg values: String) {
        values.forEachIndexed { index, value ->
            val field = roots(activity).last().all().filter { SemanticsActions.SetText in it.config }.elementAt(index)
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
            settle()
        }
    }

    /** An account on the server stand-in, signed in on this device (token and email stored). */
    fun signIn(context: android.content.Context, email: String = "member@example.com", password: String = "password1"): User {
        // ++sequence gives an id that no account in the data set has yet.
        val user = User(++ApiServer.data.sequence, email, password, true, null)
        ApiServer.data.users += user
        // The server's tokens map is keyed by this token, so the app's requests made with it are
        // known as this user.
        val token = "token-${user.id}"
        ApiServer.data.tokens[token] = user
        AppPreferences(context).apply {
            this.token = token
            this.email = email
        }
        return user
    }
}
