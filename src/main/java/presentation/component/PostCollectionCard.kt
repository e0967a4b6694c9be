/*
 * Draws a tappable card for a post collection, with a 16:9 cover image on top and a two-line title
 * below it that has an icon drawn in front. The icon and the title share one Box. The icon's
 * measured width is fed back into the title's first-line indent, so line one starts after the icon
 * and line two wraps back to the left edge. The optional border is an overlay drawn inside the
 * card, not a border modifier on the card itself.
 */
package presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.defaults.AppColors
import app.defaults.dividerColor
import app.defaults.textColor
import app.image.createCoverTransformation
import app.ui.ext.singleClickable
import com.telletix.locari.data.model.CoverPosition
import com.telletix.locari.data.model.postElementWideImageMediaInfo
import com.telletix.locari.data.model.common.getUrl
import com.telletix.locari.data.model.response.PostCollection

@Composable
fun PostCollectionCard(
    postCollection: PostCollection,
    modifier: Modifier = Modifier,
    showBorder: Boolean = true,
    onClick: () -> Unit
) {
    val colors = AppColors
    val density = LocalDensity.current

    // Clipping comes first, so the surface fill and the click area both follow the 8 dp rounded
    // corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colors.surface)
            .singleClickable(onClick = onClick)
    ) {
        // The border Box fills the parent through matchParentSize and is drawn before the Column,
        // so content laid over it, such as the cover image, paints on top of the border line.
        if (showBorder) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .border(1.dp, dividerColor, RoundedCornerShape(8.dp))
            )
        }
        Column {
            // Resolves the collection's wide image media info to a URL for UrlImage.
            val mediaInfo = postCollection.media
                .postElementWideImageMediaInfo
                .getUrl()
            // With a fixed 16:9 ratio, a 320 dp wide card gives a 180 dp tall image. Only the top
            // corners are rounded, to meet the card's outline, and the crop here is always
            // centered.
            UrlImage(
                url = mediaInfo,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                    .aspectRatio(16 / 9f),
                transformation = createCoverTransformation(CoverPosition.CENTER)
            )

            // Title with icon
            Box(modifier = Modifier.padding(8.dp)) {
                // iconOffset starts at 0.sp, so on the first pass the title has no indent. Once
                // the icon is laid out, onGloballyPositioned sets the offset, and that state
                // change recomposes the Text with the real indent.
                var iconOffset by remember { mutableStateOf(0.sp) }
                MatomeIcon(
                    isSeries = postCollection.is_series,
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .onGloballyPositioned { coordinates ->
                            iconOffset = with(density) {
                                // changing icon spacing between matome icon and matome title
                                (coordinates.size.width + 4.dp.toPx()).toSp()
                            }
                        }
                )
                // Only the first line is indented, so the icon sits beside line one. Setting both
                // minLines and maxLines to 2 gives every card the same title height, and longer
                // titles end in an ellipsis.
                Text(
                    text = buildAnnotatedString {
                        append(
                            AnnotatedString(
                                postCollection.title,
                                ParagraphStyle(textIndent = TextIndent(firstLine = iconOffset))
                            )
                        )
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    minLines = 2,
                    style = MaterialTheme.typography.body2.copy(
                        color = textColor,
                        fontWeight = FontWeight(600)
                    )
                )
            }
        }
    }
}
