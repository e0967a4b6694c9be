/*
 * Launches SearchResultActivity from its intent factory methods and reads the post ids that its
 * RecyclerView's GroupAdapter shows. These ids are compared with what ApiServer.data returns for
 * the same search, tag or category. The last two tests open HomeActivity, switch the bottom
 * navigation to the search item, type into the keyword field and fire the IME search action. They
 * then check the started activity or the history list. settle is called before each read of the
 * screen.
 */
package com.telletix.locari.presentation.view.search_result

import android.content.DialogInterface
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.base.PostItem
import app.repository.ServerRule
import app.settings.ui.Screens.settle
import app.ui.ext.findChildByClass
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telletix.locari.R
import com.telletix.locari.data.model.common.PostCategory
import com.telletix.locari.data.model.common.PostTag
import com.telletix.locari.presentation.view.home.HomeActivity
import com.xwray.groupie.GroupAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ApiServer

/**
 * The Search tab and its results against the server stand-in: keyword, tag and category searches,
 * the sort menu, and the tab's keyword input.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule
    }

    private val context = RuntimeEnvironment.getApplication()

    /**
     * setup() drives the activity through create, start and resume, and makes it visible.
     */
    private fun open(intent: android.content.Intent) =
        Robolectric.buildActivity(SearchResultActivity::class.java, intent).setup().get()

    /** The ids of the posts that the list shows, in order. */
    private fun shownIds(activity: SearchResultActivity): List<Long> {
        val adapter = activity.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as GroupAdapter<*>
        // mapNotNull leaves out items that aren't PostItem and any item whose chain of post ids
        // yields null, so only post ids remain, in adapter order.
        return (0 until adapter.itemCount).mapNotNull { (adapter.getItem(it) as? PostItem<*>)?.post?.post?.id }
    }

    @Test
    fun keywordSearchShowsMatchesAndSortsByRelevance() {
        val activity = open(SearchResultActivity.createKeywordIntent(context, "cafe"))
        // The expected order is the server's "latest" search, which the screen must show before
        // any sort is chosen.
        val latest = ApiServer.data.search("cafe", "latest").map { it.id }
        settle { shownIds(activity).isNotEmpty() }
        assertEquals(latest, shownIds(activity))
        val toolbar = activity.window.decorView.findChildByClass(Toolbar::class.java)!!
        assertEquals("cafe", toolbar.title)

        // Choosing the relevance item reloads the list. The expected ids come from a search with
        // no sort given.
        toolbar.menu.performIdentifierAction(R.id.menu_related, 0)
        val related = ApiServer.data.search("cafe", null).map { it.id }
        // The wait ends once the lists match. The assertion after it reports the difference if
        // they never do.
        settle { shownIds(activity) == related }
        assertEquals(related, shownIds(activity))
    }

    @Test
    fun tagSearchShowsTheTagsPostsWithoutSortMenu() {
        val tag = ApiServer.data.tags.first()
        val activity = open(SearchResultActivity.createTagIntent(context, PostTag(tag.id, tag.name)))
        settle { shownIds(activity).isNotEmpty() }
        // Only as many of the tag's posts as are shown are compared. For example, if 20 rows show
        // and the tag has 30 posts, the 20 shown must be the first 20.
        assertEquals(ApiServer.data.postsOf(tag).map { it.id }.take(shownIds(activity).size), shownIds(activity))
        val toolbar = activity.window.decorView.findChildByClass(Toolbar::class.java)!!
        assertEquals(tag.name, toolbar.title)
        // A null item means the tag search's menu has no relevance sort.
        assertNull(toolbar.menu.findItem(R.id.menu_related))
    }

    @Test
    fun categorySearchShowsTheCategorysPosts() {
        val category = ApiServer.data.categories.first()
        val activity = open(SearchResultActivity.createCategoryIntent(context, PostCategory(category.id, category.name)))
        settle { shownIds(activity).isNotEmpty() }
        // Same prefix comparison as for tags, against the category's posts.
        assertEquals(ApiServer.data.byCategory(category.id).map { it.id }.take(shownIds(activity).size), shownIds(activity))
        assertEquals(category.name, activity.window.decorView.findChildByClass(Toolbar::class.java)!!.title)
    }

    @Test
    fun searchTabOpensResultsForAKeywordAndIgnoresAnEmptyOne() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Selecting the item switches the tab, and settle lets the search screen come up before
        // its field is looked up.
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.navigation_search
        settle()
        val input = home.window.decorView.findChildByClass(EditText::class.java)!!

        input.setText("")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Robolectric's nextStartedActivity removes the intent it returns from its queue. Null
        // here means the empty keyword started nothing, so the next read sees only the start for
        // "cafe".
        assertNull(shadowOf(home).nextStartedActivity)

        input.setText("cafe")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val started = shadowOf(home).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, started.component!!.className)
        // The keyword travels to the results screen under this extra key.
        assertEquals("cafe", started.getStringExtra("BUNDLE_NAME_SEARCH_KEYWORD"))
    }

    @Test
    fun searchHistoryShowsKeywordsAndClears() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.navigation_search
        settle()
        val input = home.window.decorView.findChildByClass(EditText::class.java)!!
        input.setText("cafe")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The history list of the search tab gets one row for the keyword just searched.
        val history = home.findViewById<RecyclerView>(R.id.suggestRecyclerView)!!
        settle { history.adapter!!.itemCount == 1 }
        assertEquals(1, history.adapter!!.itemCount)

        // The toolbar's action asks first, then clears
        home.window.decorView.findChildByClass(Toolbar::class.java)!!.menu.performIdentifierAction(R.id.action_search_history, 0)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until the history list is empty after the confirmation.
        settle { history.adapter!!.itemCount == 0 }
        assertEquals(0, history.adapter!!.itemCount)
    }
}
