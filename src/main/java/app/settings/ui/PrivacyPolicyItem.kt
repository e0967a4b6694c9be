/*
 * Renders one settings list row headed by the privacy policy string resource. Tapping it builds an
 * OpenPrivacyPolicyAction from the held view model and context, which opens the policy.
 */
package app.settings.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.telletix.locari.R
import com.telletix.locari.presentation.view.home.settings.SettingViewModel
import androidx.compose.ui.res.stringResource
import presentation.component.ListItem

/**
 * プライバシーポリシー
 */
class PrivacyPolicyItem(
    private val viewModel: SettingViewModel,
    private val context: Context
) {
    @Composable
    fun PrivacyPolicyContent(itemScope: LazyItemScope) {
        // A new action object is built on each tap; it only forwards to the view model, so nothing
        // carries over between taps.
        ListItem(
            headline = stringResource(id = R.string.user_settings_view_privacy_policy),
            onClick = { OpenPrivacyPolicyAction(viewModel, context).openPrivacyPolicy() }
        )
    }
}
