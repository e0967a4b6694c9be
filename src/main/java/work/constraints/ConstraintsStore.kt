/*
 * Contract for replacing all tracked WorkSpecs at once, or clearing them.
 */
package work.constraints

import androidx.work.impl.model.WorkSpec

interface ConstraintsStore {
    fun replaceAll(workSpecs: Iterable<WorkSpec>)
    fun reset()
}
