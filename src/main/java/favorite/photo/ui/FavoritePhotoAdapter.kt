package favorite.photo.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.base.LifecycleRecyclerAdapter
import app.feed.ClickAction
import app.feed.Event
import app.ui.ext.setValueThreadSafe
import app.ui.ext.toEventLiveData
import com.telletix.locari.R
import com.telletix.locari.data.model.response.PhotoWithPost
import com.xwray.groupie.Section
import favorite.FavoriteItem
import post.list.ProgressBarItem
import post.list.SpaceItem

/**
 * The favourites' photo grid: one FavoriteItem per photo, then a progress row while more photos
 * load, else a bottom spacer.
 */
class FavoritePhotoAdapter : LifecycleRecyclerAdapter() {
    private val clicks = MutableLiveData<ClickAction>()
    /**
     * Built on first read, so every observer shares one LiveData.
     */
    val clickActions: LiveData<Event<ClickAction>> by lazy { clicks.toEventLiveData() }

    private val photos = Section()

    init {
        // Scroll position is restored only once the grid has items, not onto the empty list shown
        // before data arrives.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // Stable ids come from FavoriteItem.getId, the picture id.
        setHasStableIds(true)
        // The grid starts with the spacer footer, i.e. not loading.
        photos.setFooter(SpaceItem(R.dimen.layout_bottom_margin))
        add(photos)
    }

    fun submitList(list: List<PhotoWithPost>?) {
        // Null clears the grid. update compares with the current items by id and content, so
        // unchanged cells keep their views.
        photos.update(list.orEmpty().map { FavoriteItem(it) { action -> clicks.setValueThreadSafe(action) } })
    }

    fun setLoadingIndicatorVisible(visible: Boolean) {
        // Only the footer changes; the photos stay as they are.
        photos.setFooter(
            if (visible) ProgressBarItem(R.dimen.layout_bottom_margin) else SpaceItem(R.dimen.layout_bottom_margin)
        )
    }
}
