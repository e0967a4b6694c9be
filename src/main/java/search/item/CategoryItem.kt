/*
 * Groupie grid cell that shows one PostCategory on the search screen and reports taps on it. The
 * binding gets the category and a click lambda that passes that same category to the constructor
 * callback. The grid span comes from a resource integer. On unbind, the icon's image request is
 * disposed before the base unbind runs.
 */
package search.item

import android.content.res.Resources
import android.view.View
import app.adapter.BindingViewHolder
import app.base.DataBindingItem
import app.databinding.SearchCategoryBinding
import app.ui.ext.ImageBindingAdapter
import com.telletix.locari.R
import com.telletix.locari.data.model.common.PostCategory
import com.xwray.groupie.Item

class CategoryItem(
        private val resources: Resources,
        private val category: PostCategory,
        private val onClickListener: (PostCategory) -> Unit
) : DataBindingItem<SearchCategoryBinding>() {
    /**
     * The ID hashes the class rather than the category, so every CategoryItem has the same ID;
     * isSameAs below tells them apart by category equality.
     */
    override fun getId(): Long = CategoryItem::class.java.hashCode().toLong()

    override fun getLayout(): Int = R.layout.search_view_category

    override fun isSameAs(other: Item<*>): Boolean =
            other is CategoryItem && category == other.category

    /**
     * Ignores spanCount and position; the width comes from a resource, so it can differ by
     * configuration qualifiers.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int =
            resources.getInteger(R.integer.search_category_grid_num)

    override fun bind(viewBinding: SearchCategoryBinding, position: Int) {
        val category = category
        viewBinding.setCategory(category)
        viewBinding.setClickListener { onCategoryClicked(category) }
    }

    override fun createBinding(view: View): SearchCategoryBinding =
            SearchCategoryBinding.inflate(view)

    /**
     * Disposes the icon's image request while the binding is still attached, before the base class
     * unbinds the holder.
     */
    override fun unbind(viewHolder: BindingViewHolder<SearchCategoryBinding>) {
        ImageBindingAdapter.disposeRequest(viewHolder.binding.iconImage)
        super.unbind(viewHolder)
    }

    fun onCategoryClicked(category: PostCategory) =
            onClickListener(category)
}
