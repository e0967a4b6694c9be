/*
 * Base coordinator layout that passes a screen's view lifecycle (create, start, resume, pause,
 * stop, destroy) on to an optional base view and also listens to the app process lifecycle.
 * Listener and base-view state lives in a ListenerHolder delegate, while scroll metrics, tracking
 * and the remaining helpers come from PageLifecycle's default implementations through explicit
 * super calls. onCreateView registers this view with the process lifecycle and onDestroyView
 * removes it, so the two must be called in pairs. Process events are routed through onStateChanged
 * to empty open hooks, and back presses go first to the current pager fragment.
 */
package com.telletix.locari.presentation.view.coupon

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.telletix.locari.LocariApplication
import com.telletix.locari.R
import com.telletix.locari.presentation.view.base.BaseRecyclerView
import com.telletix.locari.presentation.widget.ImpCountableScrollListener
import com.telletix.locari.presentation.widget.NestedScrollCoordinatorLayout
import com.telletix.locari.presentation.widget.NestedScrollView
import com.telletix.locari.presentation.widget.NestedScrollWebView
import com.telletix.locari.presentation.widget.ViewScrollListener
import utils.ActivityFinisher
import utils.ActivityUtils
import utils.FragmentUtils
import utils.RecyclerViewUtils
import base.BaseFragment
import base.ListenerHolder
import base.PageLifecycle
import base.ViewLifecycleAware
import logging.ErrorLogger
import analytics.Analytics
import analytics.ImpressionTarget
import tracking.ClickTarget
import tracking.ScreenName

