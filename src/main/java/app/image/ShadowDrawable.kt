package app.image

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import com.telletix.locari.R

/**
 * A drawable with shadow.
 * Set [bitmap], blur [blurRadius] and [shadowColor] for generating drawable.
 */
class ShadowDrawable(resources: Resources, bitmap: Bitmap?, blurRadius: Float, shadowColor: Int) : BitmapDrawable(resources, bitmap) {
    /**
     * Default constructor.
     *
     * @param blurRadius blur radius of shadow (default is 4dp).
     * @param shadowColor shadow color (default is black with alpha = 51). Please see [BlurMaskFilter]
     */
    constructor(
        resources: Resources,
        drawable: Drawable?,
        blurRadius: Float = resources.getDimension(R.dimen.space_4dp),
        shadowColor: Int = ColorUtils.setAlphaComponent(ResourcesCompat.getColor(resources, android.R.color.black, null), 51)
    ) : this(resources, drawable?.toBitmap(), blurRadius, shadowColor)

    // If blur radius is 0 or the color is transparent, skip the blurred shadow creation.
    private val shadow = if (blurRadius != 0f && Color.alpha(shadowColor) != 0) {
        createBlurredShadow(bitmap, blurRadius, shadowColor)
    } else {
        null
    }
    private var shadowVisible = true

    /**
     * Under the hood, show or hide shadow.
     */
    fun setShadowVisible(isVisible: Boolean) {
        // Redraw is requested only when the visibility actually changes.
        if (shadowVisible != isVisible) {
            shadowVisible = isVisible
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        // If shadow is null, just draw input bitmap.
        if (shadow != null && shadowVisible) {
            val bounds = bounds
            // The shadow is drawn first so the bitmap paints over it; it is aligned to the bounds'
            // top-left corner and not scaled.
            canvas.drawBitmap(shadow, bounds.left.toFloat(), bounds.top.toFloat(), null)
        }
        super.draw(canvas)
    }

    companion object {
        private fun createBlurredShadow(bitmap: Bitmap?, blurRadius: Float, color: Int): Bitmap? {
            return if (bitmap != null) {
                val p = Paint(Paint.ANTI_ALIAS_FLAG)
                p.color = color

                // The shadow has the same size as the source, so any blur that spreads past the
                // edges is clipped.
                val shadow = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(shadow)
                val extract = bitmap.extractAlpha()
                // The solid alpha mask is drawn first, then an OUTER blur adds only the halo
                // outside the shape. Together they give a filled silhouette with a soft edge.
                canvas.drawBitmap(extract, 0f, 0f, p)
                p.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER)
                canvas.drawBitmap(extract, 0f, 0f, p)
                shadow
            } else null
        }
    }
}
