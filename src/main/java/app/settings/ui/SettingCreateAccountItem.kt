/*
 * Renders the create-account row with a headline and a second supporting line taken from the
 * account-description string. The tap action comes in through the constructor and goes to ListItem
 * unchanged.
 */
package app.settings.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telletix.locari.R
import presentation.component.ListItem

internal class SettingCreateAccountItem(private val onClick: Function0<Unit>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Content(scope)
    }

    @Composable
    fun Content(scope: LazyItemScope) {
        ListItem(headline = stringResource(R.string.user_settings_view_create), supporting = stringResource(R.string.user_settings_view_account_desc), onClick = onClick)
    }
}
