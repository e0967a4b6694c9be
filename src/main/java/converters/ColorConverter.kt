package converters

import android.graphics.Color
import e1.k1_2
import e1.m1_2

class ColorConverter {
    fun toHexString(color: k1_2?): String? {
        // Only the low 24 bits are kept, so alpha is dropped and the string is always six hex
        // digits.
        return color?.z()?.let { String.format("#%06X", m1_2.h(it) and 0xFFFFFF) }
    }

    /**
     * An invalid string makes parseColor throw instead of returning null.
     */
    fun fromHexString(hex: String?): k1_2? {
        return hex?.let { k1_2.h(m1_2.b(Color.parseColor(it))) }
    }
}
