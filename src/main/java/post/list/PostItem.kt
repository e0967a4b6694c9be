/*
 * Binds one list entry into CommonViewPostListBinding. The entry can be a normal post, an
 * in-stream ad, or a placeholder. The full bind picks among these three states. The payload bind
 * updates only the read state or the ad state, with no full rebind. getChangePayload builds the
 * read-state pair that the payload bind reads. getId and hasSameContentAs let the adapter match
 * items across updates. Clicks go through handleClick to the owner's callback.
 */
package post.list

import app.ui.ext.isFullSpan
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import app.base.PostItem as BasePostItem
import app.databinding.CommonViewPostListBinding
import app.post.model.ArticleViewType
import app.ui.ext.ImageBindingAdapter
import app.ui.ext.formatAdDebugInfo
import app.ui.ext.nullIfEmpty
import app.ui.ext.sharedElementOptions
import com.telletix.locari.R
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.nullSafe
import com.xwray.groupie.Item
import app.adapter.BindingViewHolder as GroupieViewHolder

/**
 * selected is bound as the view's enabled flag. The selected state shown on screen comes from the
 * post's read status instead.
 */
class PostItem(
    private val postData: PostData,
    private var selected: Boolean = false,
    private val onClickListener: (PostItem, ActivityOptionsCompat) -> Unit
) : BasePostItem<CommonViewPostListBinding>() {

    override val post: PostData
        get() = postData

    @Suppress("PrivateResource")
    override fun getLayout(): Int = R.layout.common_view_post_list

    override fun createViewHolder(itemView: View): GroupieViewHolder<CommonViewPostListBinding> {
        itemView.isFullSpan = true
        return super.createViewHolder(itemView)
    }

    override fun createBinding(view: View) =
        CommonViewPostListBinding.bind(view)

    override fun bind(viewBinding: CommonViewPostListBinding, position: Int) {
        // There are three cases. A normal post binds its data with view type 0. An entry with an
        // in-stream ad model binds the ad state, also with view type 0. Anything else clears the
        // post and label, and uses view type 8 when the ad failed or 4 otherwise.
        if (post.post.isNormalPost) {
            viewBinding.post = post.post.nullSafe()
            viewBinding.setListItemState(null)
            viewBinding.setSelected(post.isAlreadyRead)
            viewBinding.setLabel(post.post.nullSafe()?.debugText + "pos: $position")
            viewBinding.setViewType(0)
        } else {
            if (post.rfpInstreamInfoModel != null) {
                viewBinding.post = null
                viewBinding.setListItemState(post.rfpInstreamInfoModel)
                viewBinding.setSelected(false)
                viewBinding.setLabel(
                    formatAdDebugInfo(post.rfpInstreamInfoModel) + "pos: $position")
                viewBinding.setViewType(0)
            } else {
                viewBinding.setListItemState(null)
                viewBinding.post = null
                viewBinding.setSelected(false)
                viewBinding.setLabel(null)
                viewBinding.setViewType(if (post.isAdsFailed) {
                    8
                } else {
                    4
                })
            }
        }

        // Only numbered list kinds get the index. Ranked lists show it as the position, and
        // number-sign lists pass it as the comment count. This local position shadows the adapter
        // position from here on.
        val (position, commentCount) = when (post.view?.type()) {
            ArticleViewType.LIST_WITH_RANK -> post.index to null
            ArticleViewType.LIST_WITH_NUMBER_SIGN -> null to post.index
            else -> null to null
        }
        viewBinding.setPosition(position)
        viewBinding.setCommentCount(commentCount)
        viewBinding.setEnabled(selected)
        viewBinding.setFavorite(true)
        viewBinding.setOnClickListener { v -> handleClick(this, v) }
    }

    override fun bind(
        viewHolder: GroupieViewHolder<CommonViewPostListBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only pairs with a String first element and a non-null second element are kept. So a
        // read-state payload built from a post with a null id is dropped here and leads to a full
        // rebind.
        val isPayloadHandled = payloads
            .filterIsInstance<Pair<*, *>>()
            .mapNotNull { item ->
                val payloadType = item.first as? String ?: return@mapNotNull null
                val payloadVal = item.second ?: return@mapNotNull null
                payloadType to payloadVal
            }.nullIfEmpty()
            ?.forEach { (payloadType, _) ->
                when (payloadType) {
                    "PAYLOAD_ALREADY_READ_STATE" -> {
                        post.isAlreadyRead = true
                        viewHolder.binding.setSelected(true)
                        viewHolder.binding.executePendingBindings()
                    }

                    "PAYLOAD_UPDATE_ADS_STATE" -> {
                        viewHolder.binding.post = null
                        viewHolder.binding.setListItemState(post.rfpInstreamInfoModel)
                        viewHolder.binding.setSelected(false)
                        viewHolder.binding.setLabel(
                            formatAdDebugInfo(post.rfpInstreamInfoModel) + "pos: $position")
                        viewHolder.binding.setViewType(if (post.isAdsFailed) 8 else 0)
                        viewHolder.binding.executePendingBindings()
                    }
                }
            } != null

        // Only a non-null result from nullIfEmpty counts as handled. Otherwise super.bind runs the
        // normal full bind.
        if (!isPayloadHandled) {
            super.bind(viewHolder, position, payloads)
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<CommonViewPostListBinding>) {
        ImageBindingAdapter.disposeRequest(viewHolder.binding.userImage)
        super.unbind(viewHolder)
    }

    override fun hasSameContentAs(other: Item<*>) =
        other is PostItem && post == other.post

    override fun getChangePayload(newItem: Item<*>): Any? {
        // Only a change in already-read status yields a custom payload. Any other change, or a new
        // item that is not a PostItem, falls back to the base payload.
        val newPostItem = newItem as? PostItem ?: return super.getChangePayload(newItem)
        return when {
            post.isDifferentAlreadyReadStatusContent(newPostItem.post) -> "PAYLOAD_ALREADY_READ_STATE" to newPostItem.post.post.id
            else -> super.getChangePayload(newItem)
        }
    }

    /**
     * The id falls back in order: the post id, then the ad's position, then the PostData hash. For
     * example, a post with no id whose ad sits at position 3 gets id 3.
     */
    override fun getId(): Long =
        post.post.id ?: post.rfpInstreamInfoModel?.position?.toLong()
        ?: post.hashCode().toLong()

    private fun handleClick(item: PostItem, view: View) {
        // When the view gives no shared-element options, a basic ActivityOptionsCompat is passed,
        // so the callback always receives non-null options.
        val clickDetails = view.sharedElementOptions ?: ActivityOptionsCompat.makeBasic()
        onClickListener(item, clickDetails)
    }
}
