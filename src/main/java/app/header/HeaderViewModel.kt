package app.header

import android.view.View

/**
 * One row of the search suggestions: the text it shows, and the tap that searches for it.
 */
class HeaderViewModel(
    val suggestText: String,
    private val onClick: (String) -> Unit
) {
    /**
     * The View parameter goes unused; it is there to match the shape of a click handler.
     */
    fun onSuggestClick(view: View) = onClick(suggestText)
}
