/*
 * Immutable snapshot of four network flags; equality compares all four.
 */
package work.constraints

data class NetworkState(
    val isConnected: Boolean,
    val isValidated: Boolean,
    val isMetered: Boolean,
    val isNotRoaming: Boolean
)
