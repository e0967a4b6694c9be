/*
 * Shows the ad banner image of a post as a full-width, cropped, clickable strip, loading it from
 * the URL of the post's banner media info.
 */
package presentation.component

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.ui.ext.singleClickable
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.common.getUrl
import com.telletix.locari.data.model.adBannerImageMediaInfo

@Composable
fun AdsBanner(postData: PostData, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val postMediaData = postData.post.media.adBannerImageMediaInfo

    val url = postMediaData.getUrl()

    // Height is width divided by 6.4, so a 320dp-wide slot is 50dp tall, and Crop trims any image
    // overflow.
    UrlImage(
        url = url,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(6.4f)
            .singleClickable(onClick = onClick),
        contentScale = ContentScale.Crop,
    )
}
