/*
 * Renders the push-notification settings row in one of two modes chosen by
 * rememberNotificationState. When it reports enabled, the row shows a switch and writes taps to
 * prefs.notificationEnabled. Otherwise it shows a fixed label, and a tap opens the notification
 * settings through the view model. The switch position is read from state while writes go to
 * prefs, so the switch moves only if state tracks that preference.
 */
package app.settings.ui

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.image.rememberNotificationState
import app.preferences.PreferenceStore
import com.telletix.locari.R
import com.telletix.locari.presentation.view.home.settings.SettingViewModel
import presentation.component.ListItem
import presentation.component.switchButton
import app.defaults.subTextColor

internal class PushNotificationItem(
    private val state: State<Boolean>,
    private val prefs: PreferenceStore,
    private val model: SettingViewModel,
    private val context: Context,
) {
    @Composable
    fun LazyItemScope.PushNotificationContent() {
        val enabled = rememberNotificationState()

        ListItem(
            headline = stringResource(R.string.user_settings_view_push_notification),
            supporting = stringResource(R.string.user_settings_view_push_notification_desc),
            content = {
                if (enabled) {
                    switchButton(
                        state.value,
                        { prefs.notificationEnabled = it },
                    )
                } else {
                    Text(
                        "無効",
                        modifier = Modifier.padding(start = 10.dp),
                        style = MaterialTheme.typography.body2.copy(color = subTextColor),
                    )
                }
            },
            onClick = {
                if (enabled) {
                    // Negates the stored preference itself rather than state, e.g. stored true
                    // becomes false, so a row tap toggles even if state has not caught up.
                    prefs.notificationEnabled = !prefs.notificationEnabled
                } else {
                    model.openNotificationSettings(context)
                }
            }
        )
    }
}
