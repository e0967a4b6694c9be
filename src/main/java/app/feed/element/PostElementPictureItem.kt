/*
 * Shows a picture or video post element with its source, a favorite toggle and tap handling, all
 * read by the layout through setPost. Taps go out as ClickEvents to onClickListener, and a
 * favorite tap never changes the item's own flag: isFavorite changes only through setFavorite or a
 * payload bind. setFavorite posts a (key, Boolean) payload with notifyChanged, and the payload
 * bind applies it and flushes the binding instead of running a full rebind. The video view is
 * released, stopped or auto-played from the screen-state callbacks, and the image request is
 * disposed on unbind.
 */
package app.feed.element

import android.app.Application
import android.net.Uri
import android.view.View
import app.adapter.BindingViewHolder
import com.xwray.groupie.Item
import app.base.DataBindingItem
import app.databinding.PictureElementBinding
import app.feed.ClickEvent
import app.tracking.AnalyticsTracker2
import app.ui.ext.ImageBindingAdapter
import app.ui.ext.getParentViewGroup
import app.ui.ext.getScreenWidth
import app.ui.ext.nullIfEmpty
import app.ui.ext.sharedElementOptions
import com.telletix.locari.R
import com.telletix.locari.data.model.common.getRedirectUrl
import com.telletix.locari.data.model.common.getUrl
import com.telletix.locari.data.model.postElementWideImageMediaInfo
import com.telletix.locari.data.model.videoMediaInfo
import com.telletix.locari.data.model.response.Photo
import com.telletix.locari.data.model.response.PhotoWithPost
import com.telletix.locari.data.model.response.PostElement
import com.telletix.locari.presentation.widget.VideoPlayerView

class PostElementPictureItem(
    application: Application,
    private val postElement: PostElement,
    val isSelected: Boolean,
    private val onClickListener: (ClickEvent) -> Unit,
) : DataBindingItem<PictureElementBinding>() {

    private val element = postElement.element

    override fun getId(): Long = element?.id ?: postElement.hashCode().toLong()

    override fun getLayout(): Int = R.layout.post_element_picture

    val source = postElement.sources?.firstOrNull()

    /**
     * Prefers the source's name, otherwise the host parsed from its url, with runCatching turning
     * a parse failure into null; no source gives null.
     */
    val sourceName = source?.name ?: runCatching { source?.url?.let { Uri.parse(it).host } }.getOrNull()

    val photoId = element?.post_picture_id

    private val media = postElement.media

    val videoUrl = media.videoMediaInfo.getUrl()

    val wideImage = media.postElementWideImageMediaInfo

    /**
     * 70% of the screen width, for example 1080 px gives 756.
     */
    val imageWidth = (application.getScreenWidth() * 0.7).toInt()

    /** お気に入り状態 */
    var isFavorite: Boolean = false
        private set

    /** 拡大状態 */
    var isExpanded: Boolean = false
        private set

    override fun bind(viewBinding: PictureElementBinding, position: Int) {
        viewBinding.setPost(this)
    }

    override fun createBinding(view: View) = PictureElementBinding.bind(view)

    override fun bind(
        viewHolder: BindingViewHolder<PictureElementBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Keeps only payloads that are a Pair with a String key and a Boolean value, like the one
        // setFavorite posts; every other payload is dropped here.
        val newPayloads = payloads.filterIsInstance<Pair<*, *>>().mapNotNull {
            val key = it.first
            val value = it.second
            if (key is String && value is Boolean) key to value else null
        }
        // forEach yields Unit, so unit is null only when nullIfEmpty gives null for the filtered
        // list; a pair under any other key still counts and skips the full bind.
        val unit = newPayloads.nullIfEmpty()?.forEach { (propertyName, value) ->
            when (propertyName) {
                PAYLOAD_PHOTO_FAVORITE_STATE -> {
                    isFavorite = value
                    // Flushes the binding at once so the layout shows the new isFavorite now.
                    viewHolder.binding.executePendingBindings()
                }
            }
        }
        if (unit == null) super.bind(viewHolder, position, payloads)
    }

    override fun unbind(viewHolder: BindingViewHolder<PictureElementBinding>) {
        ImageBindingAdapter.disposeRequest(viewHolder.binding.image)
        super.unbind(viewHolder)
    }

    override fun onAttached(viewHolder: BindingViewHolder<PictureElementBinding>) {
        val videoView = viewHolder.binding.videoView
        videoView.release()
    }

    override fun onDeactivate(viewHolder: BindingViewHolder<PictureElementBinding>) {
        val videoView = viewHolder.binding.videoView
        videoView.stopPlayback()
    }

    override fun onOutOfScreen(viewHolder: BindingViewHolder<PictureElementBinding>) {
        val videoView = viewHolder.binding.videoView
        videoView.stopPlayback()
    }

    override fun onInScreen(viewHolder: BindingViewHolder<PictureElementBinding>) {
        viewHolder.binding.videoView.autoPlayIfNeeded()
    }

    /**
     * For the same PostElement with a different favorite flag, returns the key paired with the new
     * value; for example, old false and new true gives the key paired with true, which the payload
     * bind applies.
     */
    override fun getChangePayload(newItem: Item<*>): Any? {
        if (newItem is PostElementPictureItem &&
            postElement == newItem.postElement &&
            isFavorite != newItem.isFavorite
        ) {
            return PAYLOAD_PHOTO_FAVORITE_STATE to newItem.isFavorite
        }
        return super.getChangePayload(newItem)
    }

    fun onPhotoClick(v: View) {
        // The parent of the tapped view supplies the shared element options; the tap is ignored
        // when that parent or photoId is missing.
        val imageView = v.getParentViewGroup() as? View
        val photoId = photoId
        if (photoId != null && imageView != null) {
            // Builds a minimal Photo with favorited_count 0 and the element's media, or an empty
            // list, plus two empty lists.
            onClickListener(ClickEvent.ClickPictureDetail(
                PhotoWithPost(
                    Photo(
                        id = photoId,
                        favorited_count = 0,
                        media = this@PostElementPictureItem.media ?: emptyList()
                    ), emptyList(), emptyList()
                ),
                imageView.sharedElementOptions
            ))
        }
    }

    fun onFavoriteClick(v: View) {
        photoId?.also {
            onClickListener(
                if (isFavorite) {
                    ClickEvent.UnfavoritePicture(it)
                } else {
                    ClickEvent.FavoritePicture(it)
                }
            )
        }
    }

    fun onSourceClick(v: View) {
        val url = source?.url
        if (!url.isNullOrBlank()) {
            onClickListener(ClickEvent.ClickLink(url, source?.getRedirectUrl()))
        }
    }

    fun trackVideoStart(view: VideoPlayerView) {
        AnalyticsTracker2.getInstance(view.context).trackStartVideo(view.context)
    }

    fun trackVideoStop(view: VideoPlayerView, progress: Double) {
        AnalyticsTracker2.getInstance(view.context).trackStopVideo(view.context, progress)
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is PostElementPictureItem && postElement == other.postElement
    }

    fun setFavorite(favorite: Boolean) {
        isFavorite = favorite
        // The payload lets the payload bind update only the favorite state.
        notifyChanged(PAYLOAD_PHOTO_FAVORITE_STATE to favorite)
    }

    fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
    }

    companion object {
        private const val PAYLOAD_PHOTO_FAVORITE_STATE = "PAYLOAD_PHOTO_FAVORITE_STATE"
    }
}
