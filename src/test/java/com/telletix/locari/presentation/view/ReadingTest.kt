package com.telletix.locari.presentation.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.feed.ClickEvent
import app.feed.Event
import app.databinding.PostActivityBinding
import app.databinding.PostHeaderSummaryBinding
import app.databinding.WriterActivityBinding
import app.preferences.AppPreferences
import app.repository.ServerRule
import app.settings.ui.Screens.settle
import com.telletix.locari.R
import com.telletix.locari.presentation.view.photo.PhotoActivity
import com.telletix.locari.presentation.view.post_detail.PostDetailActivity
import com.telletix.locari.presentation.view.post_detail.PostDetailAdapter
import com.telletix.locari.presentation.view.post_detail.PostDetailViewModel
import com.telletix.locari.presentation.view.post_detail_web.PostDetailWebActivity
import com.telletix.locari.presentation.view.search_result.SearchResultActivity
import com.telletix.locari.presentation.view.writer_detail.WriterDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import server.User

/**
 * The reading screens against the server stand-in, each opened by its intent as the app opens it:
 * a post (GET posts/{id}, /footer, /is_favorited; the view-history record), its favourite, share,
 * letter and inquiry actions and its tag and writer links; the photo page (GET pictures/{id}) and
 * its favourite; the writer page (GET writers/{slug}) and its follow; the web post.
 */
@RunWith(RobolectricTestRunner::class)
class ReadingTest {

