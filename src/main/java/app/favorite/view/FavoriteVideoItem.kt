/*
 * Builds the Groupie grid item for one favorited video post, which data binding fills from this
 * item's properties. A tap calls the supplied listener with the item and the tapped view's
 * shared-element options, or basic options when the view has none. unbind disposes the thumbnail
 * image request before the base unbind runs.
 */
package app.favorite.view

import android.view.View

import androidx.core.app.ActivityOptionsCompat

import com.telletix.locari.R
import app.adapter.BindingViewHolder
import app.base.PostItem
import app.databinding.FavoriteVideoItemBinding
import app.ui.ext.ImageBindingAdapter
import app.ui.ext.sharedElementOptions
import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.getPostThumbnailMediaInfo
import com.telletix.locari.data.model.nullSafe
import com.xwray.groupie.Item

class FavoriteVideoItem(
    postData: PostData,
    private val onClickListener: (FavoriteVideoItem, ActivityOptionsCompat) -> Unit
) :
    PostItem<FavoriteVideoItemBinding>() {

    /**
     * The post as the binding shows it; null when the data holds none.
     */
    val video: Post? = postData.post.nullSafe()

    override val post = postData

    /**
     * Computed once when the item is built; a post with no id reads "post_id: -1".
     */
    val postIdLabel = "post_id: ${postId()}"

    val thumbnailVersion = postData.post.media.getPostThumbnailMediaInfo()

    override fun getLayout(): Int = R.layout.favorite_view_video_item

    override fun createBinding(view: View): FavoriteVideoItemBinding =
        FavoriteVideoItemBinding.bind(view)

    override fun bind(viewBinding: FavoriteVideoItemBinding, position: Int) {
        // Hands the whole item to the layout, which reads video, postIdLabel and thumbnailVersion
        // from it.
        viewBinding.setVideoItem(this)
    }

    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is FavoriteVideoItem && post == other.post

    /**
     * Each item fills exactly one span, whatever the grid's span count.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int = 1

    fun postId(): Long = post.post.id ?: -1L

    fun onClick(target: View) {
        // Uses shared-element options from the view when it has them, otherwise plain options, so
        // the listener always gets a non-null value.
        onClickListener(this, target.sharedElementOptions ?: ActivityOptionsCompat.makeBasic())
    }

    override fun unbind(viewHolder: BindingViewHolder<FavoriteVideoItemBinding>) {
        // Disposes the image request while the binding is still held, before super.unbind.
        ImageBindingAdapter.disposeRequest(viewHolder.binding.image)
        super.unbind(viewHolder)
    }

}
