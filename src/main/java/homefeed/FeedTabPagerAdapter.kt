package homefeed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.pickup.ui.PickupFragment
import com.telletix.locari.data.model.response.FeedTab
import com.telletix.locari.presentation.widget.LoopingFragmentAdapter
import feed.PostListSubFragment
import post.collection.ui.PostCollectionListFragment

/**
 * The home feed's tabs from GET feed_tabs: Pickup, the matome list, and a post list per category.
 * Each page gets its tab in its arguments, where its view model reads it.
 */
class FeedTabPagerAdapter(fragment: Fragment) : LoopingFragmentAdapter<FeedTab>(fragment) {

    /**
     * The page of the tab with this hash, taken from the repeated copies' real range; -1 when no
     * tab has it.
     */
    fun indexOf(hash: String?): Int =
        items.indexOfFirst { it.hash == hash }.let { if (it == -1) it else toRealPosition(it) }

    /**
     * isPickUp is checked first, so a tab marked as both shows Pickup. The argument key must match
     * the one the page's view model reads.
     */
    override fun createFragmentForItem(item: FeedTab): Fragment =
        when {
            item.isPickUp -> PickupFragment()
            item.isMatome -> PostCollectionListFragment()
            else -> PostListSubFragment()
        }.apply { arguments = bundleOf("BUNDLE_NAME_FEEDTAB" to item) }
}
