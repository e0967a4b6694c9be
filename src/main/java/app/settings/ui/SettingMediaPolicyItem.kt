/*
 * Renders the media-policy row. Each tap builds a new OpenTermsAction from the view model and
 * Context and calls openTerms on it, instead of calling the view model directly as the other
 * policy row does.
 */
package app.settings.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telletix.locari.R
import com.telletix.locari.presentation.view.home.settings.SettingViewModel
import presentation.component.ListItem

internal class SettingMediaPolicyItem(private val model: SettingViewModel, private val context: Context) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Content(scope)
    }

    @Composable
    fun Content(scope: LazyItemScope) {
        ListItem(headline = stringResource(R.string.user_settings_view_media_policy), onClick = { OpenTermsAction(model, context).openTerms() })
    }
}
