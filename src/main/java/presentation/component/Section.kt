/*
 * Wraps content in a full-width Box that can be tinted. Inside it, a Column is capped at maxWidth
 * and centred, so the background reaches both screen edges while the content stays narrow.
 */
package presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun section(
    modifier: Modifier = Modifier,
    maxWidth: Dp = 640.dp,
    background: Color? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The Box always fills the width and alone carries the background. On a 1000dp-wide screen
    // with the 640dp default, the column is 640dp wide with 180dp on each side.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .let {
                // A null background leaves the modifier chain as it was, so nothing is drawn
                // behind the content.
                if (background != null) {
                    it.background(background)
                } else {
                    it
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // TopCenter centres the capped column, while its children stay start-aligned within it.
        Column(
            modifier = Modifier
                .widthIn(max = maxWidth)
                .align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
    }
}
