/*
 * Null-tolerant helpers over SharedPreferences; every write is committed asynchronously through
 * apply.
 */
package app.ui.ext

import android.content.SharedPreferences

fun SharedPreferences.removeKey(key: String) {
    edit().remove(key).apply()
}

fun SharedPreferences.getLongOrNull(key: String): Long? =
    try {
        // Long.MIN_VALUE serves as the missing marker, so a stored Long.MIN_VALUE also reads as
        // null; a value of another type makes getLong throw, which also yields null.
        if (contains(key)) getLong(key, Long.MIN_VALUE).takeIf { it != Long.MIN_VALUE } else null
    } catch (e: Exception) { null }

fun SharedPreferences.getStringOrNull(key: String): String? = try { getString(key, null) } catch (e: Exception) { null }

/**
 * A null value removes the key instead of storing anything, as in the Int and Long variants below.
 */
fun SharedPreferences.putBooleanOrRemove(key: String, value: Boolean?) {
    val editor = edit()
    value?.let {
        editor.putBoolean(key, it)
    } ?: run {
        editor.remove(key)
    }
    editor.apply()
}

fun SharedPreferences.putIntOrRemove(key: String, integer: Int?) {
    val editor = edit()
    integer?.let {
        editor.putInt(key, it)
    } ?: run {
        editor.remove(key)
    }
    editor.apply()
}

fun SharedPreferences.putLongOrRemove(key: String, value: Long?) {
    val editor = edit()
    value?.let {
        editor.putLong(key, it)
    } ?: run {
        editor.remove(key)
    }
    editor.apply()
}

fun SharedPreferences.putString2(key: String, value: String?) {
    edit().putString(key, value).apply()
}
