package app.constraints

import trackers.ConstraintTracker
import model.WorkSpec

class InvertedGetterController(
    tracker: ConstraintTracker<Boolean>,
) : ConstraintController<Boolean>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.constraints.requiresStorageNotLow()

    override fun isConstraintMet(value: Boolean): Boolean = !value
}
