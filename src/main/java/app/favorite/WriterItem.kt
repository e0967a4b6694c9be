/*
 * A list row that shows one writer through data binding. bind hands the item itself to the
 * generated binding. onItemClick turns a click on a view into a ClickWriter action, carrying the
 * writer and that view's shared-element options, and passes it to the listener given at
 * construction.
 */
package app.favorite

import android.view.View
import app.adapter.BindingViewHolder
import app.base.DataBindingItem
import app.databinding.WelviTorItemBinding
import app.feed.ClickAction
import com.xwray.groupie.Item
import app.ui.ext.sharedElementOptions
import app.ui.ext.ImageBindingAdapter
import com.telletix.locari.R
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.profilePictureMediaInfo

class WriterItem(val writer: Writer, private val onClickListener: (ClickAction) -> Unit) :
    DataBindingItem<WelviTorItemBinding>() {

    val mediaVersion = writer.profile_picture?.media.profilePictureMediaInfo

    override fun getLayout(): Int {
        return R.layout.favorite_view_writer_item
    }

    override fun createBinding(view: View): WelviTorItemBinding {
        return WelviTorItemBinding.bind(view)
    }

    override fun getId(): Long {
        // Writers without an id fall back to the object's hash code, so such rows still get an id,
        // though two equal writers get the same one.
        return writer.id?.toLong() ?: writer.hashCode().toLong()
    }

    override fun bind(viewBinding: WelviTorItemBinding, position: Int) {
        viewBinding.setWriter(this)
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Content counts as unchanged only when the other item is also a WriterItem and the two
        // writers compare equal.
        return (other is WriterItem) && (writer == other.writer)
    }

    override fun onAttached(viewHolder: BindingViewHolder<WelviTorItemBinding>) {
        // Any pending image request on the avatar view is disposed before the row attaches.
        ImageBindingAdapter.disposeRequest(viewHolder.binding.avatarImage)
        super.onAttached(viewHolder)
    }

    fun onItemClick(view: View) {
        onClickListener(ClickAction.ClickWriter(writer, view.sharedElementOptions))
    }
}
