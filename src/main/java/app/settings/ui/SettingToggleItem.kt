/*
 * Renders the mail-magazine switch for a row and supplies a row click handler. Both send the new
 * checked value to onMailMagazineSwitchChanged, while the switch position always comes from the
 * passed State.
 */
package app.settings.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.telletix.locari.presentation.view.home.settings.SettingViewModel
import presentation.component.switchButton

internal class SettingToggleItem(private val model: SettingViewModel, private val state: State<Boolean>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Content(scope)
    }

    @Composable
    fun Content(scope: RowScope) {
        // Keyed on model, so one callback instance survives recompositions until the model
        // changes.
        val onCheckedChange = remember(model) { { checked: Boolean -> model.onMailMagazineSwitchChanged(checked) } }
        switchButton(state.value, onCheckedChange)
    }

    // Row click: stores the opposite of the current value.
    class ToggleRowClick(private val model: SettingViewModel, private val state: State<Boolean>) : () -> Unit {
        fun onClick() {
            // Reads the current value at click time: true sends false, and false sends true.
            val oldValue = state.value
            model.onMailMagazineSwitchChanged(!oldValue)
        }

        override fun invoke() {
            onClick()
        }
    }
}
