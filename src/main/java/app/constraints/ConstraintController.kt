/*
 * Tracks one constraint for a set of work specs and reports to a single listener whether they may
 * run. replaceWorkSpecs keeps the specs whose constraint applies and subscribes to the tracker
 * only while any match. Each tracker update is stored and pushed to the listener through
 * notifyListener. Subclasses decide which specs match and which values hold the work back.
 */
package app.constraints

import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.ConstraintListener

abstract class ConstraintController<T>(
    private val tracker: ConstraintTracker<T>,
) : ConstraintListener<T> {
    /** The current value of the constraint. */
    private var currentValue: T? = null

    /**
     * The [WorkSpec]s that have the constraint handled by this controller.
     */
    private val matchingWorkSpecs = ArrayList<WorkSpec>()

    /**
     * The ids of [matchingWorkSpecs].
     */
    private val matchingWorkSpecIds = ArrayList<String>()

    /**
     * An interface that allows objects to know when all WorkSpecs meet or don't meet their
     * constraints.
     */
    interface ConstraintListener {
        fun onAllConstraintsMet(workSpecs: List<WorkSpec>)
        fun onAllConstraintsNotMet(workSpecs: List<WorkSpec>)
    }

    private var listener: ConstraintListener? = null

    private fun notifyListener(listener: ConstraintListener?, value: T?) {
        // If there are no WorkSpecs to track, don't notify the listener.
        if (matchingWorkSpecs.isNotEmpty()) {
            if (listener != null) {
                // A true isConstraintMet result, or no value yet, is reported as not met, so
                // before the tracker's first update the listener hears onAllConstraintsNotMet.
                if (value == null || isConstraintMet(value)) {
                    listener.onAllConstraintsNotMet(matchingWorkSpecs)
                } else {
                    listener.onAllConstraintsMet(matchingWorkSpecs)
                }
            }
        }
    }

    override fun onConstraintChanged(value: T) {
        currentValue = value
        notifyListener(listener, currentValue)
    }

    /**
     * True only when a value has arrived, that value holds work back, and the id was among the
     * last matches; with no value yet it is false.
     */
    fun isWorkSpecConstrained(workSpecId: String): Boolean = currentValue?.let {
        isConstraintMet(it) && matchingWorkSpecIds.contains(workSpecId)
    } ?: false

    abstract fun hasConstraint(workSpec: WorkSpec): Boolean
    abstract fun isConstraintMet(value: T): Boolean

    fun replaceWorkSpecs(workSpecs: Iterable<WorkSpec>) {
        matchingWorkSpecs.clear()
        matchingWorkSpecIds.clear()

        for (workSpec in workSpecs) {
            if (hasConstraint(workSpec)) {
                matchingWorkSpecs.add(workSpec)
            }
        }
        for (workSpec in matchingWorkSpecs) {
            matchingWorkSpecIds.add(workSpec.id)
        }

        // The tracker is subscribed to only while some spec matches; the notify after this gives
        // the listener the stored value for the new set at once.
        if (matchingWorkSpecs.isEmpty()) {
            tracker.removeListener(this)
        } else {
            tracker.addListener(this)
        }

        notifyListener(listener, currentValue)
    }

    fun clearMatches() {
        if (matchingWorkSpecs.isNotEmpty()) {
            matchingWorkSpecs.clear()
            tracker.removeListener(this)
        }
    }

    /**
     * Setting the same listener again does nothing; a new listener is told the stored state
     * straight away.
     */
    fun setListener(listener: ConstraintListener?) {
        if (this.listener != listener) {
            this.listener = listener
            notifyListener(this.listener, currentValue)
        }
    }
}
