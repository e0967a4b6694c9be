/*
 * Builds the header for a post collection's detail view as one column on the surface color: the
 * image area first, then a series icon, then the title and the description. The cover and the
 * optional blurred backdrop load the same wide-image URL from the collection's media. The cover
 * and both text blocks share a 640 dp width cap and are centered, so on wide screens they line up
 * as one column.
 */
package presentation.component

import jp.wasabeef.glide.transformations.BlurTransformation as ImageLoadOptions
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.telletix.locari.data.model.CoverPosition
import com.telletix.locari.data.model.common.getUrl
import com.telletix.locari.data.model.postElementWideImageMediaInfo
import com.telletix.locari.data.model.response.PostCollection
import app.defaults.textColor
import app.image.createCoverTransformation

/**
 * Holds no state: everything shown comes from postCollection, so passing a different collection
 * only recomposes with new images and text.
 */
@Composable
fun renderDetailHeader(
    postCollection: PostCollection,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // maxWidth here is the width the column offers, and it decides whether the backdrop is
        // drawn.
        BoxWithConstraints {
            // On wide screens a blurred copy of the image fills the space beside the cover
            if (maxWidth.value > 640) {
                // The backdrop is 360 dp tall, which is the cover's height at its 640 dp cap. It
                // is cropped, drawn at 70% opacity and blurred with radius 25 and sampling 3.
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
            // Height follows width through the ratio: at the 640 dp cap, 640 / 1.7777778 gives 360
            // dp. Center alignment places the cover over the middle of the backdrop.
            UrlImage(
                url = postCollection.media.postElementWideImageMediaInfo.getUrl(),
                modifier = Modifier
                    .align(Alignment.Center)
                    .widthIn(max = 640.dp)
                    .aspectRatio(ratio = 1.7777778f),
                transformation = createCoverTransformation(CoverPosition.CENTER)
            )
        }
        // Only the is_series flag is passed in, and the icon is centered 16 dp below the image.
        MatomeIcon(
            postCollection.is_series, modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 16.dp)
        )
        Text(
            text = postCollection.title,
            modifier = Modifier
                .widthIn(max = 640.dp)
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.h6.copy(color = textColor)
        )
        // The 4 dp bottom padding is the only spacing below the header's content.
        Text(
            text = postCollection.desc,
            modifier = Modifier
                .widthIn(max = 640.dp)
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp)
                .align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.body2.copy(color = textColor)
        )
    }
}
