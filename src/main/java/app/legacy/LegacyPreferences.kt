package app.legacy

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences file of the app's earlier versions (the default preferences file), which the
 * migration clears of keys no longer used.
 */
object LegacyPreferences {
    /**
     * This is the name of the default preferences file: the package name followed by
     * "_preferences".
     */
    fun open(context: Context): SharedPreferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
}
