/*
 * Renders the dark-mode settings row. It maps the AppCompatDelegate night-mode value in darkMode
 * to an on, follow-system or off label. On tap it sets the shared showPicker flag to true and
 * leaves showing the picker and clearing the flag to the flag's owner.
 */
package app.settings.ui

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.telletix.locari.R
import presentation.component.ListItem

internal class DarkModeItem(
    private val showPicker: MutableState<Boolean>,
    private val darkMode: State<Int?>,
) {
    @Composable
    fun LazyItemScope.DarkModeContent() {
        ListItem(
            headline = stringResource(R.string.user_settings_view_darkmode),
            modifier = Modifier.fillMaxWidth(),
            value = stringResource(
                remember(darkMode.value){
                    // Only MODE_NIGHT_YES and MODE_NIGHT_FOLLOW_SYSTEM get their own labels; any
                    // other value, including null or MODE_NIGHT_NO, falls to the off label.
                    when(darkMode.value) {
                        AppCompatDelegate.MODE_NIGHT_YES -> R.string.common_on
                        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> R.string.common_follow_system
                        else -> R.string.common_off
                    }
                }
            ),
            onClick = remember(showPicker){ { showPicker.value = true } },
        )
    }
}
