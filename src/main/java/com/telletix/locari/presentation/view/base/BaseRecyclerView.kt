/*
 * Tracks how far the user scrolls and signals when the list nears its end. onScrolled keeps a
 * running vertical offset, reports it to AnalyticsTracker and posts a bottom event into a
 * LiveData. onScrollStateChanged records the deepest last-visible position once scrolling stops.
 * releaseViews collects the on-screen view holders, and pooled ones when allowed, and passes them
 * to their items' lifecycle callbacks.
 */
package com.telletix.locari.presentation.view.base

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindingViewHolder
import app.base.RecyclerItemLifecycleCallbacks
import app.base.ScreenTrackable
import app.ui.ext.getAttachCountForClearing
import app.ui.ext.getChildViewHolders
import app.ui.ext.firstVisiblePosition
import app.ui.ext.lastVisiblePosition
import app.ui.ext.toEventLiveData
import app.feed.Event
import app.tracking.AnalyticsTracker
import timber.log.Timber

class BaseRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * Running sum of every dy seen in onScrolled, forced back to 0 at the top of a
     * LinearLayoutManager list.
     */
    var verticalScrollOffset = 0
        private set
    /**
     * Largest last-visible adapter position seen at rest; it only grows and is read-only outside
     * the class.
     */
    var maxVerticalDepth = 0
        private set

    /**
     * True while the last visible position stays inside the bottom zone, so the event is posted
     * once per entry rather than on every scroll frame.
     */
    private var bottomReached = false

    private val scrolledBottomEvents = MutableLiveData<Boolean>()
    val scrolledBottom: LiveData<Event<Boolean>> by lazy { scrolledBottomEvents.toEventLiveData() }
    var scrolledBottomCallbackOffset = 10

    var scrolledCallbackEnabled: Boolean = true

    fun releaseViews() {
        Timber.tag("lifecycle(" + BaseRecyclerView::class.java.simpleName + ")").i("RecyclerView\tonDestroyView")

        val targets = getChildViewHolders().toMutableList()
        // RecycledViewPoolに貯まったViewHolderも回収しておく
        val adapter = adapter
        val recycledViewPool = recycledViewPool
        // The pool is drained only when an adapter is set and getAttachCountForClearing returns 1;
        // otherwise only the attached holders are handled.
        if (adapter != null && recycledViewPool.getAttachCountForClearing() == 1) {
            val availableTypes = mutableListOf<Int>()
            // Gathers each distinct view type the adapter reports, since the pool is queried per
            // type.
            for (position in 0 until adapter.itemCount) {
                val viewType = adapter.getItemViewType(position)
                if (!availableTypes.contains(viewType)) {
                    availableTypes.add(viewType)
                }
            }

            for (viewType in availableTypes) {
                // The count is read before the loop because getRecycledView removes the holder it
                // returns, so the pool shrinks as the loop runs.
                val maxSize = recycledViewPool.getRecycledViewCount(viewType)
                for (i in 0 until maxSize) {
                    val holder = recycledViewPool.getRecycledView(viewType)
                    if (holder != null && !targets.contains(holder)) {
                        targets.add(holder)
                    }
                }
            }
        }

        targets
            .filterIsInstance<BindingViewHolder<*>>()
            .forEach { viewHolder ->
                val item = viewHolder.item
                if (item is RecyclerItemLifecycleCallbacks<*>) {
                    @Suppress("UNCHECKED_CAST")
                    (item as? RecyclerItemLifecycleCallbacks<ViewDataBinding>)?.onAttached(viewHolder as BindingViewHolder<ViewDataBinding>)
                }
            }
    }

    fun pauseView() {
        Timber.tag("lifecycle(" + BaseRecyclerView::class.java.simpleName + ")").i("RecyclerView\tonPauseView")
        (adapter as? ScreenTrackable)?.pause()
    }

    fun resumeView() {
        Timber.tag("lifecycle(" + BaseRecyclerView::class.java.simpleName + ")").i("RecyclerView\tonResumeView")
        (adapter as? ScreenTrackable)?.resume()
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)

        when (state) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                val firstVisiblePosition = this.firstVisiblePosition
                val lastVisiblePosition = this.lastVisiblePosition
                // Updated only at rest and only when something is visible, so positions passed
                // mid-fling are not counted.
                if (firstVisiblePosition != RecyclerView.NO_POSITION && lastVisiblePosition > maxVerticalDepth) {
                    maxVerticalDepth = lastVisiblePosition
                }
            }
        }
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)

        verticalScrollOffset += dy

        val layoutManager = this.layoutManager ?: return
        // Resets the sum at the top instead of trusting the accumulated dy; this applies only to
        // LinearLayoutManager and to a dy of zero or less.
        if (layoutManager is LinearLayoutManager && dy <= 0 && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            // 縦スクロールのオフセットを更新
            verticalScrollOffset = 0
        }

        AnalyticsTracker.setDepth(verticalScrollOffset.toDouble())

        val firstVisiblePosition = this.firstVisiblePosition
        val lastVisiblePosition = this.lastVisiblePosition
        // For example, itemCount = 50 with the default offset 10 gives 40, so the event fires once
        // position 40 or later is visible. A result of 0 or less never fires.
        val callbackPosition = (layoutManager.itemCount - scrolledBottomCallbackOffset)
        if (callbackPosition > 0 && firstVisiblePosition != RecyclerView.NO_POSITION && lastVisiblePosition >= callbackPosition) {
            // The flag is set even with callbacks disabled, so re-enabling them inside the zone
            // posts nothing until the list leaves and re-enters. For example, with 50 items, a
            // last visible position of 45 posts once, and scrolling back to 30 clears the flag.
            if (scrolledCallbackEnabled && !bottomReached) {
                scrolledBottomEvents.value = true
            }
            bottomReached = true
        } else {
            bottomReached = false
        }
    }
}
