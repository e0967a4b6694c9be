/*
 * ColorDrawable that reports the given size as intrinsic when both dimensions are non-zero, so
 * SizedDrawableAdapter gets real numbers; otherwise ColorDrawable's own value is used.
 */
package app.image

import android.graphics.drawable.ColorDrawable

class SizedColorDrawable(
    color: Int,
    private val width: Int,
    private val height: Int,
) : ColorDrawable(color) {
    override fun getIntrinsicWidth(): Int =
        if (width != 0 && height != 0) width else super.getIntrinsicWidth()

    override fun getIntrinsicHeight(): Int =
        if (width != 0 && height != 0) height else super.getIntrinsicHeight()
}
