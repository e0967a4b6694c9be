/*
 * Draws one post collection as a tappable card whose title sits on a translucent band over the
 * bottom of the cover image. The series icon and the title share that band. After each layout, the
 * icon writes its measured width into remembered state, and the title's first-line indent is read
 * from that state. The width is known only after layout, so the first frame draws the title
 * unindented, and a recomposition then indents it.
 */
package presentation.component

import jp.wasabeef.glide.transformations.BlurTransformation as ImageLoadOptions
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telletix.locari.data.model.CoverPosition
import com.telletix.locari.data.model.common.getUrl
import com.telletix.locari.data.model.postElementWideImageMediaInfo
import com.telletix.locari.data.model.response.PostCollection
import app.ui.ext.singleClickable
import app.defaults.overlayBrush
import app.defaults.overlayShadowColor
import app.defaults.overlayTextColor
import app.image.createCoverTransformation

/**
 * A tap anywhere in the card calls onClick, because the click modifier is on the outer box.
 */
@Composable
fun renderPostCollectionList(
    postCollection: PostCollection,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Captured here because the onGloballyPositioned callback runs outside composition and cannot
    // read LocalDensity itself.
    val density = LocalDensity.current
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .singleClickable(onClick = onClick)
    ) {
        // On wide screens a blurred copy of the image fills the space beside the cover
        if (maxWidth.value > 640) {
            UrlImage(
                url = postCollection.media.postElementWideImageMediaInfo.getUrl(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(360.dp)
                    .alpha(0.7f),
                transformation = ImageLoadOptions(25, 3),
                contentScale = ContentScale.Crop
            )
        }

        // Because fillMaxWidth comes after widthIn, the cover fills the width up to 640 dp. Its
        // height is the width / 1.7777778, so 360 dp wide gives 202.5 dp.
        UrlImage(
            url = postCollection.media.postElementWideImageMediaInfo.getUrl(),
            modifier = Modifier
                .widthIn(max = 640.dp)
                .align(Alignment.Center)
                .fillMaxWidth()
                .aspectRatio(ratio = 1.7777778f),
            transformation = createCoverTransformation(CoverPosition.CENTER)
        )

        // Background comes before padding, so the band also covers the padded area. It is anchored
        // to the bottom of the box, whose height the images set.
        val titleOffsetModifier = Modifier
            .fillMaxWidth()
            .background(overlayBrush, alpha = 0.4f)
            .align(Alignment.BottomStart)
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 12.dp)

        // The icon and the title both start at the top-left of this box and overlap, so only the
        // first-line indent keeps the title clear of the icon.
        Box(modifier = titleOffsetModifier) {
            // Indent of the title's first line, so that it starts after the series icon
            var titleOffset by remember { mutableStateOf(0.sp) }
            val isSeries = postCollection.is_series
            // The width in px plus a 4 dp gap becomes sp: a 48 px icon at density 2 and font scale
            // 1 gives (48 + 8) / 2 = 28 sp.
            MatomeIcon(
                isSeries,
                modifier = Modifier
                    .padding(
                        top = LocalDensity.current.run {
                            // Measured in sp, so this offset grows with the font scale just as the
                            // title does.
                            5.sp.toDp()
                        }
                    )
                    .onGloballyPositioned { coordinates ->
                        titleOffset = with(density) {
                            (coordinates.size.width + density.run { 4.dp.toPx() }).toSp()
                        }
                    }
            )
            // Only the first line is indented, so any later line starts under the icon.
            val annotatedTitle = buildAnnotatedString {
                append(
                    AnnotatedString(
                        text = postCollection.title,
                        paragraphStyle = ParagraphStyle(
                            textIndent = TextIndent(firstLine = titleOffset)
                        )
                    )
                )
            }
            // Text past two lines is cut with an ellipsis. The shadow falls 2 px down with a 5 px
            // blur.
            Text(
                text = annotatedTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.h6.copy(
                    color = overlayTextColor,
                    shadow = Shadow(
                        color = overlayShadowColor,
                        offset = Offset(0f, 2f),
                        blurRadius = 5f
                    )
                )
            )
        }
    }
}
