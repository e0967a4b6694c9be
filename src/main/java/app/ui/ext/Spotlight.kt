package app.ui.ext

import android.view.View
import com.takusemba.spotlight.Spotlight
import logging.Logger

fun Spotlight.getSpotlightView(): View? = try {
    // Reads the private "spotlight" field and restores its accessibility afterwards; any failure
    // is logged and gives null.
    val f = Spotlight::class.java.getDeclaredField("spotlight")
    f.isAccessible = true
    (f.get(this) as? View).also { f.isAccessible = false }
} catch (e: Exception) {
    Logger.error(e)
    null
}

// Spotlight exposes no way to relayout its view, so it is read by reflection and forced to lay out again.
fun Spotlight.relayoutSpotlight() {
    // When the view cannot be read, nothing happens.
    getSpotlightView()?.requestLayout()
}
