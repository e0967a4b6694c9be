/*
 * Invoking it reports a view end, then a sign-out, through the tracker instance fetched for its
 * context.
 */
package app.settings.ui

import android.content.Context
import app.tracking.AnalyticsTracker2

internal class ClearSettingsAction(
  val context: Context,
) : () -> Unit {
  fun clearSettings() {
    AnalyticsTracker2.getInstance(context).trackViewEnd(context)
    AnalyticsTracker2.getInstance(context).trackSignOut(context)
  }

  override fun invoke() {
    clearSettings()
  }
}
