/*
 * Models three kinds of feed tap. Each case carries the tapped post, writer or photo together with
 * nullable activity options, and the sealed type lets a when expression cover every case.
 */
package app.feed

import androidx.core.app.ActivityOptionsCompat
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.response.PhotoWithPost
import java.io.Serializable

sealed class ClickAction : Serializable {
    data class ClickPost(
        val postData: PostData,
        val activityOptions: ActivityOptionsCompat?
    ) : ClickAction()

    data class ClickWriter(
        val writer: Writer,
        val activityOptions: ActivityOptionsCompat?
    ) : ClickAction()

    data class ClickPictureDetail(
        val photoWithPost: PhotoWithPost,
        val activityOptions: ActivityOptionsCompat?
    ) : ClickAction()
}
