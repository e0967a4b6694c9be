/*
 * Adapts Animation.AnimationListener so that subclasses implement only onAnimationFinished, which
 * runs at an animation's end unless its start time marks it as cancelled.
 */
package app.dialog

import android.view.animation.Animation

abstract class AnimationEndListener : Animation.AnimationListener {

    abstract fun onAnimationFinished()

    final override fun onAnimationRepeat(animation: Animation?) {
        // do nothing
    }

    final override fun onAnimationStart(animation: Animation?) {
        // do nothing
    }

    final override fun onAnimationEnd(animation: Animation?) {
        // startTime が Long.MIN_VALUE (キャンセル済み) のときは通知しない
        if (animation == null || animation.startTime != Long.MIN_VALUE) {
            onAnimationFinished()
        }
    }
}
