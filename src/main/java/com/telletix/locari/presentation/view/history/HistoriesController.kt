package com.telletix.locari.presentation.view.history

import adapter.ItemAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.base.LifecycleRecyclerAdapter
import com.telletix.locari.R
import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.toPostData
import ext.asEventLiveData
import ext.setValue
import app.feed.ClickEvent2
import app.feed.Event
import list.PostItem
import post.list.SpaceItem

class HistoriesController : LifecycleRecyclerAdapter() {
    private val clicks: MutableLiveData<ClickEvent2> = MutableLiveData()
    val clickEvents: LiveData<Event<ClickEvent2>> by lazy { clicks.asEventLiveData() }

    private val itemAdapter: ItemAdapter = ItemAdapter()

    init {
        // Scroll position is restored only once the adapter has items, so restoring before the
        // async fetch lands does not reset it to the top.
        setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)

        // Stable ids let the list keep item identity across setItems calls.
        itemAdapter.setHasStableIds(true)
        // Header and footer spacers stay in place around the post items, even when the list is
        // empty.
        itemAdapter.setHeader(SpaceItem(R.dimen.space_1dp))
        itemAdapter.setFooter(SpaceItem(R.dimen.layout_bottom_margin))

        addAdapter(itemAdapter)
    }

    /**
     * Replaces all post items; an empty list leaves only the header and footer spacers.
     */
    fun setPosts(data: List<Post>) {
        itemAdapter.setItems(
            data.map { post ->
                PostItem(
                    data = post.toPostData(),
                    isShowOpenedAt = true
                ) { options ->
                    // The clicked item reports its own post data together with the transition options
                    setValue(clicks, ClickEvent2.Item(post = this.data, category = null, options))
                }
            }
        )
    }
}
