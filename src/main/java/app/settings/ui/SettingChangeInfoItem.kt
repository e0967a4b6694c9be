/*
 * Renders the change-info row of the settings list. The tap handler comes from the constructor, so
 * the code that builds this item decides what a tap does.
 */
package app.settings.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telletix.locari.R
import presentation.component.ListItem

internal class SettingChangeInfoItem(private val onClick: Function0<Unit>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Content(scope)
    }

    @Composable
    fun Content(scope: LazyItemScope) {
        ListItem(headline = stringResource(R.string.user_settings_view_change_info_title), onClick = onClick)
    }
}
