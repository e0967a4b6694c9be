/*
 * Shows a section title with an optional subtitle and an optional action callback. The text comes
 * either as literal strings or as string resources, depending on which constructor is used. bind
 * resolves the text against the view's context and wires clicks to the stored callback.
 */
package post.list

import app.ui.ext.isFullSpan
import android.view.View
import androidx.annotation.StringRes
import app.base.DataBindingItem
import app.databinding.SectionHeaderBinding
import com.telletix.locari.R
import com.xwray.groupie.Item
import app.adapter.BindingViewHolder as GroupieViewHolder

class SectionHeaderItem : DataBindingItem<SectionHeaderBinding> {

    @Suppress("PrivateResource")
    override fun getLayout(): Int = R.layout.common_view_section_header

    /**
     * Each constructor sets only its own kind of field, so exactly one of title and titleResId is
     * non-null. Subtitles likewise use only the field that matches the constructor.
     */
    private var title: String? = null

    @StringRes
    private var titleResId: Int? = null

    private var subtitle: String? = null

    @StringRes
    private var subtitleResId: Int? = null

    private val onActionClick: (() -> Unit)?

    constructor(
        title: String,
        subtitle: String? = null,
        onActionClick: (() -> Unit)? = null
    ) : super() {
        this.title = title
        this.subtitle = subtitle
        this.onActionClick = onActionClick
    }

    constructor(
        @StringRes titleResId: Int,
        @StringRes subtitleResId: Int? = null,
        onActionClick: (() -> Unit)? = null
    ) : super() {
        this.titleResId = titleResId
        this.subtitleResId = subtitleResId
        this.onActionClick = onActionClick
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder<SectionHeaderBinding> {
        itemView.isFullSpan = true
        return super.createViewHolder(itemView)
    }

    override fun createBinding(view: View): SectionHeaderBinding =
        SectionHeaderBinding.bind(view)

    override fun bind(viewBinding: SectionHeaderBinding, position: Int) {
        val context = viewBinding.root.context

        // A literal string wins over a resource id. When both are null, null is bound.
        viewBinding.setTitle(title ?: titleResId?.let { context.getString(it) })
        viewBinding.setSubtitle(subtitle ?: subtitleResId?.let { context.getString(it) })
        viewBinding.setClickListener { v -> handleClick(this, v) }
    }

    /**
     * All four text fields are compared but onActionClick is not. So two headers that differ only
     * in their callback count as the same content.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean =
        other is SectionHeaderItem &&
            title == other.title &&
            subtitle == other.subtitle &&
            titleResId == other.titleResId &&
            subtitleResId == other.subtitleResId

    override fun getId(): Long = this::class.java.hashCode().toLong()

    private fun handleClick(item: SectionHeaderItem, view: View) {
        // A click does nothing when no callback was given.
        item.onActionClick?.invoke()
    }
}
