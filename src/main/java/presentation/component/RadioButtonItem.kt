/*
 * Draws one radio option as a row holding a tinted RadioButton and a label, reporting its own
 * value through onSelected when picked. The item keeps no state: the caller passes in whether it
 * is selected and must change that itself in onSelected, or the row stays as it was.
 */
package presentation.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.defaults.accentColor
import app.defaults.disabledColor
import app.defaults.dividerColor

@Composable
fun <T : Any> radioButtonItem(
    label: String,
    value: T,
    selected: Boolean,
    onSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both the row and the button call onSelected(value), so a tap anywhere on the row selects it.
    // Padding comes after selectable, so the 6dp end gap can be tapped too.
    Row(
        modifier = modifier
            .selectable(
                selected = selected,
                onClick = { onSelected(value) },
            ).padding(end = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        RadioButton(
            selected = selected,
            onClick = { onSelected(value) },
            colors = RadioButtonDefaults.colors(
                selectedColor = accentColor,
                unselectedColor = dividerColor,
                disabledColor = disabledColor,
            ),
        )
        // weight(1f) gives the label all the width the button leaves free.
        Text(
            text = label,
            style = MaterialTheme.typography.body1,
            modifier = Modifier.weight(1f)
        )
    }
}
