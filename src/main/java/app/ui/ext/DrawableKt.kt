/*
 * Pulls a still bitmap out of a drawable, tints it, or restarts a GIF animation, looking inside
 * TransitionDrawable layers for the bitmap or GIF they hold.
 */
package app.ui.ext

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import androidx.annotation.ColorInt
import com.bumptech.glide.load.resource.gif.GifDrawable

fun Drawable?.extractBitmap(): Bitmap? {
    if (this is BitmapDrawable) {
        return this.bitmap
    }
    if (this is GifDrawable) {
        return this.firstFrame
    }
    if (this is TransitionDrawable) {
        // Layers are searched from the top one down, and the first layer that yields a bitmap
        // wins; nested transitions are searched the same way.
        for (index in (0..<numberOfLayers).reversed()) {
            return getDrawable(index).extractBitmap() ?: continue
        }
    }
    return null
}

fun Drawable?.tintDrawable(@ColorInt color: Int?) {
    if (this == null) return
    if (color != null) {
        // mutate() keeps the filter off other drawables that share this one's state, and SRC_ATOP
        // tints only the pixels that are drawn.
        mutate().setColorFilter(
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        )
    }
}

fun Drawable.restartAnimation() {
    val animationDrawable = if (this is GifDrawable) {
        this
    } else if (this is TransitionDrawable) {
        var result: GifDrawable? = null
        for (index in 0 until numberOfLayers) {
            val item = getDrawable(index)
            if (item is GifDrawable) {
                result = item
                break
            }
        }
        result
    } else {
        null
    }
    animationDrawable?.setLoopCount(0)
    animationDrawable?.start()
}
