// Stand-in for Spotlight's Circle (com.takusemba.spotlight.shape, not served here): only its default easing is used.
package com.takusemba.spotlight.shape

import android.animation.TimeInterpolator
import android.view.animation.DecelerateInterpolator

class Circle private constructor() {
    companion object {
        val DEFAULT_INTERPOLATOR: TimeInterpolator = DecelerateInterpolator(2f)
    }
}
