/*
 * Search result cell for one PostCollection that tracks its reading status. A full bind hands the
 * item itself to the binding. A status change travels as a (key, status) payload: getChangePayload
 * builds it from a diff, and setReadingStatus sends it through notifyChanged. The partial bind
 * then stores the new status and toggles the two dividers without a full rebind. Payloads it
 * cannot read go to the base bind.
 */
package search.item

import android.view.View
import app.adapter.BindingViewHolder
import app.base.DataBindingItem
import app.databinding.SearchMatomeItemBinding
import app.post.model.ReadingStatus
import app.ui.ext.ImageBindingAdapter
import app.ui.ext.nullIfEmpty
import com.telletix.locari.R
import com.telletix.locari.data.model.common.MediaVersion
import com.telletix.locari.data.model.postElementWideImageMediaInfo
import com.telletix.locari.data.model.response.PostCollection
import com.xwray.groupie.Item

class MatomeItem(
    val postCollection: PostCollection,
    readingStatus: ReadingStatus,
    private val onClickListener: (PostCollection) -> Unit
) : DataBindingItem<SearchMatomeItemBinding>() {
    companion object {
        private const val PAYLOAD_ALREADY_READ_STATE = "PAYLOAD_ALREADY_READ_STATE"
    }

    /**
     * Derived once at construction from the collection's media; it does not follow later changes.
     */
    val mediaVersion: MediaVersion = postCollection.media.postElementWideImageMediaInfo
    /**
     * Only the payload bind assigns this, so it changes when the adapter delivers a payload, not
     * when setReadingStatus is called.
     */
    var readingStatus: ReadingStatus = readingStatus
        private set

    /**
     * Uses the collection ID, so items built for the same collection count as the same row.
     */
    override fun getId(): Long = postCollection.id

    override fun getLayout(): Int = R.layout.search_view_matome_item

    /**
     * True only when both the collection and the reading status are equal.
     */
    override fun isSameAs(other: Item<*>): Boolean =
        other is MatomeItem && postCollection == other.postCollection && readingStatus == other.readingStatus

    /**
     * Example: old UNREAD, new NEW gives (PAYLOAD_ALREADY_READ_STATE, NEW). A null status or a
     * non-MatomeItem gives null here and falls through to the base payload.
     */
    override fun getChangePayload(newItem: Item<*>): Any? {
        val other = (newItem as? MatomeItem)?.readingStatus
        if (readingStatus != other && other != null) {
            return PAYLOAD_ALREADY_READ_STATE to other
        }
        return super.getChangePayload(newItem)
    }

    override fun bind(viewBinding: SearchMatomeItemBinding, position: Int) {
        viewBinding.setItem(this)
    }

    /**
     * Keeps only pairs of a String key and a ReadingStatus value. Other payload shapes are dropped
     * before dispatch.
     */
    override fun bind(viewBinding: SearchMatomeItemBinding, position: Int, payloads: MutableList<Any>) {
        val items = payloads.mapNotNull {
            when (it) {
                is Pair<*, *> -> {
                    val (first, second) = it
                    if (first is String && second is ReadingStatus) first to second else null
                }
                else -> null
            }
        }
        // Set only when at least one usable pair exists. A pair with an unknown key still counts
        // and suppresses the fallback.
        var success = false
        items.nullIfEmpty()?.also { payloadPairs ->
            success = true
            for ((key, value) in payloadPairs) {
                when (key) {
                    PAYLOAD_ALREADY_READ_STATE -> {
                        readingStatus = value
                        // NEW shows only the top divider and UNREAD shows only the bottom one; any
                        // other status hides both.
                        viewBinding.mDividerTop.visibility =
                            if (value == ReadingStatus.NEW) View.VISIBLE else View.GONE
                        viewBinding.mDividerBottom.visibility =
                            if (value == ReadingStatus.UNREAD) View.VISIBLE else View.GONE
                        // Applies the binding changes at once instead of waiting for the next
                        // frame.
                        viewBinding.executePendingBindings()
                    }
                }
            }
        }

        // No usable pair was found, so the base bind receives the original payload list.
        if (!success) {
            super.bind(viewBinding, position, payloads)
        }
    }

    override fun createBinding(view: View): SearchMatomeItemBinding =
        SearchMatomeItemBinding.bind(view)

    override fun unbind(viewHolder: BindingViewHolder<SearchMatomeItemBinding>) {
        ImageBindingAdapter.disposeRequest(viewHolder.binding.mThumbnail)
        super.unbind(viewHolder)
    }

    fun onClick(target: View) =
        onClickListener(postCollection)

    /**
     * Does not assign readingStatus itself; it asks the adapter to rebind this item with the
     * payload.
     */
    fun setReadingStatus(status: ReadingStatus) =
        notifyChanged(PAYLOAD_ALREADY_READ_STATE to status)
}
