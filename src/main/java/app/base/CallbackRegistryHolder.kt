/*
 * Tracks which Groupie items in a `RecyclerView` are on screen. It reports items entering through
 * `onVisible` and items leaving through `onHidden`. Scroll events and `start()` trigger an
 * immediate update plus a debounced one 100 ms later. Each update compares the newly visible items
 * with the stored `visibleItems` list. `start()` must be called before anything is dispatched, and
 * `stop()` reports every tracked item as hidden.
 */
package app.base

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.filterVisiblePositions
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class CallbackRegistryHolder(
    private var recyclerView: RecyclerView?,
    private val onVisible: ((GroupieViewHolder) -> Unit)?,
    private val onHidden: ((GroupieViewHolder) -> Unit)?
) : RecyclerView.OnScrollListener() {

    /**
     * Starts paused, so scrolling reports nothing until `start()` is called.
     */
    private var paused: Boolean = true

    /**
     * Exceptions thrown during the delayed update are swallowed.
     */
    private val callbackRunnable: Runnable = Runnable { runCatching { updateVisibleItems() } }

    private val visibleItems: MutableList<Item<*>> = mutableListOf()

    private val handler: Handler?
        get() {
            return recyclerView?.handler
        }

    /**
     * Updates at once, then restarts a single delayed update. With many scroll events only the
     * last pending run survives, which captures the state after scrolling settles. Without a
     * handler, for example with no view attached, nothing happens.
     */
    private fun scheduleCallbackUpdate() {
        if (paused) return

        val handler = handler ?: return

        updateVisibleItems()

        handler.removeCallbacks(callbackRunnable)
        handler.postDelayed(callbackRunnable, 100)
    }

    private fun updateVisibleItems() {
        val recyclerView = recyclerView ?: return
        val visiblePositions = recyclerView.filterVisiblePositions(10) ?: return

        val newVisibleItems: List<Item<*>> = visiblePositions.mapNotNull { position ->
            val groupieViewHolder = recyclerView.findViewHolderForAdapterPosition(position) as? GroupieViewHolder
            groupieViewHolder?.item
        }
        // When no bound holder is found, the stored list is kept as is and nothing is reported
        // hidden.
        if (newVisibleItems.isEmpty()) return

        // Matches use `isSameAs`, so an item already tracked is not reported visible again.
        newVisibleItems.forEach { item ->
            val isAlreadyVisible = visibleItems.any { visibleItem -> visibleItem.isSameAs(item) }
            if (isAlreadyVisible) return@forEach
            dispatchVisible(item)
            visibleItems.add(item)
        }
        // Walks backwards, so that removing an entry does not shift the indices still to be
        // checked.
        for (index: Int in (visibleItems.count() - 1) downTo(0)) {
            val visibleItem = visibleItems[index]
            val isStillVisible = newVisibleItems.any { newItem -> newItem.isSameAs(visibleItem) }
            if (isStillVisible) continue
            visibleItems.remove(visibleItem)
            dispatchHidden(visibleItem)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Re-adopts the scrolled view after `reset()` cleared it.
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView
        }
        scheduleCallbackUpdate()
    }

    /**
     * Unlike `stop()`, this forgets items without reporting them hidden.
     */
    fun reset() {
        visibleItems.clear()
        recyclerView = null
    }

    /**
     * Calls back only if the item is still in a `GroupieAdapter` and its holder is currently
     * bound; otherwise it does nothing.
     */
    fun dispatchVisible(item: Item<*>) {
        val adapter = recyclerView?.adapter as? GroupieAdapter ?: return
        val position = adapter.getAdapterPosition(item)

        if (position == -1) return

        (recyclerView?.findViewHolderForAdapterPosition(position) as? GroupieViewHolder)?.let {
            onVisible?.invoke(it)
        }
    }

    fun dispatchHidden(item: Item<*>) {
        val adapter = recyclerView?.adapter as? GroupieAdapter ?: return
        val position = adapter.getAdapterPosition(item)

        if (position == -1) return

        (recyclerView?.findViewHolderForAdapterPosition(position) as? GroupieViewHolder)?.let {
            onHidden?.invoke(it)
        }
    }

    /**
     * Hidden events need `recyclerView`, so after `reset()` the items are cleared without any
     * callback.
     */
    fun stop() {
        paused = true
        handler?.removeCallbacks(callbackRunnable)
        visibleItems.forEach {
            dispatchHidden(it)
        }
        visibleItems.clear()
    }

    fun start() {
        paused = false
        scheduleCallbackUpdate()
    }

    companion object
}
