/*
 * Shows a list of posts as a RecyclerView adapter. setPosts turns each Post into a PostItem inside
 * one Section framed by spacer items. Item clicks are pushed into a LiveData that callers observe
 * as events.
 */
package com.telletix.locari.presentation.view.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.base.LifecycleRecyclerAdapter
import com.telletix.locari.R
import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.toPostData
import app.ui.ext.setValueThreadSafe
import app.ui.ext.toEventLiveData
import app.feed.ClickEvent2
import app.feed.Event
import com.xwray.groupie.Section
import post.list.PostItem
import post.list.SpaceItem

class HistoriesController : LifecycleRecyclerAdapter() {
    private val clicks: MutableLiveData<ClickEvent2> = MutableLiveData()
    /**
     * Built on first access from clicks, so every observer shares the same wrapped stream.
     */
    val clickEvents: LiveData<Event<ClickEvent2>> by lazy { clicks.toEventLiveData() }

    private val itemAdapter: Section = Section()

    init {
        // Holds back scroll-state restoration until items exist, since posts are added after the
        // adapter is created.
        setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)

        setHasStableIds(true)
        itemAdapter.setHeader(SpaceItem(R.dimen.space_1dp))
        itemAdapter.setFooter(SpaceItem(R.dimen.layout_bottom_margin))

        add(itemAdapter)
    }

    fun setPosts(data: List<Post>) {
        // Section.update diffs against the current items and replaces only the body, leaving the
        // header and footer in place; every item is marked selected.
        itemAdapter.update(
            data.map { post ->
                PostItem(
                    postData = post.toPostData(),
                    selected = true
                ) { item, options ->
                    // The clicked item reports its own post data together with the transition options
                    clicks.setValueThreadSafe(ClickEvent2.ClickPost(item.post, item, options))
                }
            }
        )
    }
}
