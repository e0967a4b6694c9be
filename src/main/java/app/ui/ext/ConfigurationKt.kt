/*
 * Works out whether the app shows dark theme: an explicit AppCompat night mode decides first,
 * otherwise the configuration's uiMode night bits do, and null input means not night.
 */
package app.ui.ext

import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate

val Resources?.isNightMode: Boolean get() {
	val result = when(AppCompatDelegate.getDefaultNightMode()){
		AppCompatDelegate.MODE_NIGHT_NO -> false
		AppCompatDelegate.MODE_NIGHT_YES -> true
		else -> this?.configuration.isNightConfiguration
	}
	return result
}
val Configuration?.isNightConfiguration get():Boolean
	= this != null && (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
