package app.injection

import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.repository.ServerRule
import app.settings.ui.Screens.settle
import app.databinding.FavoriteFragmentBinding
import app.settings.ui.Screens.signIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telletix.locari.R
import com.telletix.locari.presentation.view.account.LoginActivity
import com.telletix.locari.presentation.view.home.HomeActivity
import com.telletix.locari.presentation.view.photo.PhotoActivity
import com.telletix.locari.presentation.view.post_detail.PostDetailActivity
import com.telletix.locari.presentation.view.writer_detail.WriterDetailActivity
import org.junit.Assert.assertEquals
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
 * The Favourites tab from the launcher, against the server stand-in: the sign-up-or-log-in prompt
 * for a signed-out user, and each page's list (posts, videos, photos, writers) opening the item
 * that is tapped.
 */
@RunWith(RobolectricTestRunner::class)
class FavouritesTabTest {
    companion object {
        @ClassRule
        @JvmField
        val server = ServerRule
    }

    private val context = RuntimeEnvironment.getApplication()

    /**
     * setup() takes the activity to resumed. Switching tabs still needs settle() before the
     * fragment is attached.
     */
    private fun openFavourites(): FragmentActivity =
        Robolectric.buildActivity(HomeActivity::class.java).setup().get().also {
            it.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.navigation_favorite
            settle()
        }

    /**
     * single() fails unless exactly one FavoriteFragment is attached.
     */
    private fun favourites(activity: FragmentActivity): FavoriteFragment =
        activity.supportFragmentManager.fragments.filterIsInstance<FavoriteFragment>().single()

    private fun binding(activity: FragmentActivity): FavoriteFragmentBinding =
        DataBindingUtil.getBinding(favourites(activity).requireView())!!

    /** Opens the page of [tab] and taps the first item of its list once the server's items show. */
    private fun tapFirst(activity: FragmentActivity, tab: FavoritePagerAdapter.FavoriteTab): Activity {
        val favourites = favourites(activity)
        // A tab's ordinal is its page index in the pager.
        binding(activity).viewPager.currentItem = tab.ordinal
        settle()
        // Pages are children of the favourites fragment and exist only once the pager has settled.
        val page = favourites.childFragmentManager.fragments.single { tab.clazz.isInstance(it) }
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // This waits for more than one row, not just any row, before position 0 is tapped.
        settle { (list.adapter?.itemCount ?: 0) > 1 }
        // The row's own view may have no listener, so the click goes to the first view in it that
        // has one.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClickOnItem()
        settle()
        return activity
    }

    /** Taps the item where its click is handled: the first view in it with a click listener. */
    private fun View.performClickOnItem() {
        // The search is depth-first: the view itself, then its children in order. It returns null
        // when nothing has a listener, and then the !! fails.
        fun clickable(view: View): View? = if (view.hasOnClickListeners()) view else
            (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it)) } }
        clickable(this)!!.performClick()
    }

    /**
     * nextStartedActivity consumes the intent, so a second call gives the next one or null.
     */
    private fun startedScreen(activity: Activity): String? =
        shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun signedOutPromptOpensTheLogIn() {
        val activity = openFavourites()
        // With nobody signed in, tapping the header shows the prompt dialog.
        binding(activity).headerLayout.performClick()
        settle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.loginButton)!!.performClick()
        settle()
        assertEquals(LoginActivity::class.java.name, startedScreen(activity))
    }

    @Test
    fun favouritePostOpensThePost() {
        // Each favourite takes a fresh, increasing value from the server data's sequence.
        signIn(context).favorites.getValue("posts")[1005L] = ++ApiServer.data.sequence
        val activity = tapFirst(openFavourites(), FavoritePagerAdapter.FavoriteTab.POST)
        assertEquals(PostDetailActivity::class.java.name, startedScreen(activity))
    }

    @Test
    fun favouriteVideoOpensThePost() {
        // Post 1004 is stored under "posts" but shows on the VIDEO page.
        signIn(context).favorites.getValue("posts")[1004L] = ++ApiServer.data.sequence
        val activity = tapFirst(openFavourites(), FavoritePagerAdapter.FavoriteTab.VIDEO)
        assertEquals(PostDetailActivity::class.java.name, startedScreen(activity))
    }

    @Test
    fun favouritePhotoOpensThePhoto() {
        signIn(context).favorites.getValue("pictures")[5005L] = ++ApiServer.data.sequence
        val activity = tapFirst(openFavourites(), FavoritePagerAdapter.FavoriteTab.PHOTO)
        assertEquals(PhotoActivity::class.java.name, startedScreen(activity))
    }

    @Test
    fun favouriteWriterOpensTheWriter() {
        // Writers are keyed by the writer's id.
        signIn(context).favorites.getValue("writers")[ApiServer.data.writers.first().id] = ++ApiServer.data.sequence
        val activity = tapFirst(openFavourites(), FavoritePagerAdapter.FavoriteTab.WRITER)
        assertEquals(WriterDetailActivity::class.java.name, startedScreen(activity))
    }
}
