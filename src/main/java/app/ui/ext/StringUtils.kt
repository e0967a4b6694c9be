package app.ui.ext

import android.net.Uri
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.regex.Pattern

fun String.normalize(): String {
    return this
}

fun isValidEmail(target: String?): Boolean {
    if (target.isNullOrBlank()) {
        return false
    }
    val pattern = "^[\\w+.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$"
    return Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(target).matches()
}

fun String.parsePostId(): Long? {
    val pattern = "https://app.example/posts/(\\d+)"
    val matcher = Pattern.compile(pattern).matcher(this)
    // Digits beyond the Long range give null.
    return matcher.groupOrNull(1)?.toLongOrNull()
}

fun String.parsePostTagId(): Long? {
    val pattern = "https://app.example/post_tags/(\\d+)"
    val matcher = Pattern.compile(pattern).matcher(this)
    return matcher.groupOrNull(1)?.toLongOrNull()
}

fun isAppSchemeUrl(str: String?): Boolean {
    // Case-sensitive prefix check; null gives false.
    return str?.run { startsWith("locari-app:") } ?: run { false }
}

fun isSurveyUrl(str: String?): Boolean {
    return str?.run { startsWith("https://app.example/surveys/") } ?: run { false }
}

fun parseDateTime(str: String?, format: String): LocalDateTime? {
    // Null input, unparsable text or a bad pattern all give null. Locale.JAPAN applies to text
    // fields such as month names.
    return try {
        str?.let { LocalDateTime.parse(it, DateTimeFormatter.ofPattern(format, Locale.JAPAN)) }
    } catch (e: Exception) {
        null
    }
}

/**
 * A link to the app's own web domain, which opens in the in-app browser.
 */
fun String.isBrowserLink(): Boolean =
    Uri.parse(this).host?.let { it == "app-domain.example" || it.endsWith(".app-domain.example") } == true

/**
 * A link that the app itself handles through its intent filters: its own scheme or a survey page.
 */
fun String.isInternalLink(): Boolean = isAppSchemeUrl(this) || isSurveyUrl(this)