open class BaseCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.coordinatorLayoutStyle
) : NestedScrollCoordinatorLayout(context, attrs, defStyleAttr),
    ViewLifecycleAware, LifecycleEventObserver, PageLifecycle {

    /**
     * Holds the mutable listener and base-view state; the overriding properties below read and
     * write it instead of keeping their own fields.
     */
    private val delegate = ListenerHolder()

    /**
     * Starts at INITIALIZED; nothing in this class assigns it.
     */
    override var customState: Lifecycle.State = Lifecycle.State.INITIALIZED

    override var activeImpCountableScrollListener: ImpCountableScrollListener?
        get() = delegate.activeImpCountableScrollListener
        set(value) {
            delegate.activeImpCountableScrollListener = value
        }

    override var baseView: View?
        get() = delegate.baseView
        set(value) {
            delegate.baseView = value
        }

    override val checkImpression: Boolean
        get() = delegate.checkImpression

    /**
     * These three scroll metrics come straight from PageLifecycle's defaults, and the offset and
     * range may be null.
     */
    @SuppressLint("RestrictedApi")
    override val contentViewVerticalScrollExtent: Int
        get() = super<PageLifecycle>.contentViewVerticalScrollExtent

    @SuppressLint("RestrictedApi")
    override val contentViewVerticalScrollOffset: Int?
        get() = super<PageLifecycle>.contentViewVerticalScrollOffset

    @SuppressLint("RestrictedApi")
    override val contentViewVerticalScrollRange: Int?
        get() = super<PageLifecycle>.contentViewVerticalScrollRange

    /**
     * Logging uses this view's own context.
     */
    override val logContext: Context
        get() = context

    override var onTrackingListener: PageLifecycle.OnTrackingListener?
        get() = delegate.onTrackingListener
        set(value) {
            delegate.onTrackingListener = value
        }

    override var recyclerViewScrollListener: RecyclerView.OnScrollListener?
        get() = delegate.recyclerViewScrollListener
        set(value) {
            delegate.recyclerViewScrollListener = value
        }

    override val screenName: ScreenName?
        get() = super<PageLifecycle>.screenName

    override var viewScrollListener: ViewScrollListener?
        get() = delegate.viewScrollListener
        set(value) {
            delegate.viewScrollListener = value
        }

    /**
     * Tracking
     */
    override fun addTracker(tracker: ImpressionTarget) {
        super<PageLifecycle>.addTracker(tracker)
    }

    override fun removeTracker(tracker: ImpressionTarget) {
        super<PageLifecycle>.removeTracker(tracker)
    }

    override fun stopTracking() {
        super<PageLifecycle>.stopTracking()
    }

    /**
     * Fragment依存
     */
    @CallSuper
    open fun scrollToTop(animate: Boolean) {
        // A ViewPager hands the scroll to its current BaseFragment, and the other known types
        // scroll themselves. The web view always jumps to 0,0, whatever animate says. A null or
        // unknown base view does nothing.
        baseView?.let { base ->
            when (base) {
                is ViewPager -> {
                    // If the adapter is not a FragmentPagerAdapter, or the current page is not a
                    // BaseFragment, the as? casts give null and nothing scrolls.
                    val adapter = base.adapter as? FragmentPagerAdapter
                    val fragment = adapter?.run {
                        FragmentUtils.getCurrentFragment(this)
                    } as? BaseFragment
                    fragment?.scrollToTop(animate)
                }
                is BaseRecyclerView -> RecyclerViewUtils.scrollToTop(base, animate)
                is NestedScrollWebView -> base.scrollTo(0, 0)
                is NestedScrollView -> base.scrollToTop(animate)
            }
        }
    }

    /**
     * Subclasses return true to stop onToolbarBackPressed from tracking the click and finishing
     * the activity.
     */
    open fun allowsToolbarBack(): Boolean = false

    open fun onBackPressed(): Boolean {
        // Only a ViewPager base view can consume the press, through its current BaseFragment. In
        // every other case the result is false, the device-back click is tracked, and the caller
        // must handle the press.
        var isConsumed = false
        baseView?.let { base ->
            when (base) {
                is ViewPager -> {
                    val adapter = base.adapter as? FragmentPagerAdapter
                    val fragment = adapter?.run {
                        FragmentUtils.getCurrentFragment(this)
                    } as? BaseFragment
                    fragment?.let {
                        isConsumed = it.onBackPressed()
                    }
                }
            }
        }
        if (!isConsumed) {
            Analytics.track(ClickTarget.DEVICE_BACK_BUTTON.toString())
        }
        return isConsumed
    }

    fun onToolbarBackPressed() {
        if (!allowsToolbarBack()) {
            Analytics.track(ClickTarget.TOOLBAR_BACK_BUTTON.toString())
            // If no activity is found, nothing is finished, but the click has already been
            // tracked.
            val activity = ActivityUtils.findActivity(context)
            activity?.run(ActivityFinisher::finish)
        }
    }

    /**
     * This and the other empty hooks are called from onStateChanged for process lifecycle events,
     * and subclasses override them as needed.
     */
    override fun onLifecycleCreate() {}

    @CallSuper
    open fun onCreateView() {
        ErrorLogger.log("[lifecycle] Coordinator(${javaClass.simpleName})\tonCreateView")
        // Adding the observer replays the missed events: if the process is already resumed,
        // onLifecycleCreate, onStart and onResume run right away. Without the matching removal in
        // onDestroyView, the process lifecycle keeps a reference to this view.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // The ViewLifecycleAware default runs first, and only then is a BaseRecyclerView base view
        // told.
        super<ViewLifecycleAware>.onCreateViewLifecycle()

        (baseView as? BaseRecyclerView)?.onCreateView()
    }

    override fun onStart() {}

    @CallSuper
    open fun onStartView() {
        ErrorLogger.log("[lifecycle] Coordinator(${javaClass.simpleName})\tonStartView")
        super<ViewLifecycleAware>.onStartViewLifecycle()

        (baseView as? BaseRecyclerView)?.onStartView()
    }

    override fun onResume() {}

    @CallSuper
    open fun onResumeView() {
        ErrorLogger.log("[lifecycle] Coordinator(${javaClass.simpleName})\tonResumeView")
        super<ViewLifecycleAware>.onResumeViewLifecycle()

        (baseView as? BaseRecyclerView)?.onResumeView()

        // Impression counting resumes only after the base view has resumed.
        activeImpCountableScrollListener?.resume()
    }

    override fun onPause() {}

    @CallSuper
    open fun onPauseView() {
        ErrorLogger.log("[lifecycle] Coordinator(${javaClass.simpleName})\tonPauseView")
        super<ViewLifecycleAware>.onPauseViewLifecycle()

        (baseView as? BaseRecyclerView)?.onPauseView()

        // The listener is paused first, then the impressions it collected are handed to the
        // application to record. With no active listener, nothing is recorded.
        activeImpCountableScrollListener?.let { impl ->
            impl.pause()
            LocariApplication[context].recordImpressions(impl.getImpressions())
        }
    }

    override fun onStop() {}

    @CallSuper
    open fun onStopView() {
        ErrorLogger.log("[lifecycle] Coordinator(${javaClass.simpleName})\tonStopView")
        super<ViewLifecycleAware>.onStopViewLifecycle()

        (baseView as? BaseRecyclerView)?.onStopView()
    }

    override fun onLifecycleDestroy() {}

    @CallSuper
    open fun onDestroyView() {
        ErrorLogger.log("[lifecycle] Coordinator(${javaClass.simpleName})\tonDestroyView")
        super<ViewLifecycleAware>.onDestroyViewLifecycle()

        (baseView as? BaseRecyclerView)?.onDestroyView()

        // Tracking ends before the view unregisters from the process lifecycle, closing the pair
        // opened in onCreateView.
        stopTracking()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    @CallSuper
    override fun onNewIntent(intent: Intent?) {
        ErrorLogger.log("[lifecycle] Coordinator(${javaClass.simpleName})\tonNewIntent")

        (baseView as? BaseRecyclerView)?.onNewIntent(intent)
    }

    /**
     * Process events map to the hooks named like them, which are separate from the ...View methods
     * driven by the screen. The else branch covers ON_ANY, which is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        ErrorLogger.debug("onStateChanged: ${event.name}")
        when (event) {
            Lifecycle.Event.ON_CREATE -> onLifecycleCreate()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onLifecycleDestroy()
            else -> {
            }
        }
    }

    /**
     * The remaining overrides only forward to PageLifecycle's defaults, and the
     * super<PageLifecycle> qualifier picks that interface's implementation.
     */
    override fun getScrollPosition(): Int? {
        return super<PageLifecycle>.getScrollPosition()
    }

    override fun onViewDetached() {
        super<PageLifecycle>.onViewDetached()
    }

    override fun releaseResources() {
        super<PageLifecycle>.releaseResources()
    }

    override fun scrollToPosition(position: Int) {
        super<PageLifecycle>.scrollToPosition(position)
    }

    override fun setupBaseView(view: View) {
        super<PageLifecycle>.setupBaseView(view)
    }

    override fun setUserVisibility(visible: Boolean) {
        super<PageLifecycle>.setUserVisibility(visible)
    }

    override fun updateTracker(tracker: ImpressionTarget) {
        super<PageLifecycle>.updateTracker(tracker)
    }
}
