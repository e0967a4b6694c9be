package app.settings.ui

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsTracker
import app.preferences.PreferenceStore
import app.util.getDeviceUuid

internal class SettingItemSelectAction(
  val preferences: PreferenceStore,
  val context: Context,
  val flag: MutableState<Boolean>,
) : (Int) -> Unit {
  /**
   * Closes the picker, persists the chosen mode, then applies the value read back from preferences
   * rather than the raw index.
   */
  fun onItemSelected(selectedIndex: Int) {
    flag.value = false
    preferences.setDarkMode(selectedIndex)
    // Reading back means the applied night mode is whatever the store returns for this index, not
    // selectedIndex itself.
    AppCompatDelegate.setDefaultNightMode(preferences.getDarkMode())
    // Reports the new appearance mode tagged with this device's identifier.
    AnalyticsTracker.getInstance(context).setAppearanceMode(getDeviceUuid(context))
  }

  override fun invoke(selectedIndex: Int) {
    onItemSelected(selectedIndex)
  }
}
