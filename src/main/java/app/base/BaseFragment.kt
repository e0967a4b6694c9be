package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Screen
import logging.Logger
import app.tracking.Profile
import com.telletix.locari.presentation.view.base.BaseRecyclerView
import com.telletix.locari.presentation.widget.ImpressionListener
import com.telletix.locari.presentation.widget.NestedScrollListener

abstract class BaseFragment : Fragment(), BaseFragmentContract, TrackableView {

    /**
     * Stays true once the first view has been created, so onBaseViewReady runs only for the first
     * view of this instance and not for views rebuilt from the back stack.
     */
    private var baseFlag = false

    private val delegate = TrackingState()

    override val context2: Context
        get() = requireContext()

    override var baseView: View?
        get() = delegate.baseView
        set(value) { delegate.baseView = value }

    override var trackingToken: TrackableView.TrackingToken?
        get() = delegate.trackingToken
        set(value) { delegate.trackingToken = value }

    override var scrollListener: RecyclerView.OnScrollListener?
        get() = delegate.scrollListener
        set(value) { delegate.scrollListener = value }

    override var nestedScrollListener: NestedScrollListener?
        get() = delegate.nestedScrollListener
        set(value) { delegate.nestedScrollListener = value }

    override var impressionListener: ImpressionListener?
        get() = delegate.impressionListener
        set(value) { delegate.impressionListener = value }

    override fun getAdapterPosition(): Int? = getTrackingOffset()

    override fun getTrackingType(): Screen = resolveTrackingType()

    override fun getCachedPosition(): Int? = getScrollRangeValue()

    override fun getScrollOffset(): Int? = getScrollOffsetValue()

    override fun getIndexOffset(): Int = getScrollExtent()

    override fun setTrackingData(data: Profile) {
        onTrackingRecorded(data)
    }

    override fun setScrollPosition(position: Int) {
        recordScrollImpression(position)
    }

    override fun setPendingTrackingData(data: Profile) {
        onBeforeTracking(data)
    }

    override fun setCurrentTrackingData(data: Profile) {
        onAfterTracking(data)
    }

    override fun isImpressionTrackingEnabled(): Boolean = delegate.isEnabled

    override fun recordOpenTracking(enabled: Boolean) {
        onVisibilityChanged(enabled)
    }

    override fun resetTracking() {
        onTrackingStart()
    }

    override fun setBaseFlag(isBase: Boolean) {
        super<BaseFragmentContract>.setBaseFlag(isBase)
    }

    open fun setupBaseView(view: View) {
        bindBaseView(view)
    }

    open fun unbindBaseView() {
        releaseBaseView()
    }

    open fun releaseBase() {
        trackOpenEvent()
    }

    protected abstract fun createBaseView(inflater: LayoutInflater, container: ViewGroup?): View

    open fun onBaseViewReady(savedInstanceState: Bundle?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Fragment\tonCreateView")
        // The inflater is rebuilt from the given inflater's context.
        return createBaseView(LayoutInflater.from(inflater.context), container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Fragment\tonViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // Runs before baseFlag is set, so onBaseViewReady still sees its first call.
        if (!baseFlag) {
            // 基底処理
            onBaseViewReady(savedInstanceState)
        }

        baseFlag = true
    }

    override fun onStart() {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Fragment\tonStart")
        super.onStart()
    }

    override fun onResume() {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Fragment\tonResume")
        super.onResume()

        (baseView as? BaseRecyclerView)?.resume()
        recordOpenTracking(true)
        impressionListener?.onResume()
    }

    override fun onPause() {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Fragment\tonPause")
        super.onPause()

        (baseView as? BaseRecyclerView)?.pause()
        impressionListener?.onPause()
        // Tracking is released last, after the view and the impression listener have been paused.
        releaseBase()
    }

    override fun onStop() {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Fragment\tonStop")
        super.onStop()
    }

    override fun onDestroyView() {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Fragment\tonDestroyView")
        super.onDestroyView()
        (baseView as? BaseRecyclerView)?.release()
        unbindBaseView()
    }

    override fun onDestroy() {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Fragment\tonDestroy")
        super.onDestroy()
    }
}
