/*
 * Wraps a SettingViewModel and Context so a click handler can open the privacy policy with one
 * argument-free call.
 */
package app.settings.ui

import android.content.Context
import com.telletix.locari.presentation.view.home.settings.SettingViewModel

/**
 * プライバシーポリシーを開く
 */
class OpenPrivacyPolicyAction(
    private val viewModel: SettingViewModel,
    private val context: Context
) {
    fun openPrivacyPolicy() {
        viewModel.openPrivacyPolicy(context)
    }
}
