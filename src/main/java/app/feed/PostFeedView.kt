/*
 * Builds the Groupie item list for a post feed from PostData and routes clicks out through
 * LiveData. toFeedItems picks one item type per post from its ad type, or else its view type, and
 * pairs consecutive card posts into one CardPostItem. addSpacers then adds spacing around runs of
 * cards. Item clicks, item events and in-item post clicks are posted to itemClicks, itemEvents and
 * adRequests with setValueThreadSafe.
 */
package app.feed

import com.xwray.groupie.Item
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.telletix.locari.R
import com.telletix.locari.data.model.PostData
import app.ui.ext.setValueThreadSafe
import post.list.CardPostItem
import post.list.NativeAdItem
import post.list.SectionHeaderItem
import post.list.SeparatorItem
import post.list.SpaceItem
import post.list.PostItem as StandardPostItem
import post.list.WidePostItem
import post.list.WideVideoAdItem
import app.post.model.AdType
import app.post.model.ArticleViewType
import app.preferences.PreferenceStore

interface PostFeedView {
    fun setRecyclerView(recyclerView: RecyclerView?)

    val itemClicks: MutableLiveData<Item<*>>
    val itemEvents: MutableLiveData<Item<*>>
    val adRequests: MutableLiveData<ClickEvent>
    val adSettings: PreferenceStore

    /**
     * CardPostItem doesn't have margin between items in the RecyclerView, so add a SpaceItem before
     * a run of CardPostItems (unless it follows a SectionHeaderItem) and a SeparatorItem after it
     * (unless a WidePostItem follows).
     */
    fun addSpacers(list: List<Item<*>>): List<Item<*>> {
        // Each check looks at the last item already in the output, including inserted spacers, not
        // at the previous input item. For example, [Standard, Card, Standard] becomes [Standard,
        // Space, Card, Separator, Standard], while [Header, Card, Wide] gets no spacer at all.
        val result = mutableListOf<Item<*>>()
        list.forEach {
            val last = result.lastOrNull()
            if (it is CardPostItem && last !is CardPostItem && last !is SectionHeaderItem) {
                result.add(SpaceItem(R.dimen.space_16dp))
            }
            // Only the end of a card run gets a separator: a following card continues the run, and
            // a WidePostItem is left directly after it.
            if (it !is CardPostItem && it !is WidePostItem && last is CardPostItem) {
                result.add(SeparatorItem())
            }
            result.add(it)
        }
        return result.toList()
    }

    fun toFeedItems(posts: List<PostData>): List<Item<*>> {
        val list = mutableListOf<Item<*>>()
        posts.forEach { data ->
            val last = list.lastOrNull()
            val view = data.view
            // Ad type is checked before view type, so an ADMOB or RFP_VIDEO post never reaches the
            // layout branches. A null result adds nothing to the list.
            val item: Item<*>? = when {
                data.adType == AdType.ADMOB -> NativeAdItem(data) {
                    adRequests.setValueThreadSafe(ClickEvent.ClickPost(data, it))
                }
                // An RFP_VIDEO post with no unitId yields null and is skipped.
                data.adType == AdType.RFP_VIDEO -> data.unitId?.let { unitId ->
                    WideVideoAdItem(unitId)
                }
                else -> {
                    when (view?.type()) {
                        ArticleViewType.RECTANGLE -> {
                            // RECTANGLE differs from WIDE only in passing 1.0 as a fourth
                            // argument.
                            WidePostItem(
                                data,
                                view.show_title,
                                adSettings.videoAutoPlayEnabled,
                                1.0
                            ) { item, postClickInfo ->
                                adRequests.setValueThreadSafe(ClickEvent.ClickPost(data, item, postClickInfo))
                            }
                        }
                        ArticleViewType.WIDE -> {
                            WidePostItem(
                                data,
                                view.show_title,
                                adSettings.videoAutoPlayEnabled
                            ) { item, postClickInfo ->
                                adRequests.setValueThreadSafe(ClickEvent.ClickPost(data, item, postClickInfo))
                            }
                        }
                        ArticleViewType.CARD -> {
                            // A card with a free right slot takes this post instead of a new card
                            if (last is CardPostItem && last.rightPost == null) {
                                // This changes the CardPostItem already in the list, so card posts
                                // A, B and C give Card(A, B) and then Card(C, null). Skipped posts
                                // never enter the list, so a card after a dropped post can still
                                // pair with the card before it.
                                last.rightPost = data
                                null
                            } else {
                                CardPostItem(data, null) { item, postCards, postClickInfo ->
                                    adRequests.setValueThreadSafe(ClickEvent.ClickPost(postCards, item, postClickInfo))
                                }
                            }
                        }
                        else -> {
                            // Unknown view types fall back to StandardPostItem, but a post with no
                            // view at all is dropped.
                            if (view != null) {
                                StandardPostItem(data) { item, postClickInfo ->
                                    adRequests.setValueThreadSafe(ClickEvent.ClickPost(data, item, postClickInfo))
                                }
                            } else {
                                null
                            }
                        }
                    }
                }
            }
            item?.let { list.add(it) }
        }
        return list.toList()
    }

    /**
     * Only the item is published and position is ignored, the same as in onItemEvent.
     */
    fun onItemClick(item: Item<*>, position: Int) {
        itemClicks.setValueThreadSafe(item)
    }

    /**
     * Attaching and detaching only store or clear the view through setRecyclerView.
     */
    fun attachRecyclerView(recyclerView: RecyclerView) {
        this.setRecyclerView(recyclerView)
    }

    fun onItemEvent(item: Item<*>, position: Int) {
        itemEvents.setValueThreadSafe(item)
    }

    fun detachRecyclerView(recyclerView: RecyclerView) {
        this.setRecyclerView(null)
    }
}
