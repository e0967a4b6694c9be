/*
 * Holds what one spotlight target needs: an anchor point, a shape, an effect and an optional
 * overlay view. Instances are made through the nested Builder, which starts from shared defaults
 * and lets callers replace the anchor, shape and overlay before build.
 */
package app.spotlight

import android.graphics.PointF
import android.view.View
import effect.DefaultSpotlightEffect
import effect.SpotlightEffect
import shape.CircleSpotlightShape
import shape.SpotlightShape

class SpotlightTarget internal constructor(
    val anchor: PointF,
    val shape: SpotlightShape,
    val effect: SpotlightEffect,
    val overlay: View?,
    dialog: TargetListener?
) {

    // The passed value is not kept; this is always null.
    val dialog: TargetListener? = null

    class Builder {

        companion object {
            /**
             * These defaults are single shared instances used by every builder that does not
             * replace them.
             */
            private val DEFAULT_ANCHOR = PointF(0f, 0f)
            private val DEFAULT_SHAPE = CircleSpotlightShape(100f)
            private val DEFAULT_EFFECT = DefaultSpotlightEffect()
        }

        private var anchor = DEFAULT_ANCHOR

        private var shape: SpotlightShape = DEFAULT_SHAPE

        private var effect: SpotlightEffect = DEFAULT_EFFECT

        private var overlay: View? = null

        fun build(): SpotlightTarget {
            // The listener argument is always passed as null.
            return SpotlightTarget(anchor, shape, effect, overlay, null)
        }

        fun anchorAt(x: Float, y: Float): Builder {
            anchor = PointF(x, y)
            return this
        }

        fun anchorToView(view: View): Builder {
            // getLocationInWindow gives the view's top-left corner in window coordinates, and half
            // the size is added to reach its centre; a 100×60 view at (40, 200) gives an anchor of
            // (90, 230). Before layout the size is 0, so the anchor lands on the top-left corner.
            val rootViewPosition = IntArray(2)
            view.getLocationInWindow(rootViewPosition)
            return anchorAt(
                rootViewPosition[0] + view.width / 2f,
                rootViewPosition[1] + view.height / 2f
            )
        }

        fun setAnchor(anchor: PointF): Builder {
            // The given PointF is kept as is, not copied, so later changes to it move the anchor.
            this.anchor = anchor
            return this
        }

        fun setShape(shape: SpotlightShape): Builder {
            this.shape = shape
            return this
        }

        fun setOverlay(overlay: View): Builder {
            this.overlay = overlay
            return this
        }
    }
}
