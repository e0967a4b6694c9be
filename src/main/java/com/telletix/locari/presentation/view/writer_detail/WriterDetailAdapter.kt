/*
 * A Groupie Section holds the post rows between spacer header and footer items. submitPosts
 * replaces the rows, or shows a single OneButtonItem when there are none. Each row's click is
 * pushed into a LiveData that is exposed once as an event stream.
 */
package com.telletix.locari.presentation.view.writer_detail

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import app.base.LifecycleRecyclerAdapter
import app.ui.ext.setValueThreadSafe
import app.ui.ext.toEventLiveData
import app.feed.ClickEvent2

import com.telletix.locari.R
import com.telletix.locari.data.model.PostData

import post.list.OneButtonItem
import post.list.PostItem
import post.list.ProgressBarItem
import post.list.SpaceItem

import com.xwray.groupie.Item
import com.xwray.groupie.Section

class WriterDetailAdapter : LifecycleRecyclerAdapter() {

    private val clickEvents = MutableLiveData<ClickEvent2>()
    val eventLiveData by lazy { clickEvents.toEventLiveData() }

    private val itemAdapter = Section()

    init {
        // Scroll position restoration is held back until the adapter has items, and the section
        // hides its header and footer while it has no rows.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        itemAdapter.setHideWhenEmpty(true)
        itemAdapter.setHeader(SpaceItem(R.dimen.space_1dp))
        itemAdapter.setFooter(SpaceItem(R.dimen.layout_bottom_margin))
        add(itemAdapter)
    }

    fun submitPosts(data: List<PostData>) {
        // Because an empty post list yields OneButtonItem, the section is never empty after a
        // submit. update diffs the new list against the current rows.
        mutableListOf<Item<*>>().apply {
            addAll(data.map { postData ->
                PostItem(
                    postData = postData,
                    onClickListener = { item, activityOptions ->
                        clickEvents.setValueThreadSafe(
                            ClickEvent2.ClickPost(postData, item, activityOptions)
                        )
                    }
                )
            })

            if (isEmpty()) {
                add(OneButtonItem())
            }
        }.let { dataSet ->
            itemAdapter.update(dataSet)
        }
    }

    /**
     * The footer is swapped between a progress row and a spacer that both use the bottom-margin
     * dimension.
     */
    fun setBottomProgressVisible(visible: Boolean) {
        if (visible) {
            itemAdapter.setFooter(ProgressBarItem(R.dimen.layout_bottom_margin))
        } else {
            itemAdapter.setFooter(SpaceItem(R.dimen.layout_bottom_margin))
        }
    }
}
