/*
 * Applies the connected-network constraint to specs requiring NetworkType.CONNECTED; work is held
 * back when the network is disconnected or not validated, so both flags must be true.
 */
package app.constraints

import androidx.work.NetworkType
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec
import work.constraints.NetworkState

class NetworkConnectedController(
    tracker: ConstraintTracker<NetworkState>,
) : ConstraintController<NetworkState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED

    override fun isConstraintMet(value: NetworkState): Boolean = !value.isConnected || !value.isValidated
}
