package app.base

/**
 * A list item that shows an ad and counts its own impression once it first comes into view.
 */
interface AdItem {
    /**
     * Called when the row is shown; the item itself makes sure the impression is counted only
     * once.
     */
    fun onVisible()
}
