package app.settings.ui

import android.content.Context
import app.analytics.AnalyticsTracker
import app.tracking.ScreenName

internal class OpenBirthdayModalAction(
  val context: Context,
) : () -> Unit {
  /**
   * Records both a click on the birthday modal screen and an open event before the modal shows.
   */
  fun openBirthdayModal() {
    AnalyticsTracker.getInstance(context).trackClick(ScreenName.MODAL_BIRTH, context)
    AnalyticsTracker.getInstance(context).trackOpen(context, false)
  }

  override fun invoke() {
    openBirthdayModal()
  }
}
