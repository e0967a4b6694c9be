/*
 * Screen analytics for activities, fragments and views. Implementers store listeners, the base
 * view and the token through the setters. bindBaseView attaches scroll listeners whose positions
 * feed AnalyticsTracker2 counters. recordOpenTracking sends the open events, either at once or
 * posted to the main thread behind a flag kept in the tracked view's saved state. trackOpenEvent
 * sends the leave and end events or cancels a pending delayed open, and releaseBaseView detaches
 * everything. Scroll metrics exist only between bindBaseView and releaseBaseView.
 */
package app.base

import app.ui.ext.getMainHandler
import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Screen
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import app.tracking.CrashlyticsReportHelper
import app.tracking.Profile
import app.ui.ext.NavigationUtils
import app.ui.ext.getSavedState
import app.ui.ext.mergeSavedState
import app.ui.ext.removeSavedState
import app.ui.ext.viewGroup
import com.telletix.locari.presentation.view.base.BaseRecyclerView
import com.telletix.locari.presentation.widget.AutoPlayScrollListener
import com.telletix.locari.presentation.widget.NestedScrollListener
import com.telletix.locari.presentation.widget.NestedScrollView
import com.telletix.locari.presentation.widget.NestedScrollWebView

interface TrackableView {

    /**
     * Derived from the runtime class's simple name; a result of Screen.NONE turns off open and
     * leave tracking.
     */
    val trackingType: Screen
        get() = Screen.fromClassName(javaClass.simpleName)
    val isImpressionTrackingEnabled: Boolean

    val recyclerScrollListener: RecyclerView.OnScrollListener?
    val nestedScrollListener: NestedScrollListener?
    val impressionListener: AutoPlayScrollListener?
    val baseView: View?
    val context2: Context
    /**
     * Defaults to the vertical scroll offset rather than a list index, and trackOpenEvent reports
     * it as depth.
     */
    val adapterPosition: Int?
        get() = scrollOffset

    // Visible extent of the scrolling base view.
    val indexOffset: Int
        get() {
            // Read once into a local so the smart casts below hold; unsupported or absent views
            // give 0, which leaves the offset sums unchanged.
            val view = baseView
            return if (view is BaseRecyclerView) view.computeVerticalScrollExtent()
            else if (view is NestedScrollWebView) view.verticalScrollExtent()
            else if (view is NestedScrollView) view.computeVerticalScrollExtent()
            else 0
        }

    /**
     * Null when no supported base view is bound, which makes sendTracking skip its counter update.
     */
    val scrollOffset: Int?
        get() {
            val view = baseView
            return if (view is BaseRecyclerView) view.computeVerticalScrollOffset()
            else if (view is NestedScrollWebView) view.verticalScrollOffset()
            else if (view is NestedScrollView) view.computeVerticalScrollOffset()
            else null
        }

    // Total scroll range of the base view.
    val cachedPosition: Int?
        get() {
            val view = baseView
            return if (view is BaseRecyclerView) view.computeVerticalScrollRange()
            else if (view is NestedScrollWebView) view.verticalScrollRange()
            else if (view is NestedScrollView) view.computeVerticalScrollRange()
            else null
        }

    val trackingToken: TrackingToken?

    fun setRecyclerScrollListener(listener: RecyclerView.OnScrollListener?)
    fun setNestedScrollListener(listener: NestedScrollListener?)
    fun setImpressionListener(listener: AutoPlayScrollListener?)
    fun setBaseView(view: View?)
    fun setTrackingToken(token: TrackingToken?)

    fun setTrackingData(trackingData: Profile) {
    }

    fun setPendingTrackingData(trackingData: Profile) {
    }

    fun setCurrentTrackingData(trackingData: Profile) {
    }

    /**
     * Reports how far down the viewer has seen, for example offset 300 plus extent 800 gives 1100,
     * out of a total range such as 5000.
     */
    fun setScrollPosition(offset: Int) {
        val cachedPosition = cachedPosition
        val indexOffset = indexOffset
        AnalyticsTracker2.getInstance(context2)
            .updateCounters(this, offset + indexOffset, cachedPosition)
    }

    fun recordOpenTracking(delay: Boolean = false) {
        if (trackingType == Screen.NONE) {
            return
        }

        if (delay) {
            val context = context2
            // Sends later on the main thread unless the delay flag was cleared meanwhile.
            context.getMainHandler().post {
                // Without a tracked view the flag cannot be stored, so the open is sent in any
                // case.
                if (resolveTrackedView() == null || hasDelayTracking()) {
                    sendTracking()
                }
                setDelayTracking(false)
            }
            // The posted block runs on a later turn of the main loop, so when called on the main
            // thread the flag is already set by the time the block checks it.
            setDelayTracking(true)
        } else {
            sendTracking()
        }
    }

    fun resetTracking() {
    }

