/*
 * Invoking it writes false into the shared Compose state flag, so its readers recompose.
 */
package app.settings.ui

import androidx.compose.runtime.MutableState

internal class HideDialogAction(
  val flag: MutableState<Boolean>,
) : () -> Unit {
  fun dismissDialog() {
    flag.value = false
  }

  override fun invoke() {
    dismissDialog()
  }
}
