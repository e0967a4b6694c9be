/*
 * Tints the Toolbar inside an AppBarLayout with a primary color while expanded and a secondary
 * color once it is mostly collapsed. Both colors are kept as view tags, so the scroll listener
 * reads the current values each time it fires. applyToolbarColors must run first to install that
 * listener. setToolbarColors only rewrites the tags and retints with the primary color at once.
 */
package app.ui.ext

import android.graphics.Color
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

private val secondaryColorTagKey = -693180356
private val primaryColorTagKey = 633365256

/**
 * Both arguments are color resource ids resolved through ResourcesCompat. A null primary falls
 * back to white, and a null secondary falls back to the theme's textColorSecondary.
 */
fun AppBarLayout.applyToolbarColors(primaryColor: Int? = null, secondaryColor: Int? = null) {
    val toolbar = findChildByClass(Toolbar::class.java) ?: return

    val secondary = secondaryColor?.let {
        ResourcesCompat.getColor(resources, it, null)
    } ?: context.resolveThemeAttribute(android.R.attr.textColorSecondary)
    val primary = primaryColor?.let {
        ResourcesCompat.getColor(resources, it, null)
    } ?: Color.WHITE

    setTag(secondaryColorTagKey, secondary)
    setTag(primaryColorTagKey, primary)

    tintToolbar(toolbar, primary)
    toolbar.background.setAlpha(0)

    addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
        private var wasCollapsed = false

        override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
            // For example, with totalScrollRange 200 and offset -160 the ratio is 0.8, which
            // selects the secondary tint. The background becomes opaque only at exactly 1.0, when
            // the offset is -200.
            val ratio = abs(i).toDouble() / appBarLayout.totalScrollRange
            toolbar.background.setAlpha(if (ratio == 1.0) 0xFF else 0x00)

            if (ratio >= 0.8) {
                // wasCollapsed makes the retint happen only when the ratio crosses 0.8, not on
                // every offset callback.
                if (!wasCollapsed) {
                    (this@applyToolbarColors.getTag(secondaryColorTagKey) as? Int)?.let { tintToolbar(toolbar, it) }
                }
                wasCollapsed = true
            } else {
                if (wasCollapsed) {
                    (this@applyToolbarColors.getTag(primaryColorTagKey) as? Int)?.let { tintToolbar(toolbar, it) }
                }
                wasCollapsed = false
            }
        }
    })
}

/**
 * tag 저장 + 즉시 tint 변경
 */
fun AppBarLayout.setToolbarColors(secondaryColor: Int?, primaryColor: Int?) {
    secondaryColor?.let { setTag(secondaryColorTagKey, it) }
    if (primaryColor != null) {
        setTag(primaryColorTagKey, primaryColor)
        val toolbar = findChildByClass(Toolbar::class.java) ?: return
        tintToolbar(toolbar, primaryColor)
    }
}
