/*
 * Two composables that each render a centered headline under an optional small label, and draw
 * nothing at all when the headline text is null. FeatureSectionLabel records the label's measured
 * size in remembered state during layout. Its drawBehind block reads that state to draw an
 * outlined frame whose top edge passes through the label's vertical middle and opens a gap around
 * it, with optional sub text below the frame. SectionLabel stacks the label and headline with no
 * frame.
 */
package presentation.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import logging.Logger

@Composable
fun FeatureSectionLabel(
    modifier: Modifier = Modifier,
    text: String?,
    label: String? = null,
    textColor: Color? = null,
    labelColor: Color? = null,
    subText: String? = null,
    subTextColor: Color? = null
) {
    if (text == null) return
    // Any color argument left null falls back to the theme's onSurface color.
    val defaultColor = MaterialTheme.colors.onSurface
    val textColor = remember(textColor) { textColor ?: defaultColor }
    val labelColor = remember(labelColor) { labelColor ?: defaultColor }
    val subTextColor = remember(subTextColor) { subTextColor ?: defaultColor }
    // Shared between the label's layout callback and the frame's draw block; keyed on label so a
    // new label starts again from zero until it has been measured.
    val labelSize: MutableState<IntSize> = remember(label) {
        mutableStateOf(IntSize.Zero)
    }

    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
    ) {
        Box(Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Sits first in the centered column, so the label lies across the frame's top
                // edge.
                if (label != null) {
                    Text(
                        modifier = Modifier.onGloballyPositioned { coordinates ->
                            labelSize.value = coordinates.size
                        },
                        text = label,
                        style = MaterialTheme.typography.body2.copy(
                            color = labelColor,
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                }

                // The 24dp vertical padding keeps the headline clear of the frame's top and bottom
                // lines.
                Text(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
                    text = text,
                    style = MaterialTheme.typography.h6.copy(
                        color = textColor,
                        textAlign = TextAlign.Center
                    )
                )
            }

            // Outlined frame whose top edge runs through the label's middle and leaves a gap around it
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .drawBehind {
                        // The size of the matchParentSize box, which equals the framed content
                        // above.
                        val parentWidth = size.width
                        val parentHeight = size.height

                        // Putting the top line at half the label's height makes it run through the
                        // label's middle.
                        val halfLabelHeight = labelSize.value.height / 2f

                        // Half the gap width, which is the label width plus 16dp. Example: label
                        // width 100px at density 2 gives (100 + 32) / 2 = 66, so in a 400px frame
                        // the gap runs from 134 to 266. A width of 0, before measurement or with
                        // no label, closes the gap and draws a full top line.
                        val topLineGap = (if (labelSize.value.width == 0) 0f
                        else labelSize.value.width + 16.dp.toPx()) / 2f

                        val strokeWidth = 1.dp.toPx()
                        val cornerRadius = 2.dp.toPx()

                        // Each edge is inset by the stroke width so the lines stay inside the box
                        // bounds.
                        val topY = halfLabelHeight + strokeWidth
                        val topStartX = strokeWidth
                        val topEndX = parentWidth - strokeWidth
                        val bottomY = parentHeight - strokeWidth
                        val bottomStartX = strokeWidth
                        val bottomEndX = parentWidth - strokeWidth

                        val topLineCenterX = parentWidth / 2f

                        val topLineLeftStartX = topLineCenterX - topLineGap
                        val topLineRightEndX = topLineCenterX + topLineGap

                        val topLineStart = Offset(x = topStartX, y = topY)
                        val topLineEnd = Offset(x = topEndX, y = topY)

                        val bottomLineStart = Offset(x = bottomStartX, y = bottomY)
                        val bottomLineEnd = Offset(x = bottomEndX, y = bottomY)

                        // The side lines reuse the end points of the top and bottom lines, so the
                        // four edges meet at the corners.
                        val leftLineStart = topLineStart
                        val leftLineEnd = bottomLineStart

                        val rightLineStart = bottomLineEnd
                        val rightLineEnd = topLineEnd

                        Logger.debug(halfLabelHeight.toString())

                        // The value held in cornerRadius goes into drawLine's stroke-width
                        // argument, so every edge is 2dp thick with flat ends.
                        drawLine(textColor, leftLineStart, leftLineEnd, cornerRadius, StrokeCap.Butt)
                        drawLine(
                            textColor,
                            bottomLineStart,
                            bottomLineEnd,
                            cornerRadius,
                            StrokeCap.Butt
                        )
                        drawLine(
                            textColor,
                            rightLineStart,
                            rightLineEnd,
                            cornerRadius,
                            StrokeCap.Butt
                        )

                        // The top edge is drawn as two segments, one on each side of the gap, so
                        // the label shows through between them.
                        drawLine(
                            textColor,
                            topLineStart,
                            Offset(x = topLineLeftStartX, y = topY),
                            cornerRadius,
                            StrokeCap.Butt
                        )
                        drawLine(
                            textColor,
                            Offset(x = topLineRightEndX, y = topY),
                            topLineEnd,
                            cornerRadius,
                            StrokeCap.Butt
                        )
                    }
            )
        }
        // Placed after the framed Box, so the sub text appears centered below the frame rather
        // than inside it.
        if (subText != null) {
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 16.dp),
                text = subText,
                style = MaterialTheme.typography.body2.copy(color = subTextColor)
            )
        }
    }
}

/**
 * Lays out an optional label above a centered headline, separated by 4dp. It returns early on null
 * text, and falls back to onSurface for any null color, in the same way as FeatureSectionLabel.
 */
@Composable
fun SectionLabel(
    modifier: Modifier = Modifier,
    text: String?,
    label: String? = null,
    textColor: Color? = null,
    labelColor: Color? = null
) {
    if (text == null) return
    val defaultColor = MaterialTheme.colors.onSurface
    val textColor = remember(textColor) { textColor ?: defaultColor }
    val labelColor = remember(labelColor) { labelColor ?: defaultColor }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With no label, only the headline is shown.
        if (label != null) {
            Text(
                modifier = Modifier.padding(bottom = 4.dp),
                text = label,
                style = MaterialTheme.typography.body2.copy(color = labelColor)
            )
        }

        Text(
            text = text,
            style = MaterialTheme.typography.h6.copy(color = textColor)
        )
    }
}
