/*
 * Draws a post as a card: a square cover image with a rounded surface panel pulled up over its
 * bottom edge, holding the title, the writer, a favourite count and an optional ad label. On
 * layouts wider than 480dp, a faded, blurred copy of the same thumbnail fills a 480dp-tall band
 * behind the card, and the card stays centered and at most 480dp wide. The read state chosen once
 * at the top sets the text colors used further down, and a click anywhere on the card runs
 * onClick.
 */
package presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.telletix.locari.data.model.CoverPosition
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.getPostThumbnailMediaInfo
import com.telletix.locari.data.model.profilePictureMediaInfo
import com.telletix.locari.data.model.nullSafe
import com.telletix.locari.data.model.common.getUrl
import app.defaults.AppColors
import app.image.AppUtils
import app.defaults.readSubTextColor
import app.defaults.subTextColor
import app.image.createCoverTransformation
import app.ui.ext.singleClickable
import jp.wasabeef.glide.transformations.BlurTransformation as ImageLoadOptions
import presentation.component.UrlImage

@Composable
fun PostPremiumDisplay(
    postData: PostData,
    modifier: Modifier = Modifier,
    isOfficialHidden: Boolean = false,
    onClick: () -> Unit,
) {
    // remember(postData) works out the post again only when postData changes; if nullSafe() yields
    // null, the composable returns early and draws nothing.
    val post = remember(postData) { postData.post.nullSafe() } ?: return
    val isAlreadyRead = postData.isAlreadyRead
    // Read posts get the read variants of both the title color and the secondary color, so the
    // whole card looks muted at once.
    val textColor = if (isAlreadyRead) AppColors.cardTextColorRead() else AppColors.cardTextColor()
    val backgroundColor = if (isAlreadyRead) readSubTextColor else subTextColor

    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        // maxWidth comes from BoxWithConstraints; at exactly 480dp or less no background is drawn
        // and the card fills the width by itself.
        if (maxWidth > 480.dp) {
            val blurredBackgroundUrl = post.media.getPostThumbnailMediaInfo(true).getUrl()
            // Same thumbnail URL as the foreground image, cropped, blurred by the transformation
            // and drawn at 70% opacity so the card stands out over it.
            UrlImage(
                url = blurredBackgroundUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(480.dp)
                    .alpha(0.7f),
                transformation = ImageLoadOptions(25, 3),
                contentScale = ContentScale.Crop,
            )
        }

        // Centered over the optional background, so on wide screens the card sits in the middle of
        // the blurred band.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .widthIn(max = 480.dp)
                .singleClickable(onClick = onClick),
        ) {
            val imageUrl = post.media.getPostThumbnailMediaInfo(true).getUrl()
            // Falls back to CENTER when the post has no listCover or the cover has no position.
            val coverPosition = post.listCover?.coverPosition ?: CoverPosition.CENTER
            val imageTransformFactory = createCoverTransformation(coverPosition)
            UrlImage(
                url = imageUrl,
                modifier = Modifier.fillMaxWidth()
                    .aspectRatio(1f),
                transformation = imageTransformFactory,
            )
            // The layout modifier runs before the padding and background, so the whole panel,
            // rounded background included, is raised and overlaps the image.
            Column(
                modifier = Modifier
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        // adjust offset.
                        val topOffset = 60.dp
                        // Converted with the current density, e.g. 60dp at density 2 gives 120px.
                        val offsetPx = topOffset.toPx().toInt()
                        // The reported height drops by the offset so that later content is not
                        // pushed down by the raised panel; e.g. a 300px panel at density 2 reports
                        // 180px, and a panel shorter than the offset reports 0.
                        val adjustedHeight = (placeable.height - offsetPx).coerceAtLeast(0)

                        layout(placeable.width, adjustedHeight) {
                            // A negative y places the panel above its slot, over the bottom 60dp
                            // of the square image.
                            placeable.place(0, -offsetPx)
                        }
                    }
                    .height(IntrinsicSize.Min)
                    .padding(start = 16.dp, end = 16.dp)
                    .background(
                        color = MaterialTheme.colors.surface,
                        shape = RoundedCornerShape(8.dp),
                    ),
            ) {
                Box(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 16.dp),
                ) {
                    // Long titles stop at three lines with an ellipsis.
                    Text(
                        text = post.listTitle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = MaterialTheme.typography.body1.copy(
                            color = textColor,
                        ),
                    )
                }
                Row(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With no writer this whole group is skipped, and the Spacer and counts begin
                    // at the start of the row.
                    post.writer?.let { writer ->
                        Row(
                            modifier = Modifier.weight(1f),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The same media info gives both the avatar URL and the placeholder
                            // drawable shown while it loads.
                            val version = writer.profile_picture?.media.profilePictureMediaInfo
                            UrlImage(
                                url = version.getUrl(),
                                modifier = Modifier
                                    .padding(end = 4.dp)
                                    .size(20.dp)
                                    .clip(RoundedCornerShape(50)),
                                placeholderRes = AppUtils.pickWriterDrawable(version),
                            )
                            // weight(1f, false) lets a long name shrink and take an ellipsis
                            // without filling the row, so the official icon stays right after the
                            // name.
                            Text(
                                text = writer.name,
                                modifier = Modifier.weight(1f, false),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.body2.copy(
                                    color = backgroundColor,
                                ),
                            )
                            // The official badge appears only for official writers when the caller
                            // has not hidden it.
                            if (writer.is_official && !isOfficialHidden) {
                                OfficialIcon(modifier = Modifier.padding(start = 2.dp))
                            }
                        }
                    }
                    // Keeps at least 4dp between the writer group and the count.
                    Spacer(modifier = Modifier.widthIn(min = 4.dp))
                    // A null count counts as 0, so the count shows only from 100 upward: 100 is
                    // shown, 99 is not, and the text below never prints null.
                    if ((post.favorited_count ?: 0L) >= 100L) {
                        FavoriteIcon(
                            modifier = Modifier
                                .padding(end = 2.dp)
                                .size(12.dp),
                            tint = backgroundColor,
                        )
                        Text(
                            text = post.favorited_count.toString(),
                            maxLines = 1,
                            style = MaterialTheme.typography.body2.copy(color = backgroundColor),
                        )
                    }
                    // The ad label is drawn only when adText is present, after the count.
                    post.adText?.let { text ->
                        PrIcon(
                            modifier = Modifier.padding(start = 8.dp),
                            text = text,
                        )
                    }
                }
            }
        }
    }
}
