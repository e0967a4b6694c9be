package app.ui.ext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/**
 * Whether text on this background should be light: its luminance is below half. An unspecified
 * colour counts as light.
 */
fun isDarkColor(color: Color): Boolean = color != Color.Unspecified && color.luminance() < 0.5f
