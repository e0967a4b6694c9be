package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.defaults.settings

/**
 * One orange serves as primary, variant and secondary in both palettes. Everything else comes from
 * the light or dark defaults.
 */
private val Orange = Color(0xFFF08300)

private val LightColors = lightColors(primary = Orange, primaryVariant = Orange, secondary = Orange, onPrimary = Color.White)

private val DarkColors = darkColors(primary = Orange, primaryVariant = Orange, secondary = Orange, onPrimary = Color.White)

/**
 * The app's Compose theme: the brand colours, light or dark as the system is, and the app's
 * typography.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // The light or dark palette follows the system setting at each recomposition.
    MaterialTheme(
        colors = if (isSystemInDarkTheme()) DarkColors else LightColors,
        typography = settings,
        content = content,
    )
}
