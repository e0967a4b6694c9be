/*
 * Wraps the material Switch, passing every argument through and only tinting the thumb with
 * accentColor when checked.
 */
package presentation.component

import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.defaults.accentColor

@Composable
fun switchButton(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // A null onCheckedChange goes to Switch as it is.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(checkedThumbColor = accentColor)
    )
}
