/*
 * Forwards each LocalDate it is invoked with, unchanged, to the view model's setBirthday, so it
 * fits any (LocalDate) -> Unit parameter.
 */
package app.settings.ui

import com.telletix.locari.presentation.view.home.settings.SettingViewModel
import java.time.LocalDate

internal class SettingBirthdayBinding(
  val viewModel: SettingViewModel,
) : (LocalDate) -> Unit {
  fun onBirthdaySelected(birthday: LocalDate) {
    viewModel.setBirthday(birthday)
  }

  override fun invoke(birthday: LocalDate) {
    onBirthdaySelected(birthday)
  }
}
