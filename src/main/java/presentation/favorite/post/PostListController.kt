/*
 * Shows posts from one groupie Section in a RecyclerView and turns item clicks into
 * ClickEvent2.ClickPost values on LiveData. setPosts replaces the whole section, so
 * setBottomMarginEnabled must be called after it or its footer is dropped.
 */
package presentation.favorite.post

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.base.LifecycleRecyclerAdapter
import app.feed.ClickEvent2
import app.feed.Event
import app.ui.ext.setValueThreadSafe
import app.ui.ext.toEventLiveData
import com.telletix.locari.data.model.PostData
import com.xwray.groupie.Section
import post.list.PostItem
import post.list.ProgressBarItem
import post.list.SpaceItem

class PostListController() : LifecycleRecyclerAdapter() {

    private val postsLiveData = MutableLiveData<ClickEvent2>()

    /**
     * Built lazily once, so every observer shares one derived LiveData over postsLiveData.
     */
    val postsState: LiveData<Event<ClickEvent2>> by lazy {
        postsLiveData.toEventLiveData()
    }

    private val feedModel = Section()

    init {
        // Scroll state is held back until the adapter has items, so a restored position survives
        // an empty first pass.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // Set in init because RecyclerView rejects this change once observers are registered.
        setHasStableIds(true)
        add(feedModel)
    }

    fun setPosts(data: List<PostData>) {
        feedModel.update(
            data.map {
                PostItem(
                    postData = it,
                    onClickListener = { item, options ->
                        postsLiveData.setValueThreadSafe(
                            ClickEvent2.ClickPost(
                                item.post,
                                item,
                                options
                            )
                        )
                    }
                )
            }
        )
    }

    fun setBottomMarginEnabled(enabled: Boolean) {
        // Appends a footer after the posts: a progress bar when enabled, otherwise a spacer, both
        // given the same dimension resource.
        if (enabled) {
            feedModel.add(
                ProgressBarItem(
                    com.telletix.locari.R.dimen.layout_bottom_margin
                )
            )
        } else {
            feedModel.add(
                SpaceItem(
                    com.telletix.locari.R.dimen.layout_bottom_margin
                )
            )
        }
    }
}