    fun trackOpenEvent() {
        // A delayed open is still pending, so the screen is left before its open went out.
        // Clearing the flag makes the posted block skip sending, and the leave is skipped too.
        if (hasDelayTracking()) {
            setDelayTracking(false)
            return
        }

        if (trackingType == Screen.NONE) {
            return
        }

        // Taken once so that the depth and the leave position use the same offset.
        val trackingPosition = adapterPosition
        if (trackingPosition != null) {
            AnalyticsTracker.setDepth(trackingPosition.toDouble())
        }

        // Sent before the AnalyticsTracker2 leave and end calls below.
        AnalyticsTracker.trackScreenLeave(context2, trackingType, false)

        val analytics = AnalyticsTracker2.getInstance(context2)
        val trackingData = analytics.findEndedEvent(this)
        // Ended-event data, when found, goes to setPendingTrackingData, which does nothing unless
        // overridden.
        if (trackingData != null) {
            setPendingTrackingData(trackingData)
            // TrackingToken declares no members; it is only read here.
            trackingToken
        }

        // Same sum as setScrollPosition, for example offset 300 plus extent 800 gives 1100; a null
        // offset passes null.
        analytics.trackLeave(this, trackingPosition?.plus(indexOffset), cachedPosition)
        analytics.trackViewEnd(this)
        // Does nothing by default; overriding types may clear their own state after the leave.
        resetTracking()
    }

    fun bindBaseView(baseView: View) {
        setBaseView(baseView)
        if (baseView is BaseRecyclerView) {
            // Removes listeners from an earlier bind from this view before new ones replace them,
            // so binding the same view twice does not register them twice.
            recyclerScrollListener?.let { baseView.removeOnScrollListener(it) }
            impressionListener?.let { baseView.removeOnScrollListener(it) }
            setRecyclerScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Counting only on idle gives one update per drag or fling instead of one per
                    // frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        setScrollPosition(recyclerView.computeVerticalScrollOffset())
                    }
                }
            })
            baseView.addOnScrollListener(recyclerScrollListener!!)
            // Impression tracking is optional; its listener is built with this view and the view's
            // context.
            if (isImpressionTrackingEnabled) {
                setImpressionListener(AutoPlayScrollListener(this, baseView.context))
                baseView.addOnScrollListener(impressionListener!!)
            }
        } else if (baseView is NestedScrollWebView) {
            // This runs before the new listener is created, so it removes the previous listener if
            // any.
            nestedScrollListener?.let { baseView.removeOnScrollChangedListener(it) }
            // Unlike the recycler path, this reports on every scroll change, not only when
            // scrolling stops.
            setNestedScrollListener(NestedScrollListener { _, _, scrollY, _, _ ->
                setScrollPosition(scrollY)
            })
            // The !! relies on the implementer's getter returning what the setter just stored.
            baseView.addOnScrollChangedListener(nestedScrollListener!!)
        } else if (baseView is NestedScrollView) {
            nestedScrollListener?.let { baseView.removeOnScrollChangedListener(it) }
            setNestedScrollListener(NestedScrollListener { _, _, scrollY, _, _ ->
                setScrollPosition(scrollY)
            })
            baseView.addOnScrollChangedListener(nestedScrollListener!!)
        }
    }

    fun releaseBaseView() {
        val view = baseView
        if (view is BaseRecyclerView) {
            recyclerScrollListener?.let { view.removeOnScrollListener(it) }
            impressionListener?.let { view.removeOnScrollListener(it) }
            // Detached only after being removed as a scroll listener, so it receives no further
            // callbacks.
            impressionListener?.detachRecyclerView()
        } else if (view is NestedScrollWebView) {
            nestedScrollListener?.let { view.removeOnScrollChangedListener(it) }
        } else if (view is NestedScrollView) {
            nestedScrollListener?.let { view.removeOnScrollChangedListener(it) }
        }
        // Cleared only after the removals above, which still need the stored listeners and view.
        setTrackingToken(null)
        setNestedScrollListener(null)
        setRecyclerScrollListener(null)
        setImpressionListener(null)
        setBaseView(null)
    }

    private fun sendTracking() {
        val analytics = AnalyticsTracker2.getInstance(context2)
        // The Profile returned here is handed to both setters, which do nothing unless overridden.
        val trackingData = analytics.trackScreen(trackingType, this)
        setTrackingData(trackingData)
        setCurrentTrackingData(trackingData)
        // TrackingToken declares no members; it is only read here.
        trackingToken
        analytics.trackOpen(this)
        // Counts from the current position at open, so a screen opened already scrolled starts at
        // offset plus extent.
        scrollOffset?.let { analytics.updateCounters(this, it + indexOffset, cachedPosition) }
        AnalyticsTracker.trackScreenOpen(context2, trackingType, false)
        CrashlyticsReportHelper.reportLastVisitScreen(trackingType)
    }

    private fun hasDelayTracking(): Boolean {
        val view = resolveTrackedView()
        // True only when the saved state exists and holds true; a missing view, state or key gives
        // false.
        return view?.getSavedState()?.getBoolean("isDelayTracking") == true
    }

    private fun setDelayTracking(delay: Boolean) {
        if (delay) {
            val trackedView = resolveTrackedView()
            if (trackedView != null) {
                val tags = bundleOf("isDelayTracking" to true)
                // Stored in the tracked view's saved state under the same key that
                // hasDelayTracking reads.
                trackedView.mergeSavedState(tags)
            }
        } else {
            val trackedView = resolveTrackedView()
            if (trackedView != null) {
                trackedView.removeSavedState("isDelayTracking")
            }
        }
    }

    /**
     * Tries the activity's content view, then the fragment's view group, then the bound base view.
     */
    private fun resolveTrackedView(): View? {
        return NavigationUtils.getContentView(this as? Activity)
            ?: (this as? Fragment)?.viewGroup
            ?: baseView
    }

    /**
     * Marker type with no members, used only as the token's type.
     */
    interface TrackingToken
}
