/*
 * Post-footer row that shows one chip per tag inside a chip group and reports a chip tap as
 * ClickEvent.ClickTag for that tag. Chips are inflated in bind and removed in unbind, so a
 * recycled view gets a fresh set. Diffing uses one class-wide id and compares tag lists to detect
 * changed content.
 */
package app.post.footer

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.children
import app.adapter.BindingViewHolder
import app.base.DataBindingItem
import com.xwray.groupie.Item
import app.databinding.PostFooterTagBinding
import app.databinding.PostFooterTagsBinding
import app.feed.ClickEvent
import com.telletix.locari.R
import com.telletix.locari.data.model.common.PostTag

class TagsFooter(
    val tags: List<PostTag>,
    private val clickListener: (ClickEvent) -> Unit
) : DataBindingItem<PostFooterTagsBinding>() {
    /**
     * Chips are added in list order. An empty tag list adds no chips, but the root is still made
     * visible.
     */
    override fun bind(viewBinding: PostFooterTagsBinding, position: Int) {
        viewBinding.setTagList(this)
        val inflater = LayoutInflater.from(viewBinding.root.context)
        viewBinding.root.visibility = View.VISIBLE
        tags.forEach { tag ->
            val chip = PostFooterTagBinding.inflate(inflater, viewBinding.chipGroup, true)
            chip.setTagText(tag.name)
            // Each listener captures its own tag, so a tap reports the tag of the chip that was
            // pressed.
            chip.setClickListener(View.OnClickListener { v -> onTagClick(tag, v) })
        }
    }

    private fun onTagClick(tag: PostTag, v: View) {
        clickListener(ClickEvent.ClickTag(tag))
    }

    override fun createBinding(view: View): PostFooterTagsBinding {
        return PostFooterTagsBinding.bind(view)
    }

    override fun unbind(viewHolder: BindingViewHolder<PostFooterTagsBinding>) {
        // Clear click listeners
        viewHolder.binding.chipGroup.children.forEach { view ->
            view.setOnClickListener(null)
        }
        // Removing the chips here keeps the next bind from stacking new chips onto old ones in a
        // recycled view.
        viewHolder.binding.chipGroup.removeAllViews()
        super.unbind(viewHolder)
    }

    override fun getId(): Long = TagsFooter::class.hashCode().toLong()

    override fun getLayout(): Int = R.layout.post_footer_tags

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Equal tag lists mean no rebind is needed. Any difference in order or content makes the
        // chips rebuild.
        return other is TagsFooter && tags == other.tags
    }
}
