/*
 * Base fragment that mirrors BaseActivity's TrackableView handling through its own TrackingState
 * delegate and logs each lifecycle step. A subclass supplies its view through createBaseView and
 * runs one-time setup in onBaseViewReady, which runs only on the first onViewCreated of the
 * instance. Unlike the activity, onResume and onPause always resume or pause a BaseRecyclerView
 * base view and the impression listener, and onDestroyView releases the views and unbinds the base
 * view.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import com.telletix.locari.presentation.view.base.BaseRecyclerView
import com.telletix.locari.presentation.widget.AutoPlayScrollListener
import com.telletix.locari.presentation.widget.NestedScrollListener

abstract class BaseFragment : Fragment(), BaseFragmentContract, TrackableView {

    /**
     * Set after the first onViewCreated and never cleared, so when the view is recreated, for
     * example on return from the back stack, onBaseViewReady does not run again for the new view.
     */
    private var baseFlag = false

    private val delegate = TrackingState()

    /**
     * requireContext throws IllegalStateException if this is read while the fragment is not
     * attached.
     */
    override val context2: Context
        get() = requireContext()

    override val baseView: View?
        get() = delegate.baseView

    override val trackingToken: TrackableView.TrackingToken?
        get() = delegate.trackingToken

    override val recyclerScrollListener: RecyclerView.OnScrollListener?
        get() = delegate.scrollListener

    override val nestedScrollListener: NestedScrollListener?
        get() = delegate.nestedScrollListener

    override val impressionListener: AutoPlayScrollListener?
        get() = delegate.impressionListener

    override val isImpressionTrackingEnabled: Boolean
        get() = delegate.isEnabled

    override fun setRecyclerScrollListener(listener: RecyclerView.OnScrollListener?) {
        delegate.scrollListener = listener
    }

    override fun setNestedScrollListener(listener: NestedScrollListener?) {
        delegate.nestedScrollListener = listener
    }

    override fun setImpressionListener(listener: AutoPlayScrollListener?) {
        delegate.impressionListener = listener
    }

    override fun setBaseView(view: View?) {
        delegate.baseView = view
    }

    override fun setTrackingToken(token: TrackableView.TrackingToken?) {
        delegate.trackingToken = token
    }

    /**
     * Exposes the child fragment manager, not the parent one, to BaseFragmentContract users.
     */
    override val fragment: FragmentManager
        get() = childFragmentManager

    /**
     * Subclass hook that passes the view to bindBaseView; skipping super skips the binding.
     */
    open fun setupBaseView(view: View) {
        bindBaseView(view)
    }

    open fun unbindBaseView() {
        releaseBaseView()
    }

    /**
     * Called at the end of onPause; the default calls trackOpenEvent.
     */
    open fun releaseBase() {
        trackOpenEvent()
    }

    /**
     * Must return the fragment's root view; it gets an inflater built from the original inflater's
     * context and the container, but not the saved state.
     */
    protected abstract fun createBaseView(inflater: LayoutInflater, container: ViewGroup?): View

    /**
     * One-time setup hook; the saved state it receives is the one from the first onViewCreated
     * only.
     */
    open fun onBaseViewReady(savedInstanceState: Bundle?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Fragment\tonCreateView")
        return createBaseView(LayoutInflater.from(inflater.context), container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Fragment\tonViewCreated")
        super.onViewCreated(view, savedInstanceState)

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

        (baseView as? BaseRecyclerView)?.resumeView()
        // Called with true, unlike the activity's call without arguments, after the base view is
        // resumed and before the impression listener resumes.
        recordOpenTracking(true)
        impressionListener?.resume()
    }

    override fun onPause() {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Fragment\tonPause")
        super.onPause()

        (baseView as? BaseRecyclerView)?.pauseView()
        impressionListener?.reset()
        // Runs last, after the view is paused and the impression listener is reset.
        releaseBase()
    }

    override fun onStop() {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Fragment\tonStop")
        super.onStop()
    }

    override fun onDestroyView() {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Fragment\tonDestroyView")
        super.onDestroyView()
        (baseView as? BaseRecyclerView)?.releaseViews()
        // Comes after releaseViews, so that cast still sees the current baseView.
        unbindBaseView()
    }

    override fun onDestroy() {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Fragment\tonDestroy")
        super.onDestroy()
    }
}
