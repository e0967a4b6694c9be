/*
 * Shows one list row holding two posts, a required left one and an optional right one, where each
 * half is either a normal post or an in-stream ad model. The full bind fills both halves and their
 * click handlers. When the list is diffed, getChangePayload compares the already-read flags of the
 * old and new item and returns a tagged list of changed IDs. The payload bind then updates only
 * those flags instead of rebinding the whole row. getId folds both halves into one stable key, and
 * unbind cancels pending image loads.
 */
package post.list

import android.view.View
import androidx.core.app.ActivityOptionsCompat
import app.base.PostCollectionItem
import app.databinding.CommonViewPostListCardsBinding
import app.adapter.BindingViewHolder
import com.xwray.groupie.Item
import app.ui.ext.ImageBindingAdapter
import app.ui.ext.sharedElementOptions
import app.ui.ext.nullIfEmpty
import com.telletix.locari.R
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.nullSafe

class CardPostItem(
    private val leftPost: PostData,
    var rightPost: PostData?,
    private val clickListener: (CardPostItem, PostData, ActivityOptionsCompat) -> Unit
) : PostCollectionItem<CommonViewPostListCardsBinding>() {
    /**
     * The outline clip is set once per view holder, so every bind reuses a view whose content is
     * already cut to its outline.
     */
    override fun createViewHolder(itemView: View): BindingViewHolder<CommonViewPostListCardsBinding> {
        itemView.clipToOutline = true
        return super.createViewHolder(itemView)
    }
    override fun bind(
        viewHolder: BindingViewHolder<CommonViewPostListCardsBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        //payloadsからPayload情報に変換
        val changes = payloads.filterIsInstance<Pair<*, *>>()
            .mapNotNull { pair ->
                val payload = pair.first
                val post = pair.second
                // Only pairs made by getChangePayload, a String tag with a List of IDs, pass this
                // filter; any other payload is dropped, and when nullIfEmpty yields null the
                // trailing elvis runs the full bind instead.
                if (payload is String && post is List<*>) {
                    payload to post
                } else {
                    null
                }
            }
        //変化箇所のみbind
        changes.nullIfEmpty()?.forEach { (payload, list) ->
            when (payload) {
                "PAYLOAD_ALREADY_READ_STATE" -> {
                    // Marking the left half read goes through setIsOfficial, the same setter the
                    // full bind feeds with leftPost.isAlreadyRead, so both paths show the same
                    // state.
                    if (list.contains(leftPost.post.id)) {
                        leftPost.isAlreadyRead = true
                        viewHolder.binding.setIsOfficial(true)
                    }
                    // The ID list holds only non-null Longs, so a missing right post or a right
                    // post without an ID never matches here.
                    if (list.contains(rightPost?.post?.id)) {
                        rightPost?.isAlreadyRead = true
                        viewHolder.binding.setIsFavorited(true)
                    }
                    // Applies the changed bindings in this pass rather than on the next frame, so
                    // the row updates before the adapter moves on.
                    viewHolder.binding.executePendingBindings()
                }
            }
        }
            //payloadsがnullの場合、bind再呼び出し
            ?: super.bind(viewHolder, position, payloads)
    }

    /**
     * Returns a payload only for already-read changes; for example, if the left post 10 is
     * unchanged and the right post 20 flipped, it returns the tag paired with [20].
     */
    override fun getChangePayload(newItem: Item<*>): Any? {
        val newPostItem = newItem as? CardPostItem
        val alreadyReadStatusChangedIdList: MutableList<Long> = mutableListOf()

        //左アイテムを比較
        if (leftPost.isDifferentAlreadyReadStatusContent(newPostItem?.leftPost)) {
            // Ad posts may have no ID; such a half is never reported, so its read state changes
            // reach the view only through the fallback from super.getChangePayload.
            leftPost.post.id?.run {
                alreadyReadStatusChangedIdList.add(this)
            }
        }
        // The right half is compared only when this item has one, so a right post that appears
        // only in the new item adds no ID.
        rightPost?.apply {
            //右アイテムを比較
            if (this.isDifferentAlreadyReadStatusContent(newPostItem?.rightPost)) {
                rightPost?.post?.id?.run {
                    alreadyReadStatusChangedIdList.add(this)
                }
            }
        }
        return if (alreadyReadStatusChangedIdList.isNotEmpty()) {
            "PAYLOAD_ALREADY_READ_STATE" to alreadyReadStatusChangedIdList
        } else {
            super.getChangePayload(newItem)
        }
    }

    /**
     * Left comes first, and a missing right post is skipped, so the list has one or two entries.
     */
    override val postList get() = listOfNotNull(leftPost, rightPost)

    override fun bind(viewBinding: CommonViewPostListCardsBinding, position: Int) {
        // Each setter for the unused kind is set to null or false, so a recycled view keeps
        // nothing from the previous half.
        if (leftPost.post.isNormalPost) {
            viewBinding.setPost(leftPost.post.nullSafe())
            viewBinding.setThumbnail(null)
            viewBinding.setIsOfficial(leftPost.isAlreadyRead)
        } else {
            viewBinding.setPost(null)
            viewBinding.setThumbnail(leftPost.rfpInstreamInfoModel)
            viewBinding.setIsOfficial(false)
        }
        viewBinding.setItemClickListener {
            // Falls back to basic options when the clicked view yields no shared-element options.
            clickListener(this, leftPost, (it.sharedElementOptions ?: ActivityOptionsCompat.makeBasic()))
        }
        // setIsSelected is true exactly when a right post exists.
        if (rightPost != null) {
            viewBinding.setIsSelected(true)
            if (rightPost?.post?.isNormalPost == true) {
                viewBinding.setPostDetail(rightPost?.post?.nullSafe())
                viewBinding.setPostPublisher(null)
                viewBinding.setIsFavorited(rightPost?.isAlreadyRead == true)
            } else {
                viewBinding.setPostDetail(null)
                viewBinding.setPostPublisher(rightPost?.rfpInstreamInfoModel)
                viewBinding.setIsFavorited(false)
            }
            // rightPost is read when the click happens, not when the row is bound, so a reassigned
            // right post is the one passed to the listener.
            viewBinding.setOnClickListener {
                rightPost?.let { post ->
                    if (post != null && post.post != null) {
                        clickListener(this, post, (it.sharedElementOptions ?: ActivityOptionsCompat.makeBasic()))
                    }
                }
            }
        } else {
            viewBinding.setIsSelected(false)
        }
    }

    override fun createBinding(view: View): CommonViewPostListCardsBinding =
        CommonViewPostListCardsBinding.bind(view)

    /**
     * Both image views have their requests cancelled before the holder is released, so a load that
     * finishes late cannot draw into a recycled row.
     */
    override fun unbind(viewHolder: BindingViewHolder<CommonViewPostListCardsBinding>) {
        ImageBindingAdapter.disposeRequest(viewHolder.binding.mSubtitleView.image)
        ImageBindingAdapter.disposeRequest(viewHolder.binding.mTitleView.image)
        super.unbind(viewHolder)
    }

    override fun getLayout(): Int = R.layout.common_view_post_list_cards
    /**
     * Adds the left and right keys; for example, left ID 100 and right ID 5 give 105, and with no
     * right post the left ID stays 100.
     */
    override fun getId(): Long {
        // 広告かつ、ポストIDがnullの場合は、転具RFP広告の内容からHashを生じる
        return (leftPost.post.id
            ?: (leftPost.rfpInstreamInfoModel?.adId ?: leftPost).hashCode()
                .toLong()) + (rightPost?.post?.id ?: (((rightPost?.rfpInstreamInfoModel?.adId
            ?: rightPost)?.hashCode())?.toLong() ?: 0))
    }

    /**
     * Two rows match only when both PostData values are equal, with two null right posts counting
     * as equal.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is CardPostItem
                && this.leftPost == other.leftPost
                && this.rightPost == other.rightPost
}
