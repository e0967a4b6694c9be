package presentation.component

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A spinner centred across the width it is given, e.g. the footer of a list that loads more.
 */
@Composable
fun Loading(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * The framed label that marks sponsored content, in the given colour or the theme's muted text.
 */
@Composable
fun PrIcon(text: String, modifier: Modifier = Modifier, color: Color? = null) {
    val labelColor = color ?: MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
    Text(
        text = text,
        modifier = modifier
            .border(1.dp, labelColor, RoundedCornerShape(2.dp))
            .padding(horizontal = 4.dp),
        color = labelColor,
        style = MaterialTheme.typography.caption,
    )
}
