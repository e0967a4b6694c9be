/*
 * Base activity that logs each lifecycle step, keeps its TrackableView state in one TrackingState
 * delegate, and ties analytics and impression tracking to the activity lifecycle. onCreate records
 * a tap on a notification once, runs the initBase hook and registers a local receiver that
 * finishes the activity on an app-wide exit broadcast. onResume and onPause start and stop
 * tracking in pairs and resume or pause a BaseRecyclerView base view, but only when the top
 * fragment is not a BaseFragment, which handles that itself. onDestroy releases the views, unbinds
 * the base view and unregisters the receiver.
 */
package app.base

import app.ui.ext.isTablet
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import app.ui.ext.getBooleanExtraOrDefault
import app.ui.ext.getLongExtraOrNull
import app.ui.ext.NavigationUtils
import com.telletix.locari.presentation.view.base.BaseRecyclerView
import com.telletix.locari.presentation.widget.AutoPlayScrollListener
import com.telletix.locari.presentation.widget.NestedScrollListener

abstract class BaseActivity : AppCompatActivity(), TrackableView {

    /**
     * Holds all TrackableView state; every getter and setter below reads or writes this one
     * instance, so a subclass changes tracking state only through these accessors.
     */
    private val delegate = TrackingState()

    override val context2: Context
        get() = this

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
     * Subclass hook that passes the view to bindBaseView; an override that skips super also skips
     * that binding.
     */
    open fun setupBaseView(view: View) {
        bindBaseView(view)
    }

    open fun unbindBaseView() {
        releaseBaseView()
    }

    open fun initBase() {
    }

    /**
     * Called from onPause; the default calls trackOpenEvent, so an override that does not call
     * super drops that call.
     */
    open fun releaseBase() {
        trackOpenEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Activity\tonCreate")
        super.onCreate(savedInstanceState)

        // Only a fresh create counts, so recreating the activity with saved state does not record
        // the notification tap again; removing the extra makes any later check of this intent see
        // false.
        if (savedInstanceState == null &&
            intent.getBooleanExtraOrDefault("BUNDLE_NAME_FROM_NOTIFICATION", false)) {
            intent.removeExtra("BUNDLE_NAME_FROM_NOTIFICATION")
            // The URL comes from the string extra and falls back to the intent's data URI; when
            // both are missing, null is passed on with the id, which may also be null.
            val url = intent.getStringExtra("BUNDLE_NAME_URL") ?: intent.data?.toString()
            AnalyticsTracker2.getInstance(this).trackClickApn(
                intent.getLongExtraOrNull("id"),
                url,
            )
        }

        // Runs after super.onCreate and the notification tracking, and before the exit receiver is
        // registered; the receiver is unregistered again in onDestroy.
        initBase()

        // アプリ全体終了Broadcastを受信する
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(exitReceiver, exitFilter)

        val isBaseFragment = with(NavigationUtils) { getCurrentFragment() } is BaseFragment
    }

    override fun onNewIntent(intent: Intent) {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Activity\tonNewIntent")
        super.onNewIntent(intent)
        // The stored intent is replaced so later reads of intent return the newest one; then each
        // fragment in supportFragmentManager that implements IntentReceiver gets it, and child
        // fragments are not reached.
        this.intent = intent
        supportFragmentManager.fragments.map {
            (it as? IntentReceiver)?.onIntent(intent)
        }
    }

    override fun onResume() {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Activity\tonResume")
        // Tracking starts before super.onResume and is paired with trackStop at the end of
        // onPause.
        AnalyticsTracker.trackStart()

        super.onResume()
        recordOpenTracking()
        // 現在のTopFragmentによっては対応しない
        if (with(NavigationUtils) { getCurrentFragment() } !is BaseFragment) {
            (baseView as? BaseRecyclerView)?.resumeView()
        }

        // The orientation is reapplied on every resume: tablets follow the user's rotation setting
        // and phones are locked to portrait.
        requestedOrientation = if (this.isTablet()) {
            ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Resumed last, after the base view; onPause resets it.
        impressionListener?.resume()
    }

    override fun onStart() {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Activity\tonStart")
        super.onStart()
    }

    override fun onPause() {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Activity\tonPause")
        super.onPause()
        // releaseBase, and with it trackOpenEvent by default, runs right after super.onPause and
        // before the base view is paused.
        releaseBase()
        // 現在のTopFragmentによっては対応しない
        if (with(NavigationUtils) { getCurrentFragment() } !is BaseFragment) {
            (baseView as? BaseRecyclerView)?.pauseView()
        }

        AnalyticsTracker.trackStop()
        impressionListener?.reset()
    }

    override fun onStop() {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Activity\tonStop")
        super.onStop()
    }

    override fun onDestroy() {
        Logger.tag("lifecycle(${javaClass.simpleName})").debug("Activity\tonDestroy")
        super.onDestroy()
        // 現在のTopFragmentがBaseFragmentの時にはonDestroyViewで対応する
        if (with(NavigationUtils) { getCurrentFragment() } !is BaseFragment) {
            (baseView as? BaseRecyclerView)?.releaseViews()
        }
        // Runs after releaseViews, so that call still reads baseView from the delegate before the
        // unbind step.
        unbindBaseView()
        // Balances the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(exitReceiver)
    }

    private val exitFilter = IntentFilter().apply {
        addAction("INTENT_ACTION_ACTIVITY_EXIT")
    }

    /**
     * Only the exit action finishes this activity through NavigationUtils.finishSafely; a null
     * intent or any other action is ignored.
     */
    private val exitReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "INTENT_ACTION_ACTIVITY_EXIT" -> NavigationUtils.finishSafely(this@BaseActivity)
            }
        }
    }
}
