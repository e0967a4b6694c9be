/*
 * Converts a value in density-independent pixels to pixels using the display density of the given
 * resources.
 */
package app.ui.ext

import android.content.res.Resources
import android.util.TypedValue

/**
 * ピクセルに変換
 */
fun Float.dpToPx(resources: Resources): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        resources.displayMetrics
    )
}
