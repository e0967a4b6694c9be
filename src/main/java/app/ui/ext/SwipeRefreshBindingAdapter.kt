/*
 * Data-binding adapters that set a SwipeRefreshLayout's progress background color and a single
 * spinner color from a color int.
 */
package app.ui.ext

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

object SwipeRefreshBindingAdapter {
    @JvmStatic
    fun SwipeRefreshLayout.setProgressBackgroundColor(color: Int) {
        setProgressBackgroundColorSchemeColor(color)
    }

    @JvmStatic
    fun SwipeRefreshLayout.setColorSchemeColor(color: Int) {
        setColorSchemeColors(color)
    }
}
