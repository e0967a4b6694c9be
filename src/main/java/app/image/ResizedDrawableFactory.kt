/*
 * Builds the real transition from the wrapped factory for each request and wraps it in
 * ResizedDrawableAnimation, passing the same data source and first-resource flag through.
 */
package app.image

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

class ResizedDrawableFactory<T : Drawable>(
    private val realFactory: TransitionFactory<T>,
) : TransitionFactory<T> {
    override fun build(key: DataSource?, isFirstResource: Boolean): Transition<T> {
        val animation = realFactory.build(key, isFirstResource)
        return ResizedDrawableAnimation(animation)
    }
}
