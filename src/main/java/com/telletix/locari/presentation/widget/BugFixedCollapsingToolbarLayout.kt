/*
 * Measures like the collapsing toolbar layout. When the parent sets no height limit, it measures a
 * second time with the height reduced by the top system window inset. The inset comes by
 * reflection from the superclass's private lastInsets field. If that read fails, the error is
 * logged and the inset counts as zero, so the first measurement stands.
 */
package com.telletix.locari.presentation.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.CollapsingToolbarLayout
import logging.Logger

class BugFixedCollapsingToolbarLayout(context: Context, attrs: AttributeSet?) : CollapsingToolbarLayout(context, attrs) {

    private fun getLastInsets(): WindowInsetsCompat? {
        var result: WindowInsetsCompat? = null
        try {
            val field = CollapsingToolbarLayout::class.java.getDeclaredField("lastInsets")
            field.isAccessible = true
            result = field.get(this) as? WindowInsetsCompat
            field.isAccessible = false
        } catch (e: Exception) {
            Logger.error(e)
        }

        return result
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        val inset = getLastInsets()?.systemWindowInsetTop ?: 0
        // For example, a measured height of 300 px with a 24 px inset is remeasured as exactly 276
        // px. Under AT_MOST or EXACTLY the first result is kept.
        if (modeHeight == MeasureSpec.UNSPECIFIED && inset > 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight - inset, MeasureSpec.EXACTLY))
        }
    }
}
