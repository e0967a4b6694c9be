/*
 * Shared WorkManager log tag, built by Logger.tagWithPrefix, for constraint tracking.
 */
package work.constraints

import androidx.work.Logger

val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")
