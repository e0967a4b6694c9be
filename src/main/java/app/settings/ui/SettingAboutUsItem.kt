/*
 * Renders one settings-list row with the about-us headline. A tap calls openAboutPage on the view
 * model with the Context captured at construction.
 */
package app.settings.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telletix.locari.R
import com.telletix.locari.presentation.view.home.settings.SettingViewModel
import presentation.component.ListItem

internal class SettingAboutUsItem(private val model: SettingViewModel, private val context: Context) {
    /**
     * The operator form lets the list call the object like a composable function, and it only
     * forwards to Content.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Content(scope)
    }

    @Composable
    fun Content(scope: LazyItemScope) {
        ListItem(headline = stringResource(R.string.user_settings_view_about_us), onClick = { model.openAboutPage(context) })
    }
}
