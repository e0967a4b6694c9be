/*
 * Compose helpers. One tests whether a colour is perceptually close to the theme surface colour;
 * the other two choose between the receiver and a fallback depending on whether the Material theme
 * is light.
 */
package app.ui.ext

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils

@Composable
fun Color?.isNearSurface(): Boolean {
    return if (this == null || this == Color.Unspecified) {
        false
    } else {
        // 測色表色系である L*a*b*色空間による色差計算（RGB 空間と違って人間の知覚に近い形で色の差を求められるとのこと）で対象色と Surface 系の色の差を求める
        // 対象色が Surface 系の色に近似しているかの真偽値を返す
        val lab1 = DoubleArray(3).apply { ColorUtils.colorToLAB(MaterialTheme.colors.surface.toArgb() and 0xffffff, this) }
        // Masking with 0xffffff drops alpha so only RGB is compared; a Lab Euclidean distance
        // below 4.0 counts as near.
        val lab2 = DoubleArray(3).apply { ColorUtils.colorToLAB(this@isNearSurface.toArgb() and 0xffffff, this) }
        ColorUtils.distanceEuclidean(lab1, lab2) < 4.0
    }
}

@Composable
fun Color?.resolveThemeColor(defaultValue: Color = Color.Unspecified): Color {
    // In a dark theme the receiver is ignored and defaultValue is returned; in a light theme only
    // a null receiver falls back to defaultValue.
    return if (MaterialTheme.colors.isLight) {
        this ?: defaultValue
    } else {
        defaultValue
    }
}

@Composable
fun Color?.resolveThemeColorOr(replacement: Color?): Color? = if (MaterialTheme.colors.isLight) {
    this ?: replacement
} else {
    replacement
}
