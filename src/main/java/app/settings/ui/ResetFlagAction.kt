/*
 * Invoking it writes false into the held Compose state flag; repeated calls change nothing.
 */
package app.settings.ui

import androidx.compose.runtime.MutableState

internal class ResetFlagAction(
  val flag: MutableState<Boolean>,
) : () -> Unit {
  fun dismiss() {
    flag.value = false
  }

  override fun invoke() {
    dismiss()
  }
}
