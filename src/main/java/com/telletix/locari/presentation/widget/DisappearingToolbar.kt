/*
 * Toolbar that starts with white icons and a fully transparent background and title, then slides
 * and fades in step with scrolling. applyScrollOffset pushes it up by the scroll delta on downward
 * scrolls, and on upward scrolls brings it back while blending its colors toward the theme colors
 * by how far offset is within its height.
 */
package com.telletix.locari.presentation.widget

import app.ui.ext.resolveThemeAttribute
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import com.telletix.locari.R
import app.ui.ext.applyToolbarIconState
import app.ui.ext.tintToolbar

/**
 * The toolbar that disappears gradually while scrolling.
 */
class DisappearingToolbar(
	context: Context,
	attrs: AttributeSet?
) : Toolbar(context, attrs) {

	var backgroundColor = context.resolveThemeAttribute(R.attr.colorSurface)
		internal set
	var textColor = context.resolveThemeAttribute(android.R.attr.textColorPrimary)
		internal set
	var iconColor = context.resolveThemeAttribute(android.R.attr.textColorSecondary)
		internal set

	init {
		tintToolbar(this, Color.WHITE)
		setBackgroundColor(getTransparentBackgroundColor())
		setTitleTextColor(getTransparentTextColor())
	}

	private fun getTransparentBackgroundColor(): Int {
		return ColorUtils.setAlphaComponent(backgroundColor, 0)
	}

	private fun getTransparentTextColor(): Int {
		return ColorUtils.setAlphaComponent(textColor, 0)
	}

	fun applyScrollOffset(dy: Int, offset: Int) {
		if (dy == 0) return

		// translationY is never positive here, so scroll is dy plus the part already hidden:
		// height 56, translationY -20 and dy 10 give translationY -30, dy 50 clamps at -56, and
		// scrolling up from -56 with dy -10 gives -46.
		val scroll = dy - translationY
		val height = this.height.toFloat()

		if (dy > 0) {
			// Scrolling down(vertically)
			translationY = if (scroll < height) -scroll else -height
		} else {
			// Scrolling up(vertically)
			if (offset > height) {
				tintToolbar(this, iconColor)
				setBackgroundColor(backgroundColor)
				setTitleTextColor(textColor)
				applyToolbarIconState(false)
			} else {
				// The rate of appearance
				val rate = (offset / height).coerceAtLeast(0f).coerceAtMost(1f)
				val icon = ColorUtils.blendARGB(Color.WHITE, textColor, rate)
				val background = ColorUtils.blendARGB(getTransparentBackgroundColor(), backgroundColor, rate)
				val text = ColorUtils.blendARGB(getTransparentTextColor(), textColor, rate)
				tintToolbar(this, icon)
				setBackgroundColor(background)
				setTitleTextColor(text)
				applyToolbarIconState(true)
			}
			translationY = if (scroll < 0f) 0f else -scroll
		}
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		applyToolbarIconState(true)
	}
}
