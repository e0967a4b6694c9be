/*
 * Binds a SettingViewModel and Context; openTerms forwards to the view model's openMediaPolicy
 * with that context.
 */
package app.settings.ui

import android.content.Context
import com.telletix.locari.presentation.view.home.settings.SettingViewModel

class OpenTermsAction(
    private val viewModel: SettingViewModel,
    private val context: Context
) {
    fun openTerms() {
        viewModel.openMediaPolicy(context)
    }
}
