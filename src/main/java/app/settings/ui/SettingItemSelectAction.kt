/*
 * Handles a chosen appearance index in this order: it clears the held flag, stores the index as
 * the dark-mode preference, applies the stored value as AppCompatDelegate's default night mode,
 * and then reports the resulting appearance.
 */
package app.settings.ui

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.MutableState
import app.tracking.AnalyticsTracker2
import app.preferences.PreferenceStore
import app.ui.ext.isDarkModeEnabled

internal class SettingItemSelectAction(
  val preferences: PreferenceStore,
  val context: Context,
  val flag: MutableState<Boolean>,
) : (Int) -> Unit {
  fun onItemSelected(selectedIndex: Int) {
    flag.value = false
    preferences.darkMode = selectedIndex
    // The stored value must be a valid night-mode constant, because it is passed straight through.
    AppCompatDelegate.setDefaultNightMode(preferences.darkMode)
    // Reports whether the new appearance is dark.
    AnalyticsTracker2.getInstance(context).setAppearanceMode(context.isDarkModeEnabled())
  }

  override fun invoke(selectedIndex: Int) {
    onItemSelected(selectedIndex)
  }
}
