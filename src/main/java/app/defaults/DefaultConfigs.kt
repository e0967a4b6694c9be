package app.defaults

import androidx.compose.material.Typography
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Shared by every style below, so swapping it changes the typeface of the whole typography at
 * once.
 */
private val baseSettings = FontFamily.a()

// Every style drops the font padding and uses the same line height style.
val settings = Typography(
    h1 = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight(700),
        fontFamily = baseSettings,
        lineHeight = 32.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.a(),
            trim = LineHeightStyle.Trim.b()
        )
    ),
    h2 = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight(700),
        fontFamily = baseSettings,
        lineHeight = 28.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.a(),
            trim = LineHeightStyle.Trim.b()
        )
    ),
    h3 = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight(700),
        fontFamily = baseSettings,
        lineHeight = 26.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.a(),
            trim = LineHeightStyle.Trim.b()
        )
    ),
    h4 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(700),
        fontFamily = baseSettings,
        lineHeight = 24.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.a(),
            trim = LineHeightStyle.Trim.b()
        )
    ),
    h5 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(700),
        fontFamily = baseSettings,
        lineHeight = 24.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.a(),
            trim = LineHeightStyle.Trim.b()
        )
    ),
    h6 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(700),
        fontFamily = baseSettings,
        lineHeight = 24.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.a(),
            trim = LineHeightStyle.Trim.b()
        )
    ),
    subtitle1 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(700),
        fontFamily = baseSettings,
        lineHeight = 22.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.a(),
            trim = LineHeightStyle.Trim.b()
        )
    ),
    subtitle2 = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight(700),
        fontFamily = baseSettings,
        lineHeight = 20.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.a(),
            trim = LineHeightStyle.Trim.b()
        )
    ),
    body1 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(400),
        fontFamily = baseSettings,
        lineHeight = 22.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.a(),
            trim = LineHeightStyle.Trim.b()
        )
    ),
    body2 = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight(400),
        fontFamily = baseSettings,
        lineHeight = 20.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.a(),
            trim = LineHeightStyle.Trim.b()
        )
    ),
    button = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(600),
        fontFamily = baseSettings,
        textAlign = TextAlign.a(),
        lineHeight = 22.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.a(),
            trim = LineHeightStyle.Trim.b()
        )
    ),
    caption = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight(400),
        fontFamily = baseSettings,
        lineHeight = 18.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.a(),
            trim = LineHeightStyle.Trim.b()
        )
    ),
    overline = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight(400),
        fontFamily = baseSettings,
        lineHeight = 18.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.a(),
            trim = LineHeightStyle.Trim.b()
        )
    )
)
