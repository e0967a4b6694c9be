/*
 * Lists favourite writers in a single groupie Section with a footer. submitWriters replaces the
 * rows, and each WriterItem click is posted to clicks. loadingMore swaps the footer between a
 * progress row and a spacer.
 */
package app.welvitor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.base.LifecycleRecyclerAdapter
import app.favorite.WriterItem
import app.feed.ClickAction
import app.feed.Event
import app.ui.ext.setValueThreadSafe
import app.ui.ext.toEventLiveData
import com.telletix.locari.R
import com.telletix.locari.data.model.common.Writer
import com.xwray.groupie.Section
import post.list.ProgressBarItem
import post.list.SpaceItem

/**
 * The favourite writers list: one WriterItem per writer, then a progress row while more writers
 * load, else a bottom spacer.
 */
class WelviTorAdapter : LifecycleRecyclerAdapter() {
    private val clicks = MutableLiveData<ClickAction>()
    val clickActions: LiveData<Event<ClickAction>> by lazy { clicks.toEventLiveData() }

    private val writers = Section()

    /**
     * The setter swaps the footer every time, even when the value is unchanged.
     */
    var loadingMore: Boolean = false
        set(value) {
            field = value
            writers.setFooter(
                if (value) ProgressBarItem(R.dimen.layout_bottom_margin) else SpaceItem(R.dimen.layout_bottom_margin)
            )
        }

    init {
        // State is restored only once the adapter has rows, so the scroll position is not lost on
        // an empty list.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // Stable ids let the RecyclerView keep rows matched across updates.
        setHasStableIds(true)
        // The list starts with the spacer footer, matching loadingMore's initial false.
        writers.setFooter(SpaceItem(R.dimen.layout_bottom_margin))
        add(writers)
    }

    fun submitWriters(list: List<Writer>?) {
        // A null list clears all writer rows and keeps the footer; update diffs the new items
        // against the old ones.
        writers.update(list.orEmpty().map { WriterItem(it) { action -> clicks.setValueThreadSafe(action) } })
    }
}
