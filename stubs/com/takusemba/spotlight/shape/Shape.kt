// Stand-in for Spotlight's Shape (com.takusemba.spotlight.shape, not served here): the hole that a target cuts in
// the overlay, drawn at the target's anchor and grown by value from 0 to 1.
package com.takusemba.spotlight.shape

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

interface Shape {
    val duration: Long
    val interpolator: TimeInterpolator

    fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint)
}
