/*
 * Extensions that apply foreground and background colours to a DisappearingToolbar. applyColors
 * resolves CustomColors through the activity from actLauncher and changes nothing when there is
 * none.
 */
package com.telletix.locari.presentation.widget

import app.ui.ext.actLauncher
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.getBackgroundColor
import com.telletix.locari.data.model.common.getForegroundColor

/**
 * 指定された色を反映する
 */
fun DisappearingToolbar.applyColors(colors: CustomColors?) {
    val activity = actLauncher ?: return
    applyColorValues(colors.getForegroundColor(activity), colors.getBackgroundColor(activity))
}

/**
 * A null colour leaves that side unchanged. The foreground sets both text and icon colour, and the
 * background is stored and painted on the view.
 */
fun DisappearingToolbar.applyColorValues(foregroundColor: Int?, backgroundColor: Int?) {
    foregroundColor
        ?.let { textColor = it }
    foregroundColor
        ?.let { iconColor = it }
    backgroundColor
        ?.let {
            this.backgroundColor = it
            setBackgroundColor(it)
        }
}
