// Stand-in for Spotlight's Target (com.takusemba.spotlight, not served here): where the hole goes, its shape and the
// view shown over the dimmed screen.
package com.takusemba.spotlight

import android.graphics.PointF
import android.view.View
import com.takusemba.spotlight.shape.RoundedRectangle
import com.takusemba.spotlight.shape.Shape

class Target private constructor(
    internal val anchor: PointF,
    internal val shape: Shape,
    internal val overlay: View?,
) {
    class Builder {
        private var anchor = PointF(0f, 0f)
        private var shape: Shape = RoundedRectangle(100f, 100f, 50f)
        private var overlay: View? = null

        /** The centre of the view on the screen. */
        fun setAnchor(view: View): Builder = apply {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            anchor = PointF(location[0] + view.width / 2f, location[1] + view.height / 2f)
        }

        fun setShape(shape: Shape): Builder = apply { this.shape = shape }

        fun setOverlay(overlay: View): Builder = apply { this.overlay = overlay }

        fun build() = Target(anchor, shape, overlay)
    }
}
