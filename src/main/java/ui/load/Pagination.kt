/*
 * Names the kind of list load behind a UI update.
 */
package ui.load

sealed interface Pagination {
    data object None : Pagination
    data object FirstLoad : Pagination
    data object Refresh : Pagination
    data object LoadMore : Pagination
    data object Restore : Pagination
}
