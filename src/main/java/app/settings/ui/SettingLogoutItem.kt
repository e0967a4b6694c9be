/*
 * Renders the logout row. A tap only sets the shared MutableState to true, and the caller that
 * owns and observes that state must act on it and reset it.
 */
package app.settings.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.telletix.locari.R
import presentation.component.ListItem

internal class SettingLogoutItem(private val state: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Content(scope)
    }

    @Composable
    fun Content(scope: LazyItemScope) {
        ListItem(headline = stringResource(R.string.user_settings_view_logout), onClick = { state.value = true })
    }
}
