package presentation.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.defaults.dividerColor
import app.defaults.subTextColor

/**
 * A row of a settings list: the headline with an optional supporting line, then the current value
 * or a trailing control (content); the whole row is clickable.
 */
@Composable
fun ListItem(
    headline: String,
    modifier: Modifier = Modifier,
    supporting: String? = null,
    value: String? = null,
    content: (@Composable RowScope.() -> Unit)? = null,
    onClick: () -> Unit,
) {
    // clickable comes before padding so the padded area is part of the touch target and the
    // ripple.
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all the spare width, which pushes value and content to the
        // row's end.
        Column(Modifier.weight(1f)) {
            Text(headline, style = MaterialTheme.typography.body1)
            supporting?.let { Text(it, style = MaterialTheme.typography.body2.copy(color = subTextColor)) }
        }
        value?.let { Text(it, style = MaterialTheme.typography.body2.copy(color = subTextColor)) }
        // content runs in the Row's scope, so it can use weight or align.
        content?.invoke(this)
    }
}

/** The line between rows; the default padding insets it to the rows' text. */
@Composable
fun ListDivider(padding: PaddingValues = PaddingValues(start = 16.dp)) {
    // The 16dp start inset matches ListItem's horizontal padding.
    Divider(Modifier.padding(padding), color = dividerColor)
}

/** A section's title above its rows. */
@Composable
fun ListLabel(text: String) {
    // The 16dp start lines the title up with the rows' text.
    Text(
        text,
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
        style = MaterialTheme.typography.caption.copy(color = subTextColor),
    )
}
