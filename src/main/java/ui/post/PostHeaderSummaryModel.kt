/*
 * Builds the summary item under a post's header: writer, avatar, published month, colors and
 * favorite count, which the data-bound layout reads through getters because bind hands the binding
 * this model. Each value is derived once in the constructor. When only the favorite count changes,
 * getChangePayload and the payload-aware bind update that count in place instead of rebinding the
 * whole item. A tap on the writer is reported through onClickListener.
 */
package ui.post

import android.content.res.Resources
import android.view.View
import app.adapter.BindingViewHolder
import app.base.DataBindingItem
import app.databinding.PostHeaderSummaryBinding
import app.feed.ClickEvent
import app.image.RemoteConfigHelper
import app.ui.ext.formatDateTime
import app.ui.ext.ImageBindingAdapter
import app.ui.ext.parseDateTime
import app.ui.ext.sharedElementOptions
import app.ui.ext.nullIfEmpty
import com.telletix.locari.R
import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.profilePictureMediaInfo
import com.telletix.locari.data.model.common.MediaVersion
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.common.getBackgroundColor
import com.telletix.locari.data.model.common.getForegroundColor
import com.xwray.groupie.Item

class PostHeaderSummaryModel(
    resources: Resources,
    private val post: Post,
    private val onClickListener: (ClickEvent) -> Unit
) : DataBindingItem<PostHeaderSummaryBinding>() {

    companion object {
        /**
         * Key of the payload pair; its value is the new Long favorite count.
         */
        private const val PAYLOAD_FAVORITE_COUNT = "PAYLOAD_FAVORITE_COUNT"
    }

    private var writer: Writer? = post.writer

    private val foregroundColor = post.custom_colors.getForegroundColor(resources)
    private val backgroundColor = post.custom_colors.getBackgroundColor(resources)

    private val uniqueId = RemoteConfigHelper.getPrText()

    /**
     * Null whenever the post has no writer or the writer has no profile picture.
     */
    private val profileImage = writer?.profile_picture?.media.profilePictureMediaInfo

    /**
     * Parses published_at with the first pattern and reformats it to year and month. When
     * parseDateTime yields null, the ?. leaves publishedDate null.
     */
    private val publishedDate = parseDateTime(post.published_at, "yyyy-MM-dd HH:mm:ss")
        ?.formatDateTime("yyyy年MM月")

    /**
     * Every instance returns the same id, which leaves isSameAs and getChangePayload to compare
     * the posts themselves.
     */
    override fun getId(): Long = PostHeaderSummaryModel::class.hashCode().toLong()

    override fun getChangePayload(newItem: Item<*>): Any? {
        // A payload is sent only when the posts have the same content but a different
        // favorited_count. For example, 10 becoming 11 yields the pair (PAYLOAD_FAVORITE_COUNT,
        // 11L). Any other difference falls back to the base class's payload.
        val newModel = newItem as? PostHeaderSummaryModel
        return if (newModel != null && post.hasSameContentAs(newModel.post) && post.favorited_count != newModel.post.favorited_count) {
            return PAYLOAD_FAVORITE_COUNT to newModel.post.favorited_count
        } else {
            super.getChangePayload(newItem)
        }
    }

    override fun bind(viewHolder: BindingViewHolder<PostHeaderSummaryBinding>, position: Int, payloads: MutableList<Any>) {
        // Keeps only String-to-Long pairs. If none remain, nullIfEmpty makes the chain null and
        // the elvis runs a full bind. A non-empty list always skips the full bind, even when no
        // key matches, because forEach returns Unit.
        payloads
            .filterIsInstance<Pair<*, *>>()
            .mapNotNull { (key, value) ->
                if (key is String && value is Long) {
                    return@mapNotNull key to value
                } else {
                    return@mapNotNull null
                }
            }
            .nullIfEmpty()
            ?.forEach { (key, value) ->
                when (key) {
                    PAYLOAD_FAVORITE_COUNT -> {
                        // Writes the count into the shared Post so the binding reads the new
                        // value, then flushes the binding now instead of waiting for the next
                        // frame.
                        post.favorited_count = value
                        viewHolder.binding.executePendingBindings()
                    }
                }
            }
            ?: super.bind(viewHolder, position, payloads)
    }

    override fun bind(viewBinding: PostHeaderSummaryBinding, position: Int) {
        viewBinding.setPresenter(this)
    }

    override fun createBinding(view: View): PostHeaderSummaryBinding = PostHeaderSummaryBinding.bind(view)

    override fun unbind(viewHolder: BindingViewHolder<PostHeaderSummaryBinding>) {
        // Drops the avatar image request before the holder is reused.
        ImageBindingAdapter.disposeRequest(viewHolder.binding.avatar)
        super.unbind(viewHolder)
    }

    override fun getLayout(): Int = R.layout.post_header_summary

    override fun isSameAs(other: Item<*>): Boolean {
        if (other !is PostHeaderSummaryModel) return false
        return post.hasSameContentAs(other.post)
    }

    /**
     * Fires only when there is a writer with a non-blank slug; the tapped view supplies the
     * shared-element transition options.
     */
    fun onWriterClick(target: View) {
        writer
            ?.takeIf { it.slug.isNullOrBlank().not() }
            ?.let { writer -> onClickListener.invoke(ClickEvent.ClickWriter(writer = writer, activityOptions = target.sharedElementOptions)) }
    }

    fun getUniqueId(): String = uniqueId

    fun getPublishedDate(): String? = publishedDate

    fun getPost(): Post = post

    fun getBackgroundColor(): Int? = backgroundColor

    fun getForegroundColor(): Int? = foregroundColor

    fun getProfileImage(): MediaVersion? = profileImage

    fun getWriter(): Writer? = writer
}
