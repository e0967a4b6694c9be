/*
 * Renders the video-autoplay settings row with a switch. Both the switch and a row tap write
 * prefs.videoAutoPlayEnabled, but the switch position is read from state, which must follow that
 * preference for the switch to move.
 */
package app.settings.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.preferences.PreferenceStore
import com.telletix.locari.R
import presentation.component.ListItem
import presentation.component.switchButton

internal class VideoAutoPlayItem(
    private val state: State<Boolean>,
    private val prefs: PreferenceStore,
) {
    @Composable
    fun LazyItemScope.VideoAutoPlayContent() {
        // A row tap negates the stored preference directly, e.g. true becomes false, independent
        // of the value state currently holds.
        ListItem(
            headline = stringResource(R.string.user_settings_view_video_auto_play),
            supporting = stringResource(R.string.user_settings_view_video_auto_play_desc),
            content = {
                switchButton(
                    state.value,
                    { prefs.videoAutoPlayEnabled = it },
                )
            },
            onClick = {
                prefs.videoAutoPlayEnabled = !prefs.videoAutoPlayEnabled
            }
        )
    }
}
