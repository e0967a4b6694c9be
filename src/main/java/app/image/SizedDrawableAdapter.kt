/*
 * Passes drawables through to the wrapped adapter, but reshapes the current drawable to the
 * incoming drawable's size when their aspect ratios differ. A smaller one is padded with an
 * InsetDrawable, and a larger BitmapDrawable is centre-cropped into a new bitmap without scaling.
 * Anything else is returned unchanged.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.request.transition.Transition
import kotlin.math.roundToInt

class SizedDrawableAdapter(
    private val realAdapter: Transition.ViewAdapter,
    private val width: Int,
    private val height: Int,
) : Transition.ViewAdapter {
    override fun getView(): View = realAdapter.view
    override fun setDrawable(drawable: Drawable) {
        // TransitionDrawableのPadding ModeをSTACKに切り替え
        if (drawable is TransitionDrawable) {
            // In the default nest mode each layer is inset by the padding of the layers below it,
            // so the InsetDrawable's insets would shrink the new image.
            drawable.setPaddingMode(LayerDrawable.PADDING_MODE_STACK)
        }
        return realAdapter.setDrawable(drawable)
    }

    override fun getCurrentDrawable(): Drawable? {
        val draw = realAdapter.currentDrawable
        if (draw != null) {
            val itemWidth = draw.intrinsicWidth
            val itemHeight = draw.intrinsicHeight
            val itemRate = itemWidth.toDouble() / itemHeight
            val holderRate = width.toDouble() / height
            // Rounded to one decimal first, so 1.33 and 1.34 count as equal and nothing changes.
            if ((itemRate * 10).roundToInt() / 10.0 != (holderRate * 10).roundToInt() / 10.0) {
                // A 100x100 drawable for a 200x100 size gives insets of 50 and 0, for a 200x100
                // result.
                val adjustedWidth = (width - itemWidth) / 2
                val adjustedHeight = (height - draw.intrinsicHeight) / 2
                if (adjustedWidth > 0 || adjustedHeight > 0) {
                    return InsetDrawable(
                        draw, adjustedWidth, adjustedHeight, adjustedWidth, adjustedHeight
                    )
                } else if (draw is BitmapDrawable) {
                    // Here both offsets are zero or negative: 400x400 into 200x100 gives -100 and
                    // -150, so sr is (100, 150, 300, 250).
                    val src = draw.bitmap ?: return draw
                    val sw = width
                    val sh = height
                    val w = itemWidth
                    val h = itemHeight
                    val sr = Rect(-adjustedWidth, -adjustedHeight, sw + (-adjustedWidth), sh + (-adjustedHeight))
                    val dr = Rect(0, 0, sw, sh)
                    val dstBitmap = Bitmap.createBitmap(sw, sh, src.config!!)
                    TransformationUtils.setAlpha(src, dstBitmap)
                    val emptyCanvas = Canvas(dstBitmap)
                    emptyCanvas.drawBitmap(src, sr, dr, null)
                    return BitmapDrawable(realAdapter.view.context.resources, dstBitmap)
                }
            }
        }
        return draw
    }
}
