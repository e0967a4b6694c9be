/*
 * Renders the external-service-policy row. A tap calls openPersonalDataPolicy on the view model
 * with the Context stored at construction.
 */
package app.settings.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telletix.locari.R
import com.telletix.locari.presentation.view.home.settings.SettingViewModel
import presentation.component.ListItem

internal class SettingExternalServicePolicyItem(private val model: SettingViewModel, private val context: Context) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Content(scope)
    }

    @Composable
    fun Content(scope: LazyItemScope) {
        // The lambda only captures model and context, so the call runs at tap time, not during
        // composition.
        ListItem(headline = stringResource(R.string.user_settings_view_external_service_policy), onClick = { model.openPersonalDataPolicy(context) })
    }
}
