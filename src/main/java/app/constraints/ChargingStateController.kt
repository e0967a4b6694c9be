package app.constraints

import trackers.ChargingTracker
import model.WorkSpec

class ChargingStateController(
    tracker: ChargingTracker,
) : ConstraintController<Boolean>(tracker) {
    /**
     * Only work that requires charging is tracked here.
     */
    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.constraints.requiresCharging()

    /**
     * True, meaning hold back, while the tracker reports not charging.
     */
    override fun isConstraintMet(value: Boolean): Boolean = !value
}
