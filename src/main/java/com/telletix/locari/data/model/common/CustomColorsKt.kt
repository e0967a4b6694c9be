/*
 * Turns a possibly null CustomColors into Android color ints, reading only the first string of
 * each list. The Activity overloads use a theme attribute in dark mode. The Resources overloads
 * return null in night mode. Otherwise both fall back to app color resources when a list is null
 * or empty.
 */
@file:JvmName("CustomColorsKt")

package com.telletix.locari.data.model.common

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import androidx.core.content.res.ResourcesCompat
import com.telletix.locari.R
import app.ui.ext.isDarkModeEnabled
import app.ui.ext.isNightMode
import app.ui.ext.resolveThemeAttribute

/**
 * True when the receiver is null or either list is null or empty, so one filled list alone still
 * counts as empty.
 */
fun CustomColors?.isEmpty(): Boolean {
    return this?.foreground.isNullOrEmpty() || this?.background.isNullOrEmpty()
}

// システムダークモードはカスタムカラーでも透過する
fun CustomColors?.getForegroundColor(activity: Activity): Int {
    return if (activity.isDarkModeEnabled()) {
        activity.resolveThemeAttribute(android.R.attr.textColorPrimary)
    } else {
        // Color.parseColor throws IllegalArgumentException if the first string is not a parseable
        // color.
        this?.foreground?.firstOrNull()?.let { Color.parseColor(it) } ?: ResourcesCompat
            .getColor(activity.resources, R.color.DefaultText, null)
    }
}

// システムダークモードはカスタムカラーでも透過する
fun CustomColors?.getBackgroundColor(activity: Activity): Int {
    return if (activity.isDarkModeEnabled()) {
        activity.resolveThemeAttribute(R.attr.colorSurface)
    } else {
        this?.background?.firstOrNull()?.let { Color.parseColor(it) } ?: ResourcesCompat
            .getColor(activity.resources, R.color.DefaultBack, null)
    }
}

fun CustomColors?.getStatusBarColor(activity: Activity): Int {
    val background = getBackgroundColor(activity)
    // Each channel of the chosen background is scaled by 0.7 and truncated, so 255 becomes 178,
    // and Color.rgb makes the result fully opaque.
    return Color.rgb(
        (Color.red(background) * 0.7).toInt(),
        (Color.green(background) * 0.7).toInt(),
        (Color.blue(background) * 0.7).toInt(),
    )
}

fun CustomColors?.getForegroundColor(resources: Resources): Int? {
    val nightMode = resources.isNightMode
    if (nightMode) {
        return null
    }
    return this?.foreground?.firstOrNull()?.let { Color.parseColor(it) } ?: ResourcesCompat
        .getColor(resources, R.color.DefaultText, null)
}

fun CustomColors?.getBackgroundColor(resources: Resources): Int? {
    val nightMode = resources.isNightMode
    if (nightMode) {
        return null
    }
    return this?.background?.firstOrNull()?.let { Color.parseColor(it) } ?: ResourcesCompat
        .getColor(resources, R.color.DefaultBack, null)
}
