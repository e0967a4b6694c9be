/*
 * Applies the requires-charging constraint; a false tracker value, meaning the device is not
 * charging, holds matching work back.
 */
package app.constraints

import androidx.work.impl.constraints.trackers.BatteryChargingTracker
import androidx.work.impl.model.WorkSpec

class ChargingStateController(
    tracker: BatteryChargingTracker,
) : ConstraintController<Boolean>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.constraints.requiresCharging()

    override fun isConstraintMet(value: Boolean): Boolean = !value
}
