/*
 * Converts Compose colors to six-digit hex strings and back, with null passing through.
 */
package converters

import android.graphics.Color
import androidx.compose.ui.graphics.toArgb

class ColorConverter {
    fun toHexString(color: androidx.compose.ui.graphics.Color?): String? {
        // Masking drops alpha, so half-transparent red 0x80FF0000 becomes "#FF0000" and reads back
        // opaque.
        return color?.toArgb()?.let { String.format("#%06X", it and 0xFFFFFF) }
    }

    fun fromHexString(hex: String?): androidx.compose.ui.graphics.Color? {
        return hex?.let { androidx.compose.ui.graphics.Color(Color.parseColor(it)) }
    }
}
