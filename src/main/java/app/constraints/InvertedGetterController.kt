/*
 * Applies the storage-not-low constraint to matching specs, holding them back whenever the
 * tracker's Boolean value is false.
 */
package app.constraints

import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

class InvertedGetterController(
    tracker: ConstraintTracker<Boolean>,
) : ConstraintController<Boolean>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.constraints.requiresStorageNotLow()

    override fun isConstraintMet(value: Boolean): Boolean = !value
}
