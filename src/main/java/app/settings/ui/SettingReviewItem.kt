/*
 * Renders the review row. A tap calls openRating on the view model with the Context held since
 * construction, and calling the object with a LazyItemScope forwards to Content.
 */
package app.settings.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telletix.locari.R
import com.telletix.locari.presentation.view.home.settings.SettingViewModel
import presentation.component.ListItem

internal class SettingReviewItem(private val model: SettingViewModel, private val context: Context) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Content(scope)
    }

    @Composable
    fun Content(scope: LazyItemScope) {
        ListItem(headline = stringResource(R.string.user_settings_view_review), onClick = { model.openRating(context) })
    }
}
