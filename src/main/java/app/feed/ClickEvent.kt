/*
 * A sealed set of click events that feed views can emit. Data classes carry the tapped model, and
 * some also carry optional transition options. Singleton objects stand for taps that need no
 * payload. Because the hierarchy is sealed, a `when` over ClickEvent can cover every case without
 * an else branch.
 */
package app.feed

import app.analytics.EmbeddedElement
import androidx.core.app.ActivityOptionsCompat
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.common.PostTag
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.response.PhotoWithPost
import com.xwray.groupie.Item
import java.io.Serializable

sealed class ClickEvent : Serializable {
    /**
     * Both item and activityOptions default to null, so a caller can send just the post.
     */
    data class ClickPost(
        val postData: PostData,
        val item: Item<*>? = null,
        val activityOptions: ActivityOptionsCompat? = null
    ) : ClickEvent()

    data class ClickPictureDetail(
        val photoWithPost: PhotoWithPost,
        val activityOptions: ActivityOptionsCompat?
    ) : ClickEvent()

    /**
     * Favorite and unfavorite events carry only the picture id, not the picture itself.
     */
    data class FavoritePicture(val pictureId: Long) : ClickEvent()

    data class UnfavoritePicture(val pictureId: Long) : ClickEvent()

    data class ClickTag(val tag: PostTag) : ClickEvent()

    data class ClickWriter(
        val writer: Writer,
        val activityOptions: ActivityOptionsCompat?
    ) : ClickEvent()

    /**
     * Only url is required; redirectUrl and via default to null when the link has no redirect or
     * source element.
     */
    data class ClickLink(
        val url: String,
        val redirectUrl: String? = null,
        val via: EmbeddedElement? = null
    ) : ClickEvent()

    /**
     * Each object has a single instance, so comparing these events compares identity.
     */
    object ClickDismiss : ClickEvent()

    object ClickCancel : ClickEvent()

    object ClickRefresh : ClickEvent()

    object ClickRetry : ClickEvent()

    object ClickClose : ClickEvent()

    /**
     * The writer footer's profile, follow and unfollow taps.
     */
    object ClickWriterProfile : ClickEvent()

    object ClickWriterFavorite : ClickEvent()

    object ClickWriterUnfavorite : ClickEvent()
}
