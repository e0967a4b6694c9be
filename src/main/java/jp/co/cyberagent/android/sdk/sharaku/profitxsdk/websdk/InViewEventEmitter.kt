/*
 * Reports when a view moves in or out of sight. A Timer samples the view's in-view rate and passes
 * each result through an InViewStateMachine before either callback runs. start() requests the
 * CHECK_STARTED transition, whose callback creates the timer. Each tick measures on the main
 * thread, then emitCallback hands IN_VIEW_TO_EMIT or OUT_VIEW_TO_EMIT, together with the matching
 * callback, to the state machine from a sub thread. Callers report the outcome through
 * onSuccessInView or onSuccessOutView. stop() requests CHECK_STOPPED with an out-view callback and
 * then drops the timer. Timer access and emit transitions lock on the class object, which every
 * emitter instance shares.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk

import android.graphics.Rect
import android.view.View
import java.util.Timer
import java.util.TimerTask
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.PFXLifecycleHandler
import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils.PFXThreadUtil

class InViewEventEmitter(
    private val targetView: View,
    private val rateThreshold: Float,
    private val intervalSeconds: Float,
    private val onInView: OnInView,
    private val onOutView: OnOutView,
    private val allowRepeat: Boolean
) {

    /**
     * This is set from outside. The visible flag passed to callbacks is true only when this is
     * true and the rate is above zero, so until it is set, visible stays false.
     */
    var hasWindowFocus = false

    /**
     * A null value means no polling is active. The timer also acts as the started flag checked in
     * start's callback and in emitCallback.
     */
    private var timer: Timer? = null
    private var stateMachine = InViewStateMachine(InViewStateChange.InViewEventState.INITIALIZING)

    interface OnInView {
        fun callback(visible: Boolean, targetViewRect: Rect, appVisibleRect: Rect)
    }

    interface OnOutView {
        fun callback(visible: Boolean, targetViewRect: Rect, appVisibleRect: Rect)
    }

    private fun checkInViewOnMainThread() {
        PFXThreadUtil.instance.runOnMainThread {
            // While the app is in the background the rate stays 0 with empty rects, which
            // isOutView treats as out of view for any threshold of 0 or more.
            var rateAndRect = InViewRateAndRect.empty
            if (PFXLifecycleHandler.isApplicationInForeground) {
                rateAndRect =
                    InViewEventEmitterUtil.calcInViewRateAndRect(targetView)
            }

            // visible and in-view are independent. For example, with rate 0.3, threshold 0.5 and
            // focus set, the out-view path runs with visible true.
            val visible = hasWindowFocus && rateAndRect.currentInViewRate > 0f
            val targetViewRect = rateAndRect.targetViewRect
            val appVisibleRect = rateAndRect.appVisibleRect

            // isOutView uses <= and isInView uses >, so exactly one branch runs for any non-NaN
            // rate.
            when {
                InViewEventEmitterUtil.isOutView(
                    rateAndRect.currentInViewRate,
                    rateThreshold
                ) -> {
                    emitCallback(false, visible, targetViewRect, appVisibleRect)
                }
                InViewEventEmitterUtil.isInView(
                    rateAndRect.currentInViewRate,
                    rateThreshold
                ) -> {
                    emitCallback(true, visible, targetViewRect, appVisibleRect)
                }
            }
        }
    }

    private fun emitCallback(
        inView: Boolean, visible: Boolean,
        targetViewRect: Rect,
        appVisibleRect: Rect
    ) {
        // The state change runs off the main thread, so callbacks arrive on a sub thread.
        PFXThreadUtil.instance.runOnSubThread {
            val state = if (inView)
                InViewStateChange.InViewEventState.IN_VIEW_TO_EMIT
            else
                InViewStateChange.InViewEventState.OUT_VIEW_TO_EMIT

            val callback = object : InViewStateMachine.Callback {
                override fun callback() {
                    if (inView) {
                        onInView.callback(visible, targetViewRect, appVisibleRect)
                    } else {
                        onOutView.callback(visible, targetViewRect, appVisibleRect)
                    }
                }
            }

            // The timer check means a tick that runs after stop() has nulled the timer makes no
            // transition.
            synchronized(InViewEventEmitter::class.java) {
                timer?.let {
                    stateMachine.transitionToIfNeeded(
                        state, null, callback, null,
                        allowRepeat
                    )
                }
            }
        }
    }

    /**
     * No callback is passed here. The succeeded flag only selects the SUCCEEDED or FAILED state
     * for the in-view result.
     */
    fun onSuccessInView(succeeded: Boolean) {
        val state =
            if (succeeded) InViewStateChange.InViewEventState.IN_VIEW_CALLBACK_SUCCEEDED else InViewStateChange.InViewEventState.IN_VIEW_CALLBACK_FAILED
        stateMachine.transitionToIfNeeded(state, null, null, null, allowRepeat)
    }

    fun onSuccessOutView(succeeded: Boolean) {
        val state =
            if (succeeded) InViewStateChange.InViewEventState.OUT_VIEW_CALLBACK_SUCCEEDED else InViewStateChange.InViewEventState.OUT_VIEW_CALLBACK_FAILED
        stateMachine.transitionToIfNeeded(state, null, null, null, allowRepeat)
    }

    fun start() {
        val emitter = this
        val executeCallback = object : InViewStateMachine.Callback {
            override fun callback() {
                // The null check stops a second Timer from being created if this callback runs
                // more than once.
                synchronized(InViewEventEmitter::class.java) {
                    if (timer != null) {
                        return
                    }

                    timer = Timer()
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            emitter.checkInViewOnMainThread()
                        }
                    }, 10, (intervalSeconds * 1000).toLong())
                }
            }
        }
        // Unlike the transition in stop(), this one is requested outside the class lock.
        stateMachine.transitionToIfNeeded(
            InViewStateChange.InViewEventState.CHECK_STARTED,
            null,
            executeCallback,
            null,
            allowRepeat
        )
    }

    fun stop() {
        val callback = object : InViewStateMachine.Callback {
            override fun callback() {
                val emptyRect = Rect()
                // Stopping reports out-of-view with visible false and two zero-size rects.
                onOutView.callback(false, emptyRect, emptyRect)
            }
        }

        synchronized(InViewEventEmitter::class.java) {
            stateMachine.transitionToIfNeeded(
                InViewStateChange.InViewEventState.CHECK_STOPPED,
                null,
                callback,
                null,
                allowRepeat
            )

            // Cancelling inside the same lock means an emitCallback waiting on that lock sees a
            // null timer afterwards and skips its transition.
            timer?.cancel()
            timer = null
        }
    }
}
