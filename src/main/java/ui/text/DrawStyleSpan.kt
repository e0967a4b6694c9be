/*
 * Text span that copies a Compose DrawStyle onto the Android TextPaint at draw time, switching the
 * paint between fill and stroke rendering.
 */
package ui.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

internal class DrawStyleSpan(
    private val drawStyle: DrawStyle
) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        if (paint == null) return

        // Fill is an object, so it is matched by equality; a DrawStyle that is neither Fill nor
        // Stroke leaves the paint unchanged.
        if (drawStyle == Fill) {
            paint.style = Paint.Style.FILL
        } else if (drawStyle is Stroke) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = drawStyle.width
            paint.strokeMiter = drawStyle.miter
            paint.strokeJoin = toJoin(drawStyle.join)
            paint.strokeCap = toCap(drawStyle.cap)
            // A null pathEffect clears any effect left on the paint from earlier use.
            paint.pathEffect = drawStyle.pathEffect?.asAndroidPathEffect()
        }
    }

    /**
     * The when needs an else branch; any value beyond the three listed maps to BUTT, and in toJoin
     * to MITER.
     */
    private fun toCap(cap: StrokeCap): Paint.Cap = when (cap) {
        StrokeCap.Butt -> Paint.Cap.BUTT
        StrokeCap.Round -> Paint.Cap.ROUND
        StrokeCap.Square -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }

    private fun toJoin(join: StrokeJoin): Paint.Join = when (join) {
        StrokeJoin.Miter -> Paint.Join.MITER
        StrokeJoin.Round -> Paint.Join.ROUND
        StrokeJoin.Bevel -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }
}
