package app.settings.ui

import android.content.Context
import app.analytics.AnalyticsTracker

internal class ClearSettingsAction(
  val context: Context,
) : () -> Unit {
  /**
   * Tracker state is cleared first, then sign-out is recorded, in that order.
   */
  fun clearSettings() {
    AnalyticsTracker.getInstance(context).clearTrackerFor(context)
    AnalyticsTracker.getInstance(context).trackSignOut(context)
  }

  override fun invoke() {
    clearSettings()
  }
}
