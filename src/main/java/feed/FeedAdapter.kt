package feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.base.LifecycleRecyclerAdapter
import app.base.PostItem
import app.feed.ClickEvent
import app.feed.Event
import app.feed.PostFeedView
import app.feed.PostFeedViewModel
import app.preferences.PreferenceStore
import com.telletix.locari.R
import com.telletix.locari.data.model.PostData
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import post.list.ProgressBarItem
import post.list.SpaceItem

/**
 * Combines the lifecycle adapter and the post feed view, forwarding shared callbacks to both
 * parents.
 */
open class FeedAdapter(
    private val userPreferences: PreferenceStore,
) : LifecycleRecyclerAdapter(), PostFeedView {
    private val viewModel = PostFeedViewModel()
    private val itemAdapter = Section()

    init {
        // Scroll position is restored only once items exist, so an empty first load does not
        // consume the saved state.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // A footer is always present, so the list ends with bottom spacing.
        itemAdapter.setFooter(SpaceItem(R.dimen.layout_bottom_margin))

        add(itemAdapter)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Both parents need the attach callback; lifecycle setup runs before the feed view.
        super<LifecycleRecyclerAdapter>.onAttachedToRecyclerView(recyclerView)
        super<PostFeedView>.attachRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Detach is forwarded to both parents in the same order as attach.
        super<LifecycleRecyclerAdapter>.onDetachedFromRecyclerView(recyclerView)
        super<PostFeedView>.detachRecyclerView(recyclerView)
    }

    override val itemEvents: MutableLiveData<Item<*>>
        get() = viewModel.items

    override val adSettings: PreferenceStore
        get() = userPreferences

    override fun setRecyclerView(view: RecyclerView?) {
        viewModel.recyclerView = view
    }

    override fun activateItem(item: Item<*>, position: Int) {
        // The lifecycle adapter tracks the activation and the feed view reports the item event.
        super<LifecycleRecyclerAdapter>.activateItem(item, position)
        onItemEvent(item, position)
    }

    override val itemClicks: MutableLiveData<Item<*>>
        get() = viewModel.itemClicks

    override fun deactivateItem(item: Item<*>, position: Int) {
        super<LifecycleRecyclerAdapter>.deactivateItem(item, position)
    }

    override val adRequests: MutableLiveData<ClickEvent>
        get() = viewModel.adRequests

    open fun filteredFeed(): LiveData<Event<PostItem<*>>> {
        return viewModel.filteredFeed
    }

    open fun adRequestSource(): LiveData<Event<ClickEvent>> {
        return viewModel.adRequestSource
    }

    open fun updateItems(items: List<Any>, changed: List<Any>) {
        // Once something is shown the whole list replaces it (a page, or a reload from the top);
        // on first load the full list is appended. Only PostData entries are wrapped; any other
        // element type is dropped.
        if (itemAdapter.groupCount != 0) {
            // 差分をもとに更新を行う
            submitList(changed.filterIsInstance<PostData>())
        } else {
            itemAdapter.addAll(addSpacers(toFeedItems(items.filterIsInstance<PostData>())))
        }
    }

    /**
     * Shows exactly the given posts (the search results' whole list), diffed against what is shown.
     */
    fun submitList(posts: List<PostData>) {
        itemAdapter.update(addSpacers(toFeedItems(posts)))
    }

    /**
     * Enabled swaps in a BottomSpaceItem footer; disabled restores the plain SpaceItem used at
     * startup.
     */
    fun setBottomMarginEnabled(enabled: Boolean) {
        if (enabled) {
            itemAdapter.setFooter(ProgressBarItem(R.dimen.layout_bottom_margin))
        } else {
            itemAdapter.setFooter(SpaceItem(R.dimen.layout_bottom_margin))
        }
    }
}
