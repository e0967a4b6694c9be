/*
 * Single search row that hosts a nested RecyclerView of MatomeItems through a MatomeSection. A
 * full bind builds a fresh inner adapter and restores the scroll state saved for that adapter
 * position. When only reading statuses change, getChangePayload emits a list of (id, status)
 * pairs. The partial bind then forwards each pair to the matching inner items, so the inner list
 * is not rebuilt. Scroll states live in a companion map that every instance shares. Unbind writes
 * to that map and bind reads from it.
 */
package search.item

import android.os.Bundle
import android.view.View
import app.adapter.BindingViewHolder
import app.base.DataBindingItem
import app.databinding.SearchMatomeBinding
import app.post.model.ReadingStatus
import app.ui.ext.haveSameElements
import app.ui.ext.nullIfEmpty
import app.ui.ext.toItemList
import app.ui.ext.restoreState
import app.ui.ext.saveState
import com.telletix.locari.R
import com.telletix.locari.data.model.response.PostCollection
import com.telletix.locari.presentation.widget.SpacingItemDecoration as SpaceItemDecoration
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import androidx.collection.SparseArrayCompat

class MatomeRowItem(
    private val postCollection: List<Pair<PostCollection, ReadingStatus>>,
    private val onClickListener: (PostCollection) -> Unit
) : DataBindingItem<SearchMatomeBinding>() {
    companion object {
        private const val PAYLOAD_ALREADY_READ_STATE = "PAYLOAD_ALREADY_READ_STATE"
        /**
         * Shared by all MatomeRowItem instances and keyed by outer adapter position. Entries are
         * overwritten on each unbind and never removed.
         */
        private val recyclerViewStates = SparseArrayCompat<Bundle>()
    }

    /**
     * Constant for every instance, since it hashes the class.
     */
    override fun getId(): Long = MatomeRowItem::class.java.hashCode().toLong()

    override fun getLayout(): Int = R.layout.search_view_matome

    /**
     * Compares the two lists of (collection, status) pairs with haveSameElements.
     */
    override fun isSameAs(other: Item<*>): Boolean =
        other is MatomeRowItem && postCollection haveSameElements other.postCollection

    /**
     * Example: old [(1,UNREAD),(2,NEW)] and new [(2,UNREAD),(1,UNREAD)] have sorted IDs [1,2] on
     * both sides, so the result is (key, [(2,UNREAD)]). A non-row newItem becomes an empty list,
     * which fails the ID check unless this list is also empty.
     */
    override fun getChangePayload(newItem: Item<*>): Any? {
        (newItem as? MatomeRowItem)?.postCollection.orEmpty().also { result ->
            // 同じまとめの組み合わせのときだけ既読状態の差分を返す
            if (postCollection.map { it.first.id }.sorted() != result.map { it.first.id }.sorted()) {
                return super.getChangePayload(newItem)
            }
            // With duplicate IDs, associate keeps the last pair's status.
            val maps = postCollection.associate { it.first.id to it.second } // key: matomeId, value: read

            // Keeps the new pairs whose status differs from the old one, in the new list's order.
            val items = result.map { it.first.id to it.second }.filter {
                maps[it.first] != it.second
            }
            if (items.isNotEmpty()) return PAYLOAD_ALREADY_READ_STATE to items
        }
        return super.getChangePayload(newItem)
    }

    override fun createBinding(view: View): SearchMatomeBinding =
        SearchMatomeBinding.bind(view)

    /**
     * Decoration and nested scrolling are set once per view holder. Doing this in bind would add
     * another spacing decoration on every rebind.
     */
    override fun createViewHolder(itemView: View): BindingViewHolder<SearchMatomeBinding> {
        itemView.isNestedScrollingEnabled = true
        return super.createViewHolder(itemView).also {
            it.binding.recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    itemView.resources.getDimensionPixelSize(R.dimen.space_12dp)
                )
            )
        }
    }

    /**
     * Each full bind replaces the inner adapter, then applies the scroll state saved when this
     * position was last unbound.
     */
    override fun bind(viewBinding: SearchMatomeBinding, position: Int) {
        MatomeSection(onClickListener).apply {
            setItems(postCollection)
            viewBinding.recyclerView.adapter = this
        }
        viewBinding.recyclerView.restoreState(recyclerViewStates.get(position))
    }

    /**
     * Unlike MatomeItem, any non-null value is accepted here; its type is checked later inside the
     * key branch.
     */
    override fun bind(viewBinding: SearchMatomeBinding, position: Int, payloads: MutableList<Any>) {
        val items = payloads.mapNotNull {
            when (it) {
                is Pair<*, *> -> {
                    val (first, second) = it
                    if (first is String && second != null) {
                        first to second
                    } else {
                        null
                    }
                }
                else -> null
            }
        }
        var success = false
        items.nullIfEmpty()?.also { payloadPairs ->
            success = true
            for ((key, value) in payloadPairs) {
                when (key) {
                    PAYLOAD_ALREADY_READ_STATE -> {
                        (viewBinding.recyclerView.adapter as? GroupieAdapter)?.also { adapter ->
                            val items1 = adapter.toItemList().filterIsInstance<MatomeItem>()
                            // Only List itself can be checked at runtime. If the value is not a
                            // List, this adapter is left untouched.
                            val readingStatuses = value as? List<Pair<Long, ReadingStatus>> ?: return@also
                            readingStatuses.forEach { (id, status) ->
                                items1.filter { it.postCollection.id == id }.forEach {
                                    // Each matching inner item sends its own payload to the inner
                                    // adapter, which updates the dividers.
                                    it.setReadingStatus(status)
                                }
                            }
                        }
                    }
                }
            }
        }

        // No String-keyed pair arrived, so the base bind handles the payloads.
        if (!success) {
            super.bind(viewBinding, position, payloads)
        }
    }

    /**
     * Saves the inner list's state under this holder's current position, so a later bind at that
     * position can restore it.
     */
    override fun unbind(viewHolder: BindingViewHolder<SearchMatomeBinding>) {
        val state = Bundle()
        val recyclerView = viewHolder.binding.recyclerView
        recyclerView.saveState(state)
        recyclerViewStates.put(viewHolder.bindingAdapterPosition, state)
        super.unbind(viewHolder)
    }
}
