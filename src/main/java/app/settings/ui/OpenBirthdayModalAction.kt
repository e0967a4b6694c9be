package app.settings.ui

import android.content.Context
import app.analytics.Screen
import app.tracking.AnalyticsTracker2

internal class OpenBirthdayModalAction(
  val context: Context,
) : () -> Unit {
  /**
   * Records the birthday modal screen and an open event as the modal shows.
   */
  fun openBirthdayModal() {
    AnalyticsTracker2.getInstance(context).trackScreen(Screen.MODAL_BIRTH, context)
    AnalyticsTracker2.getInstance(context).trackOpen(context, false)
  }

  override fun invoke() {
    openBirthdayModal()
  }
}
