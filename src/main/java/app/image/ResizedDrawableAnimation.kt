/*
 * Delegates a Glide transition to the wrapped one, but hands it a SizedDrawableAdapter that
 * carries the incoming drawable's intrinsic size, so the previous drawable can be fitted to it.
 */
package app.image

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.Transition

class ResizedDrawableAnimation<T : Drawable>(
    private val realAnimation: Transition<in T>,
) : Transition<T> {
    override fun transition(current: T, adapter: Transition.ViewAdapter): Boolean {
        val drawable = current as Drawable
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        val sizedAdapter = SizedDrawableAdapter(adapter, width, height)
        return realAnimation.transition(current, sizedAdapter)
    }
}
