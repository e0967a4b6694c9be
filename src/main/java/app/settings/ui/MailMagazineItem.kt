/*
 * Renders the mail-magazine settings row. Its trailing control and its row-tap handler both come
 * from SettingToggleItem, built over the same view model and Boolean state, so tapping the row and
 * using the control act on one value.
 */
package app.settings.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.telletix.locari.R
import com.telletix.locari.presentation.view.home.settings.SettingViewModel
import presentation.component.ListItem

internal class MailMagazineItem(
    private val model: SettingViewModel,
    private val state: State<Boolean>,
) {
    @Composable
    fun LazyItemScope.MailMagazineContent() {
        val headline = stringResource(R.string.user_settings_view_mail_magazine)
        val supporting = stringResource(R.string.user_settings_view_mail_magazine_desc)
        val content = SettingToggleItem(model, state)
        // Remembered on model and state, so the handler object is rebuilt only when either of them
        // changes, not on every recomposition.
        val onClick = remember(model, state) { SettingToggleItem.ToggleRowClick(model, state) }

        ListItem(
            headline = headline,
            supporting = supporting,
            content = { content(this) },
            onClick = onClick,
        )
    }
}
