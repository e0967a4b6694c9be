/*
 * Groupie grid cell that shows one TrendingTag on the search screen. Tapping it passes the tag's
 * post_tag, not the TrendingTag itself, to the constructor callback. The binding gets the tag and
 * a click lambda built from it. The grid span comes from a resource integer. On unbind, the icon's
 * image request is disposed before the base unbind runs.
 */
package search.item

import android.content.res.Resources
import android.view.View
import app.adapter.BindingViewHolder
import app.base.DataBindingItem
import app.databinding.SearchKeywordBinding
import app.ui.ext.ImageBindingAdapter
import com.telletix.locari.R
import com.telletix.locari.data.model.common.PostTag
import com.telletix.locari.data.model.response.TrendingTag
import com.xwray.groupie.Item

class TrendingTagItem(
        private val resources: Resources,
        private val trendingTag: TrendingTag,
        private val onClickListener: (PostTag) -> Unit
) : DataBindingItem<SearchKeywordBinding>() {
    /**
     * Hashes the class, so every TrendingTagItem has the same ID; isSameAs below tells them apart
     * by tag equality.
     */
    override fun getId(): Long = TrendingTagItem::class.java.hashCode().toLong()

    override fun getLayout(): Int = R.layout.search_view_keyword

    override fun isSameAs(other: Item<*>): Boolean =
            other is TrendingTagItem && trendingTag == other.trendingTag

    /**
     * Ignores spanCount and position; the width comes from a resource, so it can differ by
     * configuration.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int =
            resources.getInteger(R.integer.search_keyword_grid_num)

    override fun bind(viewBinding: SearchKeywordBinding, position: Int) {
        val trendingTag = trendingTag
        viewBinding.setTrendingTag(trendingTag)
        viewBinding.setClickListener { onTagClicked(trendingTag) }
    }

    override fun createBinding(view: View): SearchKeywordBinding =
            SearchKeywordBinding.bind(view)

    /**
     * Disposes the icon view's image request before the base class unbinds the holder.
     */
    override fun unbind(viewHolder: BindingViewHolder<SearchKeywordBinding>) {
        ImageBindingAdapter.disposeRequest(viewHolder.binding.iconView)
        super.unbind(viewHolder)
    }

    fun onTagClicked(tag: TrendingTag) =
            onClickListener(tag.post_tag)
}
