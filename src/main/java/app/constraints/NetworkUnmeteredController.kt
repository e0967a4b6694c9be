/*
 * Applies the unmetered-network constraint, holding matching specs back while the network is
 * disconnected or metered.
 */
package app.constraints

import android.os.Build
import androidx.work.NetworkType
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec
import work.constraints.NetworkState

class NetworkUnmeteredController(
    tracker: ConstraintTracker<NetworkState>,
) : ConstraintController<NetworkState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        val networkType = workSpec.constraints.requiredNetworkType
        // TEMPORARILY_UNMETERED counts only from API level R (30), so on older devices such specs
        // are left unmatched here.
        return networkType == NetworkType.UNMETERED ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && networkType == NetworkType.TEMPORARILY_UNMETERED)
    }

    override fun isConstraintMet(value: NetworkState): Boolean = !value.isConnected || value.isMetered
}
