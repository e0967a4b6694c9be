/*
 * Reports a finished load, carrying its data or error and its Pagination kind.
 */
package ui.load

sealed interface PickupUiEvent {
    data class Complete<T : Any>(
        val data: T?,
        val uiLoading: Pagination
    ) : PickupUiEvent

    data class Error<T : Any>(
        val e: Throwable, val uiLoading: Pagination
    ) : PickupUiEvent
}
