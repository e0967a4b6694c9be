// Stand-in for Spotlight (com.takusemba.spotlight, not served here): dims the activity's window, cuts each target's
// shape out over its anchor, shows the targets' overlays, and goes away on finish().
package com.takusemba.spotlight

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

class Spotlight private constructor(
    private val spotlight: SpotlightView,
    private val container: ViewGroup,
    private val duration: Long,
    private val interpolator: TimeInterpolator,
) {
    fun start() {
        if (spotlight.parent != null) return
        container.addView(spotlight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        spotlight.alpha = 0f
        spotlight.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator)
            .withEndAction { spotlight.reveal() }
            .start()
    }

    fun finish() {
        spotlight.animate().cancel()
        spotlight.animate().alpha(0f).setDuration(duration).setInterpolator(interpolator)
            .withEndAction { container.removeView(spotlight) }
            .start()
    }

    class Builder(private val activity: Activity) {
        private var targets: Array<out Target> = emptyArray()
        private var duration = 1000L
        private var interpolator: TimeInterpolator = DecelerateInterpolator(2f)
        @ColorInt
        private var backgroundColor = 0x99000000.toInt()

        fun setTargets(vararg targets: Target): Builder = apply { this.targets = targets }

        fun setBackgroundColorRes(@ColorRes backgroundColorRes: Int): Builder = apply {
            backgroundColor = ContextCompat.getColor(activity, backgroundColorRes)
        }

        fun setDuration(duration: Long): Builder = apply { this.duration = duration }

        fun setAnimation(interpolator: TimeInterpolator): Builder = apply { this.interpolator = interpolator }

        fun build(): Spotlight {
            val container = activity.window.decorView as ViewGroup
            return Spotlight(SpotlightView(activity, backgroundColor, targets), container, duration, interpolator)
        }
    }

    /** The dimmed layer: the background colour with each target's shape cleared, and the overlays on top. */
    internal class SpotlightView(
        context: Context,
        @ColorInt private val backgroundColor: Int,
        private val targets: Array<out Target>,
    ) : FrameLayout(context) {
        private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        private var value = 0f

        init {
            setWillNotDraw(false)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Every target's overlay is added at once, and onDraw cuts every target's hole
            // together; the library shows one target at a time, starting with the first, and moves
            // on through next(), which this stub lacks.
            targets.forEach { target -> target.overlay?.let { addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) } }
        }

        fun reveal() {
            // Only the first target's shape sets the grow time and easing for all holes.
            val shape = targets.firstOrNull()?.shape ?: return
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = shape.duration
                interpolator = shape.interpolator
                addUpdateListener {
                    value = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawColor(backgroundColor)
            targets.forEach { it.shape.draw(canvas, it.anchor, value, holePaint) }
        }
    }
}
