/*
 * TextView helpers for bolding pattern matches, optional text colors, and indenting text by the
 * width of a neighboring view, applied now and again on the next pre-draw so a later measurement
 * is picked up.
 */
@file:JvmName("LayoutBindingAdapters")

package app.ui.ext

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import java.util.regex.Pattern

/**
 * boldText is compiled as a regular expression, so characters such as . or ( keep their regex
 * meaning.
 */
fun TextView.highlightBoldText(boldText: String, color: Int?) {
    text = text.applySpans(
        Pattern.compile(boldText),
        if (color == null) {
            listOf(StyleSpan(Typeface.BOLD))
        } else {
            listOf(ForegroundColorSpan(color), StyleSpan(Typeface.BOLD))
        }
    )
}

fun TextView.setOptionalTextColor(color: Int?) {
    if (color != null) {
        setTextColor(color)
    }
}

fun setTextWhenLaidOut(view: TextView?, text: String?, other: View?, resId: Int) {
    if (view == null) return

    if (other == null) {
        view.text = text
    } else {
        OneShotPreDrawListener.add(other) {
            applyTextFitted(other, view, resId, text)
        }

        // Applies now with the current measurement as well as in the OneShotPreDrawListener block.
        applyTextFitted(other, view, resId, text)
    }
}

/**
 * The indent is zero when the other view is null, not VISIBLE or unmeasured; e.g. a 120px-wide
 * view with a 16px dimension gives a 136px margin.
 */
private fun applyTextFitted(v: View?, view: TextView, resId: Int, text: String?) {
    val indent = if (v == null || v.visibility != View.VISIBLE || v.measuredWidth <= 0) {
        0
    } else {
        v.measuredWidth + view.resources.getDimension(resId).toInt()
    }

    view.text = text.withLeadingMargin(indent, 0)
}
