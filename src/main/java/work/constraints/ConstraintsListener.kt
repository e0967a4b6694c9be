/*
 * Callback contract receiving WorkSpec lists as they are added or removed.
 */
package work.constraints

import androidx.work.impl.model.WorkSpec

interface ConstraintsListener {
    fun onAdded(workSpecs: List<WorkSpec>)
    fun onRemoved(workSpecs: List<WorkSpec>)
}
