/*
 * Builds one Material Typography for Compose from thirteen text styles. Every style takes its font
 * from baseSettings, and each has a line height exactly 8sp above its font size: h1 is 24/32,
 * body1 14/22 and caption 10/18. Weight is 700 for the headings and subtitles, 400 for body,
 * caption and overline, and 600 for button, which is also the only centred style. h4, h5 and h6
 * are identical at 16/24 bold, so changing one of them leaves the others unchanged. Centre
 * alignment with Trim.None keeps the extra line-height space on both the first and the last line.
 * For example, single-line body1 text still takes a full 22sp, with the gap between that height
 * and the font's own line box split evenly above and below the glyphs.
 */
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
 * Every style below reads its font family from here, so changing this one value switches the font
 * for all thirteen styles at once.
 */
private val baseSettings = FontFamily.Default

// Every style drops the font padding and uses the same line height style.
val settings = Typography(
    h1 = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight(700),
        fontFamily = baseSettings,
        lineHeight = 32.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    ),
    h2 = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight(700),
        fontFamily = baseSettings,
        lineHeight = 28.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    ),
    h3 = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight(700),
        fontFamily = baseSettings,
        lineHeight = 26.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    ),
    h4 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(700),
        fontFamily = baseSettings,
        lineHeight = 24.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    ),
    h5 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(700),
        fontFamily = baseSettings,
        lineHeight = 24.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    ),
    h6 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(700),
        fontFamily = baseSettings,
        lineHeight = 24.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    ),
    subtitle1 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(700),
        fontFamily = baseSettings,
        lineHeight = 22.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    ),
    subtitle2 = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight(700),
        fontFamily = baseSettings,
        lineHeight = 20.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    ),
    body1 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(400),
        fontFamily = baseSettings,
        lineHeight = 22.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    ),
    body2 = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight(400),
        fontFamily = baseSettings,
        lineHeight = 20.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    ),
    button = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(600),
        fontFamily = baseSettings,
        textAlign = TextAlign.Center,
        lineHeight = 22.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    ),
    caption = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight(400),
        fontFamily = baseSettings,
        lineHeight = 18.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    ),
    overline = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight(400),
        fontFamily = baseSettings,
        lineHeight = 18.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )
    )
)
