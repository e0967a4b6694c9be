/*
 * Renders a headline-only settings row; a tap passes the held context to the view model's
 * openHistories, which decides what opens.
 */
package app.settings.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telletix.locari.R
import com.telletix.locari.presentation.view.home.settings.SettingViewModel
import presentation.component.ListItem

internal class ViewHistoryItem(
    private val model: SettingViewModel,
    private val context: Context,
) {
    @Composable
    fun LazyItemScope.ViewHistoryContent() {
        ListItem(
            headline = stringResource(R.string.user_settings_view_history),
            onClick = { model.openHistories(context) },
        )
    }
}
