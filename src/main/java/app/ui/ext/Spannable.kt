/*
 * Span helpers that return new SpannableString copies instead of changing the receiver.
 */
package app.ui.ext

import android.text.Spannable
import android.text.SpannableString
import android.text.style.CharacterStyle
import android.text.style.LeadingMarginSpan
import java.util.regex.Pattern

/**
 * Only the first match is styled, and every span in the list gets that same range; with no match
 * the copy is returned unstyled.
 */
fun CharSequence.applySpans(pattern: Pattern, spans: List<CharacterStyle>): CharSequence {
    return SpannableString(this).also { spannable ->
        val matcher = pattern.matcher(spannable)
        if (matcher.find()) {
            spans.forEach { span ->
                spannable.setSpan(
                    span,
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}

/**
 * A null receiver gives null. Otherwise the whole text gets firstLine indent on each paragraph's
 * first line and restLine on the lines after it.
 */
fun CharSequence?.withLeadingMargin(firstLine: Int, restLine: Int): CharSequence? {
    return this?.let {
        return SpannableString(it).also { spannableString ->
            spannableString.setSpan(
                LeadingMarginSpan.Standard(firstLine, restLine),
                0,
                it.length,
                0
            )
        }
    }
}
