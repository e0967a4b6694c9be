/*
 * Progress bar helpers that return the bar for chaining; a null progress leaves the bar untouched,
 * and hiding is handed to fadeOut with 300 ms.
 */
package app.ui.ext

import android.view.View
import android.widget.ProgressBar

fun ProgressBar.setProgressWithMax(progress: Int?, max: Int): ProgressBar {
    if (progress != null) {
        setProgress(maxOf(max, progress), progress > max)
    }
    return this
}

fun ProgressBar?.setVisibleAnimated(visible: Boolean): ProgressBar? {
    return if (visible) {
        this?.visibility = View.VISIBLE
        this
    } else {
        this.fadeOut(animMs = 300L)
    }
}
