/*
 * Holds a SettingViewModel and Context so that openUserPolicy can forward to the view model with
 * no arguments.
 */
package app.settings.ui

import android.content.Context
import com.telletix.locari.presentation.view.home.settings.SettingViewModel

/**
 * 利用規約を開く
 */
class OpenUserPolicyAction(
    private val viewModel: SettingViewModel,
    private val context: Context
) {
    fun openUserPolicy() {
        viewModel.openUserPolicy(context)
    }
}
