/*
 * Binds one PhotoWithPost to the favourites' photo layout through data binding and exposes the
 * thumbnail media and its URL for the layout to read. The item's id is the photo's id, and it
 * counts as unchanged when the whole PhotoWithPost is equal.
 */
package favorite

import android.view.View
import app.base.DataBindingItem
import app.databinding.FavoriteViewPhotoItemBinding
import app.feed.ClickAction
import app.ui.ext.sharedElementOptions
import com.telletix.locari.R
import com.telletix.locari.data.model.common.getUrl
import com.telletix.locari.data.model.photoImageMediaInfo
import com.telletix.locari.data.model.response.PhotoWithPost
import com.xwray.groupie.Item

/**
 * A favourited photo in the favourites' photo grid; a tap hands the photo and the transition
 * options built from the tapped view to the caller.
 */
class FavoriteItem(
    val photoWithPost: PhotoWithPost,
    private val onClickListener: (ClickAction) -> Unit
) : DataBindingItem<FavoriteViewPhotoItemBinding>() {

    /**
     * Computed once when the item is built from the photo's media list, not on each bind.
     */
    val videoThumbnail = photoWithPost.picture.media.photoImageMediaInfo

    val videoThumbnailUrl = videoThumbnail.getUrl()

    override fun getLayout(): Int = R.layout.favorite_view_photo_item

    override fun createBinding(view: View): FavoriteViewPhotoItemBinding =
        FavoriteViewPhotoItemBinding.inflate(view)

    /**
     * A stable id lets the list match rows across updates; two items for one photo share an id.
     */
    override fun getId(): Long = photoWithPost.picture.id

    override fun bind(viewBinding: FavoriteViewPhotoItemBinding, position: Int) {
        // The layout reads the thumbnail fields and the onItemClick handler from the item itself.
        viewBinding.setItem(this)
    }

    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is FavoriteItem && photoWithPost == other.photoWithPost

    fun onItemClick(view: View) {
        // The options are built from the tapped view, so the shared-element transition starts from
        // that cell.
        onClickListener(ClickAction.ClickPictureDetail(photoWithPost, view.sharedElementOptions))
    }
}
