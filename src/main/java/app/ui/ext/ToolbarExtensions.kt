/*
 * Toolbar helpers for tinting icons and action texts, wrapping icons in ShadowDrawable to show or
 * hide a shadow, and swapping menus.
 */
package app.ui.ext

import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.Toolbar
import app.image.ShadowDrawable
import app.image.asShadowDrawable

fun tintToolbar(toolbar: Toolbar?, tintColor: Int?) {
    if (toolbar == null) return

    // A null tint changes nothing; otherwise the icons and text action items all take the color.
    if (tintColor != null) {
        toolbar.navigationIcon?.tintDrawable(tintColor)

        val menu = toolbar.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.icon?.tintDrawable(tintColor)
        }

        toolbar.overflowIcon?.tintDrawable(tintColor)

        // Text-only menu items render as ActionMenuItemView, a TextView, so their text color is
        // set directly.
        toolbar
            .getChildrenByClass(ActionMenuItemView::class.java)
            .forEach { (it as TextView).setTextColor(tintColor) }
    }
}

fun Toolbar.applyToolbarIconState(isTransparent: Boolean) {
    // Wrapping only icons that are not yet ShadowDrawable makes repeated calls just toggle the
    // shadow.
    if (navigationIcon !is ShadowDrawable) {
        navigationIcon = ShadowDrawable(resources, navigationIcon)
    }

    val navigationIconCompat = navigationIcon?.asShadowDrawable()
    navigationIconCompat?.setShadowVisible(isTransparent)

    menu.run {
        for (i in 0 until size()) {
            val menuItem = getItem(i)
            if (menuItem.icon !is ShadowDrawable) {
                menuItem.icon = ShadowDrawable(resources, menuItem.icon)
            }

            menuItem.icon?.asShadowDrawable()?.setShadowVisible(isTransparent)
        }
    }

    if (overflowIcon !is ShadowDrawable) {
        overflowIcon = ShadowDrawable(resources, overflowIcon)
    }

    overflowIcon?.asShadowDrawable()?.setShadowVisible(isTransparent)
}

/**
 * Clearing first means a null menuRes leaves the toolbar with an empty menu.
 */
fun Toolbar.replaceMenu(menuRes: Int?) {
    menu?.clear()

    if (menuRes != null) {
        inflateMenu(menuRes)
    }
}
