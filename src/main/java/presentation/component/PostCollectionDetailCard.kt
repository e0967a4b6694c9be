/*
 * Renders one post as a full-width list row: a centered cover image, a title row with an optional
 * PR badge, and a divider beneath. The image and the title row are capped at 640 dp and centered,
 * so on wide screens they stay a narrow column while the background and click area span the whole
 * width. The title colour changes once the post is marked as already read. Nothing is drawn when
 * the post resolves to null.
 */
package presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.defaults.AppColors
import app.defaults.readTitleTextColor
import app.defaults.textColor
import app.image.createCoverTransformation
import app.ui.ext.singleClickable
import com.telletix.locari.data.model.CoverPosition
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.postElementWideImageMediaInfo
import com.telletix.locari.data.model.nullSafe
import com.telletix.locari.data.model.common.getUrl

@Composable
fun PostCollectionDetailCard(
    postData: PostData,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val colors = AppColors
    // The nullSafe result is remembered per postData, so it is recomputed only when a different
    // PostData arrives. A null result returns early and leaves no card in the layout.
    val post = remember(postData) { postData.post.nullSafe() } ?: return

    val titleColor = if (postData.isAlreadyRead) {
        readTitleTextColor
    } else {
        textColor
    }

    // Padding comes after the background and the click modifier, so the surface colour and the
    // click area also cover the padded margin.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .singleClickable(onClick = onClick)
            .padding(start = 16.dp, top = 20.dp, end = 16.dp)
    ) {
        val mediaInfo = post.media
            .postElementWideImageMediaInfo
            .getUrl()
        // Falls back to a centered crop when the post has no list cover or that cover has no
        // position.
        val coverPosition = post.listCover?.coverPosition ?: CoverPosition.CENTER
        
        // widthIn comes before fillMaxWidth, so the fill stops at 640 dp. On a 900 dp screen, 868
        // dp remain after padding, and the image is 640 dp wide, 360 dp tall and centered.
        UrlImage(
            url = mediaInfo,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .widthIn(max = 640.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .aspectRatio(16 / 9f),
            transformation = createCoverTransformation(coverPosition)
        )

        Row(
            modifier = Modifier
                .padding(top = 12.dp)
                .align(Alignment.CenterHorizontally)
                .widthIn(max = 640.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // With weight(1f), the title takes whatever width is left after the badge is measured,
            // so the badge is never pushed off the row.
            Text(
                text = post.listTitle,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.body1.copy(color = titleColor),
            )
            val adText = post.adText
            if (adText != null) {
                // The badge is aligned to the bottom of the row, so beside a two-line title it
                // lines up with the second line.
                PrIcon(
                    text = adText,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .align(Alignment.Bottom)
                )
            }
        }
        // The divider sits inside the padded Column, so it is inset 16 dp on each side and is not
        // capped at 640 dp.
        Divider(modifier = Modifier.padding(top = 12.dp))
    }
}
