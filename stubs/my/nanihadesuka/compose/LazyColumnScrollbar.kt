// Stand-in for LazyColumnScrollbar 1.x (my.nanihadesuka.compose, not served here): the content with a thumb drawn
// along its right edge, sized and placed by the part of the list that shows.
package my.nanihadesuka.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun LazyColumnScrollbar(
    listState: LazyListState,
    thickness: Dp,
    padding: Dp,
    thumbColor: Color,
    content: @Composable () -> Unit,
) {
    // The thumb always shows and can't be dragged, unlike the library's, which can be dragged and
    // by default fades while the list is idle.
    Box(
        Modifier.drawWithContent {
            drawContent()
            val info = listState.layoutInfo
            val visible = info.visibleItemsInfo
            val total = info.totalItemsCount
            if (visible.isEmpty() || total == 0) return@drawWithContent
            val first = visible.first()
            // Items shown, counting the part of the first one that has scrolled away
            val firstHidden = if (first.size > 0) -first.offset.toFloat() / first.size else 0f
            val shown = visible.size - firstHidden
            if (shown >= total) return@drawWithContent
            val start = (first.index + firstHidden) / total
            drawThumb(start, shown / total, thickness.toPx(), padding.toPx(), thumbColor)
        },
    ) {
        content()
    }
}

@Composable
fun ColumnScrollbar(
    state: androidx.compose.foundation.ScrollState,
    thickness: Dp,
    padding: Dp,
    thumbColor: Color,
    content: @Composable () -> Unit,
) {
    Box(
        Modifier.drawWithContent {
            drawContent()
            val viewport = size.height
            val contentHeight = viewport + state.maxValue
            if (state.maxValue == 0 || contentHeight <= 0f) return@drawWithContent
            drawThumb(state.value / contentHeight, viewport / contentHeight, thickness.toPx(), padding.toPx(), thumbColor)
        },
    ) {
        content()
    }
}

/** Draws the thumb over [start, start + length) of the height, both as fractions of it. */
private fun androidx.compose.ui.graphics.drawscope.DrawScope.drawThumb(
    start: Float,
    length: Float,
    thickness: Float,
    padding: Float,
    color: Color,
) {
    drawRoundRect(
        color = color,
        topLeft = Offset(size.width - thickness - padding, start.coerceIn(0f, 1f) * size.height),
        size = Size(thickness, length.coerceIn(0f, 1f) * size.height),
        cornerRadius = CornerRadius(thickness / 2),
    )
}
