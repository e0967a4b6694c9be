/*
 * GroupieAdapter that lays out one hidden-when-empty Section of MatomeItems. setItems wraps each
 * (collection, status) pair in a MatomeItem with the shared click callback. It then hands the list
 * to section.update, which diffs it against the current items.
 */
package search.item

import androidx.recyclerview.widget.RecyclerView
import app.post.model.ReadingStatus
import com.telletix.locari.data.model.response.PostCollection
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.Section

class MatomeSection(
    private val onClickListener: (PostCollection) -> Unit
) : GroupieAdapter() {
    private val section = Section()

    init {
        // The RecyclerView restores saved state only once this adapter has items, so a restore
        // does not run against an empty list.
        setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
        section.setHideWhenEmpty(true)
        add(section)
    }

    fun setItems(data: List<Pair<PostCollection, ReadingStatus>>) {
        val items = ArrayList<Item<*>>()
        data.map {
            MatomeItem(it.first, it.second, onClickListener)
        }.also {
            items.addAll(it)
        }
        section.update(items)
    }
}
