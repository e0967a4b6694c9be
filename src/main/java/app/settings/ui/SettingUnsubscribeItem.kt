/*
 * Renders the unsubscribe row. The constructor's onUnsubscribe callback goes to ListItem
 * unchanged, so any confirmation or account action on tap belongs to whoever builds the item.
 */
package app.settings.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telletix.locari.R
import presentation.component.ListItem

internal class SettingUnsubscribeItem(private val onUnsubscribe: Function0<Unit>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Content(scope)
    }

    @Composable
    fun Content(scope: LazyItemScope) {
        ListItem(headline = stringResource(R.string.user_settings_view_unsubscribe), onClick = onUnsubscribe)
    }
}
