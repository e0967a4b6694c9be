/*
 * Builds the home feed list and turns taps in it into navigation requests. A root section with
 * spacing header and footer holds three sections, shown in order: trending tags, collections, then
 * categories. Each setter replaces one section's items. Every item's click callback posts a
 * SearchNavigation value into events, which callers observe through states. Each section hides
 * when empty, so its header disappears with it.
 */
package app.home.feed

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.base.LifecycleRecyclerAdapter
import app.feed.Event
import app.feed.SearchNavigation
import app.post.model.ReadingStatus
import app.ui.ext.setValueThreadSafe as postEvent
import app.ui.ext.toEventLiveData
import com.telletix.locari.R
import com.telletix.locari.data.model.common.PostCategory
import com.telletix.locari.data.model.common.PostTag
import com.telletix.locari.data.model.response.PostCollection
import com.telletix.locari.data.model.response.TrendingTag
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import post.list.SectionHeaderItem
import post.list.SpaceItem
import search.item.CategoryItem
import search.item.MatomeRowItem
import search.item.TrendingTagItem

class HomeFeedBuilder(private val resources: Resources) : LifecycleRecyclerAdapter() {
    /**
     * Written by every click callback below and by the collection header's "view all" action; read
     * only through states.
     */
    private val events = MutableLiveData<SearchNavigation>()
    /**
     * Lazy, so the event wrapper around events is built once, on first access.
     */
    val states: LiveData<Event<SearchNavigation>> by lazy { events.toEventLiveData() }

    init {
        // Defer scroll-state restoration until the adapter has content.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    /**
     * Kotlin runs initializers in declaration order, so rootSection must be declared before the
     * sections that add themselves to it. Their declaration order also sets their display order.
     */
    private val rootSection = Section().apply {
        hideWhenEmpty = true
        header = SpaceItem(R.dimen.space_1dp)
        footer = SpaceItem(R.dimen.layout_bottom_margin)
    }.also(::add)

    private val suggestSection = Section().apply {
        hideWhenEmpty = true
        header = SectionHeaderItem(R.string.list_item_suggest_header)
    }.also(rootSection::add)

    private val matomeSection = Section().apply {
        hideWhenEmpty = true
        header = SectionHeaderItem(R.string.list_item_matome_header, R.string.common_view_all) {
            events.postEvent(SearchNavigation.CollectionList)
        }
    }.also(rootSection::add)

    private val categorySection = Section().apply {
        hideWhenEmpty = true
        header = SectionHeaderItem(R.string.list_item_category_header)
    }.also(rootSection::add)

    /**
     * Makes one CategoryItem per category. update replaces whatever the section held before.
     */
    fun setCategories(list: List<PostCategory>) {
        categorySection.update(list.map { item ->
            CategoryItem(resources, item) { it: PostCategory ->
                events.postEvent(SearchNavigation.Category(it))
            }
        })
    }

    /**
     * An empty list gives an empty update, which hides the section and its header. Otherwise all
     * pairs go into one MatomeRowItem, not one item per collection.
     */
    fun setCollections(list: List<Pair<PostCollection, ReadingStatus>>) {
        matomeSection.update(mutableListOf<Item<*>>().apply {
            if (list.isNotEmpty()) {
                add(MatomeRowItem(list) { it: PostCollection ->
                    events.postEvent(SearchNavigation.CollectionDetail(it))
                })
            }
        })
    }

    /**
     * Makes one TrendingTagItem per trending tag. The callback receives a PostTag rather than the
     * TrendingTag passed in.
     */
    fun setTrendingTags(list: List<TrendingTag>) {
        suggestSection.update(list.map { tag ->
            TrendingTagItem(resources, tag) { it: PostTag ->
                events.postEvent(SearchNavigation.Tag(it))
            }
        })
    }
}
