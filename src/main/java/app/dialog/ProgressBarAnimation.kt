/*
 * Animates a ProgressBar from its current value to its max at a fixed time per step.
 */
package app.dialog

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar
import kotlin.math.abs

class ProgressBarAnimation(private val progressBar: ProgressBar, duration: Long) : Animation() {

    /**
     * Integer division: 5000 ms over a max of 100 gives 50 ms per step, and max must not be zero.
     */
    private val stepDuration: Long = duration / progressBar.max
    private var targetProgress = 0
    private var startProgress = 0

    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
        progressBar.progress = (startProgress + (targetProgress - startProgress) * interpolatedTime).toInt()
    }

    fun animateToMax() {
        targetProgress = progressBar.max
        startProgress = progressBar.progress
        // From progress 40 to 100 at 50 ms per step, this is 60 × 50 = 3000 ms.
        duration = abs(targetProgress - startProgress) * stepDuration
        progressBar.startAnimation(this)
    }
}
