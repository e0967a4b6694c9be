/*
 * Guards changes of an in-view event state against a fixed set of allowed transitions and runs
 * caller-supplied callbacks when a change is accepted. transitionToIfNeeded looks up the pair of
 * current and requested state in allowedTransitions, or skips the check when force is true, then
 * hands off to applyTransition. The only state carried between calls is the pending callback: one
 * passed in on an accepted transition runs at the start of the next accepted one. A rejected
 * request changes nothing and runs no callback.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk

import jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk.InViewStateChange.InViewEventState
import java.util.HashSet

class InViewStateMachine(currentState: InViewEventState) {
    /**
     * Changed only by applyTransition after init sets it.
     */
    private var currentState: InViewEventState
    /**
     * Starts null, so the first accepted transition runs no pending callback.
     */
    private var pendingCallback: Callback? = null

    private fun applyTransition(
        newState: InViewEventState, oldCallback: Callback?,
        newCallback: Callback?, newPendingCallback: Callback?) {
        // the previously pending callback is invoked before it is replaced
        pendingCallback?.let {
            it.callback()
        }
        // State and pending callback are updated before oldCallback and newCallback run, so a
        // callback that calls back into this machine sees the new state.
        currentState = newState
        // Passing null here means the next accepted transition runs no pending callback.
        pendingCallback = newPendingCallback
        oldCallback?.let {
            it.callback()
        }
        newCallback?.let{
            it.callback()
        }
    }

    /**
     * Transitions into the new state if the transition between current state and the new state
     * is allowed. If disallowed transition is still requested and "force" is 'true', then a
     * state change would be forced.
     */
    fun transitionToIfNeeded(
        newState: InViewEventState,
        oldCallback: Callback?,
        newCallback: Callback?,
        newPendingCallback: Callback?,
        force: Boolean) {
        // From CHECK_STARTED, a request for IN_VIEW_TO_EMIT passes, while OUT_VIEW_TO_EMIT is not
        // listed and is dropped unless forced. No state is listed as a transition to itself, so a
        // repeated request for the current state is dropped unless forced.
        if( force || allowedTransitions.contains(InViewStateChange(currentState, newState)) ) {
            applyTransition(newState, oldCallback, newCallback, newPendingCallback)
        }
    }

    /**
     * Used for each of the three callback slots a transition takes.
     */
    interface Callback {
        fun callback()
    }

    companion object {
        /**
         * Shared by all instances. Each TO_EMIT state ends in its SUCCEEDED or FAILED state. A
         * failure may retry the same emission or switch direction. A success leads only to the
         * opposite emission or to CHECK_STOPPED. CHECK_STOPPED leads only back to CHECK_STARTED.
         */
        private val allowedTransitions = HashSet(
            listOf(
                InViewStateChange(
                    InViewEventState.INITIALIZING,
                    InViewEventState.CHECK_STARTED
                ),

                InViewStateChange(
                    InViewEventState.CHECK_STARTED,
                    InViewEventState.IN_VIEW_TO_EMIT
                ),
                InViewStateChange(
                    InViewEventState.IN_VIEW_TO_EMIT,
                    InViewEventState.IN_VIEW_CALLBACK_SUCCEEDED
                ),
                InViewStateChange(
                    InViewEventState.IN_VIEW_TO_EMIT,
                    InViewEventState.IN_VIEW_CALLBACK_FAILED
                ),

                InViewStateChange(
                    InViewEventState.IN_VIEW_CALLBACK_FAILED,
                    InViewEventState.IN_VIEW_TO_EMIT
                ),
                InViewStateChange(
                    InViewEventState.IN_VIEW_CALLBACK_FAILED,
                    InViewEventState.OUT_VIEW_TO_EMIT
                ),
                InViewStateChange(
                    InViewEventState.IN_VIEW_CALLBACK_SUCCEEDED,
                    InViewEventState.OUT_VIEW_TO_EMIT
                ),

                InViewStateChange(
                    InViewEventState.OUT_VIEW_TO_EMIT,
                    InViewEventState.OUT_VIEW_CALLBACK_SUCCEEDED
                ),
                InViewStateChange(
                    InViewEventState.OUT_VIEW_TO_EMIT,
                    InViewEventState.OUT_VIEW_CALLBACK_FAILED
                ),

                InViewStateChange(
                    InViewEventState.OUT_VIEW_CALLBACK_FAILED,
                    InViewEventState.OUT_VIEW_TO_EMIT
                ),
                InViewStateChange(
                    InViewEventState.OUT_VIEW_CALLBACK_FAILED,
                    InViewEventState.IN_VIEW_TO_EMIT
                ),
                InViewStateChange(
                    InViewEventState.OUT_VIEW_CALLBACK_SUCCEEDED,
                    InViewEventState.IN_VIEW_TO_EMIT
                ),

                InViewStateChange(
                    InViewEventState.CHECK_STARTED,
                    InViewEventState.CHECK_STOPPED
                ),
                InViewStateChange(
                    InViewEventState.IN_VIEW_CALLBACK_SUCCEEDED,
                    InViewEventState.CHECK_STOPPED
                ),
                InViewStateChange(
                    InViewEventState.OUT_VIEW_CALLBACK_SUCCEEDED,
                    InViewEventState.CHECK_STOPPED
                ),
                InViewStateChange(
                    InViewEventState.CHECK_STOPPED,
                    InViewEventState.CHECK_STARTED
                )
            )
        )
    }

    init {
        this.currentState = currentState
    }
}
