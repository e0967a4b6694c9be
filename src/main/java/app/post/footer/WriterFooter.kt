/*
 * Post-footer row for a writer that may be null, showing a profile picture, writer details and a
 * follow button whose state lives in isFavorite. setFavorite updates the flag and posts a keyed
 * payload. getChangePayload produces the same payload when diffing finds that only the favorite
 * state changed. The payload bind overload applies such a payload with a binding refresh instead
 * of a full rebind. Taps become writer, profile, favorite or unfavorite events on the shared
 * listener.
 */
package app.post.footer

import android.view.View
import app.adapter.BindingViewHolder
import app.base.DataBindingItem
import com.xwray.groupie.Item
import app.databinding.PostFooterWriterBinding
import app.feed.ClickEvent
import app.ui.ext.ImageBindingAdapter
import app.ui.ext.nullIfEmpty
import app.ui.ext.sharedElementOptions
import com.telletix.locari.R
import com.telletix.locari.data.model.profilePictureMediaInfo
import com.telletix.locari.data.model.common.MediaVersion
import com.telletix.locari.data.model.common.Writer

class WriterFooter(
    private val writer: Writer?,
    private val clickListener: (ClickEvent) -> Unit
) : DataBindingItem<PostFooterWriterBinding>() {
    companion object {
        private const val PAYLOAD_WRITER_FAVORITE_STATE = "PAYLOAD_WRITER_FAVORITE_STATE"
    }

    /**
     * This value is computed once at construction from the writer's profile picture media, so
     * later reads return the same value.
     */
    private val profilePictureInfo = writer?.profile_picture?.media.profilePictureMediaInfo

    var isFavorite = false
        private set

    override fun bind(
        viewHolder: BindingViewHolder<PostFooterWriterBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only Pair payloads with a String key and a Boolean value are kept. If nullIfEmpty yields
        // null, no keyed payload is applied and the full bind below runs.
        val typePayload = payloads.filterIsInstance<Pair<*, *>>().mapNotNull {
            val key = it.first
            val value = it.second
            if (key is String && value is Boolean) {
                key to value
            } else {
                null
            }
        }.nullIfEmpty()

        // forEach returns Unit, so this comparison is true only when typePayload is null. Any kept
        // payload skips super.bind, even one whose key matches no branch.
        if (typePayload?.forEach { (key, value) ->
                when (key) {
                    PAYLOAD_WRITER_FAVORITE_STATE -> {
                        isFavorite = value
                        // invalidateAll makes the binding re-read isFavorite from this item
                        // without setting the variable again.
                        viewHolder.binding.invalidateAll()
                    }
                }
            } == null
        ) {
            super.bind(viewHolder, position, payloads)
        }
    }

    override fun bind(viewBinding: PostFooterWriterBinding, position: Int) {
        viewBinding.setWriter(this)
    }

    fun setFavorite(favorite: Boolean) {
        isFavorite = favorite
        notifyChanged(PAYLOAD_WRITER_FAVORITE_STATE to favorite)
    }

    override fun createBinding(view: View): PostFooterWriterBinding {
        return PostFooterWriterBinding.bind(view)
    }

    override fun unbind(viewHolder: BindingViewHolder<PostFooterWriterBinding>) {
        ImageBindingAdapter.disposeRequest(viewHolder.binding.profileImage)
        super.unbind(viewHolder)
    }

    override fun getChangePayload(newItem: Item<*>): Any? {
        val newWriterFooter = newItem as? WriterFooter
        // Example: with the same writer, an old isFavorite of false and a new one of true produce
        // the pair (PAYLOAD_WRITER_FAVORITE_STATE, true). The payload bind overload then applies
        // that pair as a flag update.
        if (newWriterFooter != null && writer == newWriterFooter.writer && isFavorite != newWriterFooter.isFavorite) {
            return PAYLOAD_WRITER_FAVORITE_STATE to newWriterFooter.isFavorite
        }
        return super.getChangePayload(newItem)
    }

    fun getProfilePictureInfo(): MediaVersion {
        return profilePictureInfo
    }

    fun getWriter(): Writer? {
        return writer
    }

    fun onWriterProfileClick(v: View) {
        clickListener(ClickEvent.ClickWriterProfile)
    }

    fun onFollowClick(v: View) {
        // Both the follow and writer taps do nothing when there is no writer or its slug is null
        // or blank.
        val writer = writer ?: return
        if (writer.slug.isNullOrBlank()) return
        clickListener(
            if (isFavorite) ClickEvent.ClickWriterUnfavorite
            else ClickEvent.ClickWriterFavorite
        )
    }

    fun onWriterClick(target: View) {
        val writer = writer ?: return
        if (writer.slug.isNullOrBlank()) return
        clickListener(ClickEvent.ClickWriter(writer, activityOptions = target.sharedElementOptions))
    }

    /**
     * The id is writer.id when present. Otherwise it falls back to the slug's hash, then to
     * writer.hashCode(), which Kotlin gives as 0 for a null writer.
     */
    override fun getId(): Long = writer?.id ?: (writer?.slug?.hashCode() ?: writer.hashCode()).toLong()

    override fun getLayout(): Int = R.layout.post_footer_writer

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Only the writer is compared here. A change limited to isFavorite is carried by the
        // payload from getChangePayload.
        return other is WriterFooter && writer == other.writer
    }
}