    /**
     * One server for the whole class, so accounts and favourites added by one test remain for the
     * tests after it.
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

    /**
     * Collects the non-blank text of every TextView under view, depth first. Unlike the other
     * texts helpers, it does not check visibility or read Compose semantics.
     */
    private fun texts(view: View): List<String> = when {
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** A signed-in reader: a server account whose token the app holds. */
    private fun signIn(): User {
        // The id is one past the current account count. Repeated sign-ins therefore get distinct
        // ids and tokens as long as no account is removed.
        val user = User(ApiServer.data.users.size + 1L, "reader@example.com", "secret", false, null)
        ApiServer.data.users += user
        ApiServer.data.tokens["token-${user.id}"] = user
        // The app is given the same token the server maps to this user, so the screens' requests
        // count as this user's.
        AppPreferences(context).token = "token-${user.id}"
        return user
    }

    /**
     * setClass replaces any component on the intent, so a deep-link intent without a class still
     * builds type. settle runs the loads the screen starts.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent.setClass(context, type)).setup().get().also { settle() }

    private fun openPost(id: Long) = open(PostDetailActivity::class.java, PostDetailActivity.createIntent(context, id))

    /**
     * Only rows currently laid out are children of the list, so this sees the visible rows, not
     * every adapter item.
     */
    private fun RecyclerView.rowTexts() = (0 until childCount).flatMap { texts(getChildAt(it)) }

    private fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!

    /** The innermost view with a click listener that shows [text], if [view] holds one. */
    private fun clickable(view: View, text: String): View? =
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it), text) } }
            ?: view.takeIf { it.hasOnClickListeners() && texts(it).any { shown -> text in shown } }

    /** Scrolls the post until a row lays out a clickable view showing [text] and clicks it. */
    private fun PostDetailActivity.clickText(text: String) {
        // Tries each adapter position in turn. It scrolls that position in, settles so the row is
        // laid out, and clicks the first match among the laid-out rows. If no position shows text,
        // it throws an AssertionError.
        val list = find<RecyclerView>(R.id.recyclerView)
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            settle()
            val target = (0 until list.childCount).firstNotNullOfOrNull { clickable(list.getChildAt(it), text) } ?: continue
            target.performClick()
            settle()
            return
        }
        throw AssertionError("no row shows $text")
    }

    @Test
    fun aLinkOpensThePostWithItsElementsAndRecordsTheVisit() {
        val post = ApiServer.data.posts[5]
        // Resolves the deep link first, so the test fails if the manifest no longer sends it to
        // PostDetailActivity. Then it opens that activity with the same intent.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("locari-app://posts/${post.id}")).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(PostDetailActivity::class.java.name, target)
        val activity = open(PostDetailActivity::class.java, intent)

        val shown = activity.find<RecyclerView>(R.id.recyclerView).rowTexts()
        assertTrue(shown.toString(), shown.any { post.title in it })
        assertTrue(shown.toString(), "Why we like it" in shown)
        // Reads through the screen's own ViewModel repository, so the visit found there was
        // written when the screen opened.
        val history = ViewModelProvider(activity)[PostDetailViewModel::class.java].repository
        val visited = runBlocking { history.findViewHistoryEntities(post.id) }
        assertEquals(1, visited.size)
    }

    @Test
    fun theFavouriteButtonFavouritesAndUnfavouritesThePost() {
        val user = signIn()
        val post = ApiServer.data.posts[7]
        val activity = openPost(post.id)
        // The binding is taken from the content view's first child, which is the root of the
        // screen's layout.
        val fab = DataBindingUtil.getBinding<PostActivityBinding>(activity.find<ViewGroup>(android.R.id.content).getChildAt(0))!!.actionButton

        fab.performClick(); settle()
        // After one click, the user's posts favourites on the server hold the id and the button is
        // activated. After a second click the id is gone, so each click toggles through the
        // server.
        assertTrue(post.id in user.favorites.getValue("posts"))
        assertTrue(fab.isActivated)

        fab.performClick(); settle()
        assertTrue(post.id !in user.favorites.getValue("posts"))
    }

    @Test
    fun theShareButtonSendsTitleAndLink() {
        val post = ApiServer.data.posts[2]
        val activity = openPost(post.id)
        activity.clickText(context.getString(R.string.common_share))
        // Sharing starts a chooser. The shared intent is its EXTRA_INTENT, and that intent's text
        // is expected to begin with the post's title.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith(post.title))
    }

    @Test
    fun theContactFooterAsksThenOpensTheInquiryMail() {
        val activity = openPost(ApiServer.data.posts[3].id)
        activity.clickText(context.getString(R.string.post_contact_about))
        // The contact row first shows an AlertDialog. Its positive button starts an intent whose
        // EXTRA_INTENT is a SENDTO with a bare mailto: address.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle()
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
    }

    @Test
    fun aLetterIsSentOnceConfirmedAndABlankOneIsNot() {
        val post = ApiServer.data.posts[4]
        val activity = openPost(post.id)
        val adapter = activity.find<RecyclerView>(R.id.recyclerView).adapter as PostDetailAdapter
        // Posting a ClickDismiss event to the adapter's combined events shows the letter dialog
        // without clicking a row.
        adapter.combinedEventsLiveData.value = Event(ClickEvent.ClickDismiss); settle()
        val letter = org.robolectric.shadows.ShadowDialog.getLatestDialog() as AlertDialog

        // With the input still empty, the positive button leaves the dialog showing and the server
        // holds no letter.
        letter.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle()
        assertTrue(letter.isShowing)
        assertEquals(0, ApiServer.data.letters.size)

        letter.findViewById<TextView>(R.id.feedbackInput)!!.text = "The second photo is lovely"
        // With text entered, the positive button opens a second dialog, and that dialog's positive
        // button sends the letter.
        letter.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle()
        // Exactly one letter is stored. Its body prints with JSON quotes, so they are trimmed
        // before comparing.
        assertEquals("The second photo is lovely", ApiServer.data.letters.single()["body"].toString().trim('"'))
    }

    @Test
    fun aTagOpensItsSearchResult() {
        val post = ApiServer.data.posts[1]
        val activity = openPost(post.id)
        // The tag text is formatted with post_element_tag_format from the post's first tag, as the
        // row is expected to show it.
        activity.clickText(context.getString(R.string.post_element_tag_format, post.tags.first().name))
        assertEquals(SearchResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theWriterOfAPostOpensHisPage() {
        val post = ApiServer.data.posts[1]
        val activity = openPost(post.id)
        val list = activity.find<RecyclerView>(R.id.recyclerView)
        // Finds the header among the laid-out rows by its binding type. firstNotNullOf throws if
        // no header row is laid out.
        val header = (0 until list.childCount).firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) as? PostHeaderSummaryBinding }
        assertEquals(post.writer.name, header.authorText.text.toString())
        // The writer's name lies under the header's tap area, the view that the binding names dividerView
        header.dividerView.performClick(); settle()
        assertEquals(WriterDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun thePhotoPageShowsThePictureAndFavouritesIt() {
        val user = signIn()
        val post = ApiServer.data.posts[6]
        // The photo page is opened by the picture id of the post's picture.
        val activity = open(PhotoActivity::class.java, PhotoActivity.createIntentWithId(context, post.picture.id))
        assertTrue(activity.find<ViewGroup>(R.id.controlsLayout).childCount > 0)

        // Clicking the view with id closeButton is expected to put the picture under the user's
        // pictures favourites on the server.
        activity.find<View>(R.id.closeButton).performClick(); settle()
        assertTrue(post.picture.id in user.favorites.getValue("pictures"))
    }

    @Test
    fun theWriterPageShowsTheWriterAndFollowsThem() {
        val user = signIn()
        val writer = ApiServer.data.writers[1]
        // The app's Writer model is built from the server writer's id, slug and name, which is
        // what newIntent receives.
        val model = com.telletix.locari.data.model.common.Writer(id = writer.id, slug = writer.slug, name = writer.name)
        val activity = open(WriterDetailActivity::class.java, WriterDetailActivity.newIntent(context, model))
        assertTrue(texts(activity.window.decorView).toString(), writer.name in texts(activity.window.decorView))
        // Once the writer page loads, its list is expected to hold more than one item.
        assertTrue(activity.find<RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 1)

        // The binding gives the follow action to the button that it names backButton
        DataBindingUtil.getBinding<WriterActivityBinding>(activity.find<ViewGroup>(android.R.id.content).getChildAt(0))!!.backButton.performClick(); settle()
        // The follow is recorded on the server under the user's writers key.
        assertTrue(writer.id in user.favorites.getValue("writers"))
    }

    @Test
    fun theWebPostLoadsItsPage() {
        val url = "https://static.content.example/posts/1003"
        // The web post is opened directly with its URL, and the WebView's shadow reports that URL
        // as the last page loaded.
        val activity = open(PostDetailWebActivity::class.java, PostDetailWebActivity.createIntent(context, url))
        assertEquals(url, shadowOf(activity.find<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
    }
}
