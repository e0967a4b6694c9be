/*
 * Span that applies a Compose ShaderBrush and an optional alpha to text; its owner passes the text
 * size through setSize, and no shader is applied while the size is unspecified.
 */
package ui.text

import kotlin.math.roundToInt
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.ShaderBrush

/**
 * Applies a shader brush to text, reusing the last created shader while the size stays the same.
 */
internal class ShaderBrushSpan(
    private val shaderBrush: ShaderBrush,
    private val alpha: Float
) : CharacterStyle(), UpdateAppearance {
    private var size: Size = Size.Unspecified

    private var cachedShader: Pair<Size, Shader>? = null

    fun setSize(size: Size) {
        this.size = size
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // NaN alpha keeps the paint's alpha; otherwise it is clamped and scaled, e.g. 0.5 becomes
        // 128.
        if (!alpha.isNaN()) textPaint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        if (size.isSpecified) {
            val shader = cachedShader?.let { (cachedSize, cachedShader) ->
                if (cachedSize == size) cachedShader else null
            } ?: shaderBrush.createShader(size)
            // The cache is rewritten on every draw, so only a size change creates a new shader.
            cachedShader = size to shader
            textPaint.shader = shader
        }
    }
}
