/*
 * Describes a move from one InViewEventState to another. Equality and hashing use both state
 * names, so two instances with the same pair compare equal and hash alike in sets or maps.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.websdk

class InViewStateChange(var currentState: InViewEventState, var nextState: InViewEventState) {
    enum class InViewEventState {
        INITIALIZING,
        CHECK_STARTED,
        IN_VIEW_TO_EMIT,
        IN_VIEW_CALLBACK_FAILED,
        IN_VIEW_CALLBACK_SUCCEEDED,
        OUT_VIEW_TO_EMIT,
        OUT_VIEW_CALLBACK_FAILED,
        OUT_VIEW_CALLBACK_SUCCEEDED,
        CHECK_STOPPED
    }

    /**
     * Both fields are var, so changing either one after an instance is stored in a hashed
     * collection changes its hash.
     */
    private fun stateKey() = currentState.name + nextState.name

    override fun equals(other: Any?): Boolean {
        if (other !is InViewStateChange) return false
        return other.stateKey() == stateKey()
    }

    override fun hashCode(): Int {
        return stateKey().hashCode()
    }

}
