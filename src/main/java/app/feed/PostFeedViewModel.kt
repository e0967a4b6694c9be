/*
 * Holds the LiveData streams behind a post feed. Item clicks pass through distinctUntilChanged and
 * reach filteredFeed as an Event only when the clicked PostItem holds at least one ads placeholder
 * post. items is filtered the same way into filteredAds. adRequests is exposed as adRequestSource,
 * which is wrapped by toEventLiveData on first access.
 */
package app.feed

import com.xwray.groupie.Item
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.RecyclerView
import app.base.PostItem
import app.ui.ext.nullIfEmpty
import app.ui.ext.toEventLiveData

class PostFeedViewModel {
    var recyclerView: RecyclerView? = null

    private val listResult = MutableLiveData<List<Triple<Int, Boolean, Item<*>>>>()

    val itemClicks = MutableLiveData<Item<*>>()

    // Emits clicked post items that contain an ads placeholder post
    val filteredFeed: MediatorLiveData<Event<PostItem<*>>> = MediatorLiveData<Event<PostItem<*>>>().apply {
        // distinctUntilChanged drops a repeat of an equal item, so clicking one item twice in a
        // row emits once. A MediatorLiveData forwards source updates only while it has an active
        // observer.
        addSource(itemClicks.distinctUntilChanged()) { item ->
            if (item is PostItem<*>) {
                // Clicks on items that are not PostItems, or that hold no placeholder post, never
                // change value.
                if (item.posts.filter {
                        it.post.isAdsPlaceHolderPost
                    }.nullIfEmpty() != null) {
                    value = create(item)
                }
            }
        }
    }

    val items = MutableLiveData<Item<*>>()

    // Emits post items from [items] that contain an ads placeholder post
    private val filteredAds: MediatorLiveData<Event<PostItem<*>>> = MediatorLiveData<Event<PostItem<*>>>().apply {
        addSource(items.distinctUntilChanged()) { item ->
            if (item is PostItem<*>) {
                if (item.posts.filter {
                        it.post.isAdsPlaceHolderPost
                    }.nullIfEmpty() != null) {
                    value = create(item)
                }
            }
        }
    }

    val adRequests = MutableLiveData<ClickEvent>()

    val adRequestSource: LiveData<Event<ClickEvent>> by lazy {
        adRequests.toEventLiveData()
    }
}
