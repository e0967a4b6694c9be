/*
 * Gives Compose code named colours taken from MaterialTheme, so they follow whichever theme is
 * current. Most derived colours take onSurface or primary and set its alpha to a fixed fraction.
 * linkColor and the overlay values are fixed and do not follow the theme. The top-level properties
 * are getters, so each read recomputes from the theme.
 */
package app.defaults

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * The colours of the app's Compose screens, read from the current AppTheme (light or dark).
 */
object AppColors {
    @Composable
    fun primary(): Color = MaterialTheme.colors.primary

    @Composable
    fun secondary(): Color = MaterialTheme.colors.secondary

    @Composable
    fun surface(): Color = MaterialTheme.colors.surface

    @Composable
    fun text(): Color = MaterialTheme.colors.onSurface

    /**
     * copy(alpha) sets the alpha outright: an opaque onSurface gives 12% opacity, whatever the
     * theme.
     */
    @Composable
    fun divider(): Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f)

    @Composable
    fun warning(): Color = MaterialTheme.colors.error

    @Composable
    fun primaryBackground(): Color = MaterialTheme.colors.primary

    @Composable
    fun primaryContent(): Color = MaterialTheme.colors.onPrimary

    @Composable
    fun primaryDisabledBackground(): Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f)

    @Composable
    fun textButtonEnabled(): Color = MaterialTheme.colors.primary

    @Composable
    fun textButtonDisabled(): Color = MaterialTheme.colors.onSurface.copy(alpha = 0.38f)

    @Composable
    fun cardTextColor(): Color = MaterialTheme.colors.onSurface

    /**
     * Half-opacity text marks cards already read; readTitleTextColor below uses the same value.
     */
    @Composable
    fun cardTextColorRead(): Color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f)

    /**
     * This is a fixed ARGB constant, the same in light and dark themes.
     */
    @Composable
    fun linkColor(): Color = Color(0xFF1E6FD9)

    @Composable
    fun scrollbarThumb(): Color = MaterialTheme.colors.onSurface.copy(alpha = 0.3f)
}

/**
 * These getters are Composable, so they can only be read inside composition, where MaterialTheme
 * is available.
 */
val textColor: Color @Composable get() = MaterialTheme.colors.onSurface

val subTextColor: Color @Composable get() = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)

val readTitleTextColor: Color @Composable get() = MaterialTheme.colors.onSurface.copy(alpha = 0.5f)

val readSubTextColor: Color @Composable get() = MaterialTheme.colors.onSurface.copy(alpha = 0.38f)

val dividerColor: Color @Composable get() = MaterialTheme.colors.onSurface.copy(alpha = 0.12f)

val disabledColor: Color @Composable get() = MaterialTheme.colors.onSurface.copy(alpha = 0.38f)

val accentColor: Color @Composable get() = MaterialTheme.colors.secondary

val hashtagColor: Color @Composable get() = MaterialTheme.colors.primary

val editorsCommentLabelColor: Color @Composable get() = MaterialTheme.colors.onPrimary

val editorsCommentLabelBackgroundColor: Color @Composable get() = MaterialTheme.colors.primary

val editorsCommentBackgroundColor: Color @Composable get() = MaterialTheme.colors.primary.copy(alpha = 0.08f)

/** Text drawn over a picture stays white in both themes, with a dark shadow under it. */
val overlayTextColor: Color get() = Color.White

/**
 * This getter is not Composable and is usable anywhere; it is half-transparent black whatever the
 * theme.
 */
val overlayShadowColor: Color get() = Color.Black.copy(alpha = 0.5f)

/**
 * The gradient runs top to bottom from transparent to black, darkening the lower part of a picture
 * so overlay text stays readable.
 */
val overlayBrush: Brush get() = Brush.verticalGradient(listOf(Color.Transparent, Color.Black))
