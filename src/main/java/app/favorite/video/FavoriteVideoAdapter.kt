/*
 * Turns a list of posts into grid items held in one Groupie Section and reports taps on them as
 * ClickAction values. Each tap is pushed into a private LiveData that pagingData exposes as
 * Event-wrapped values. submitPosts replaces the section's items, and setBottomLoading swaps the
 * section footer between a progress item and a spacer of the same height.
 */
package app.favorite.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.base.LifecycleRecyclerAdapter
import app.favorite.view.FavoriteVideoItem
import app.feed.ClickAction
import app.feed.Event
import app.ui.ext.setValueThreadSafe
import app.ui.ext.toEventLiveData
import com.telletix.locari.R
import com.telletix.locari.data.model.PostData
import com.xwray.groupie.Section
import post.list.ProgressBarItem
import post.list.SpaceItem

class FavoriteVideoAdapter : LifecycleRecyclerAdapter() {
    private val events = MutableLiveData<ClickAction>()
    val pagingData: LiveData<Event<ClickAction>> by lazy { events.toEventLiveData() }

    init {
        // With PREVENT_WHEN_EMPTY, RecyclerView holds back restored scroll state until the adapter
        // has items, so it is not applied to an empty grid before posts arrive.
        @Suppress("LeakingThis")
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    private val groupAdapter = Section()

    /**
     * Must follow the groupAdapter declaration: properties and init blocks run in source order, so
     * the Section would otherwise still be null here.
     */
    init {
        setHasStableIds(true)
        add(groupAdapter)
    }

    fun submitPosts(data: List<PostData>) {
        val items = data.map { postData ->
            FavoriteVideoItem(postData) { item, options ->
                events.setValueThreadSafe(ClickAction.ClickPost(item.post, options))
            }
        }
        // Section.update diffs against the current items instead of replacing them all.
        groupAdapter.update(items)
    }

    fun setBottomLoading(loading: Boolean) {
        if (loading) {
            groupAdapter.setFooter(ProgressBarItem(R.dimen.layout_bottom_margin))
        } else {
            groupAdapter.setFooter(SpaceItem(R.dimen.layout_bottom_margin))
        }
    }
}
