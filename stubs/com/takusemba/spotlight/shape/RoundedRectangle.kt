// Stand-in for Spotlight's RoundedRectangle (com.takusemba.spotlight.shape, not served here): a rounded hole of the
// given size centred on the anchor.
package com.takusemba.spotlight.shape

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

class RoundedRectangle(
    private val height: Float,
    private val width: Float,
    private val radius: Float,
) : Shape {
    override val duration = 500L
    override val interpolator: TimeInterpolator = Circle.DEFAULT_INTERPOLATOR

    override fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint) {
        val halfWidth = width * value / 2
        val halfHeight = height * value / 2
        canvas.drawRoundRect(
            RectF(point.x - halfWidth, point.y - halfHeight, point.x + halfWidth, point.y + halfHeight),
            radius, radius, paint,
        )
    }
}
