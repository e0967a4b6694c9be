/*
 * Renders the open-source-licences row. A tap calls openOssLicenses on the view model with the
 * Context captured at construction, and invoking the object forwards to Content like the other
 * settings items.
 */
package app.settings.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telletix.locari.R
import com.telletix.locari.presentation.view.home.settings.SettingViewModel
import presentation.component.ListItem

internal class SettingOssItem(private val model: SettingViewModel, private val context: Context) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Content(scope)
    }

    @Composable
    fun Content(scope: LazyItemScope) {
        ListItem(headline = stringResource(R.string.user_settings_view_oss), onClick = { model.openOssLicenses(context) })
    }
}
