package post.list

import android.view.View
import app.databinding.CommonOneButtonBinding
import app.ui.ext.setFullSpan
import com.telletix.locari.R
import qh.i_2
import app.adapter.a_2
import app.adapter.b_2

class OneButtonItem(private val messageRes: Int = R.string.common_nodata) :
    a_2<CommonOneButtonBinding>() {
    override fun r(): Int = R.layout.common_view_one_button

    /**
     * A matching messageRes is not enough; super.equals(other) must also hold.
     */
    override fun u(other: i_2<*>): Boolean =
        other is OneButtonItem && messageRes == other.messageRes && super.equals(other)

    /**
     * All OneButtonItem instances share this id, whatever their message.
     */
    override fun q(): Long = this::class.java.hashCode().toLong()

    override fun o(itemView: View): b_2<CommonOneButtonBinding> {
        itemView.setFullSpan(true)
        return super.o(itemView)
    }

    override fun I(view: View): CommonOneButtonBinding =
        CommonOneButtonBinding.bind(view)

    override fun D(viewBinding: CommonOneButtonBinding, position: Int) {
        val context = viewBinding.b().context
        viewBinding.apply {
            // Every bind re-enables the button and clears the title, so only the subtitle shows
            // the message.
            enabled = true
            subtitle = context.resources.getString(messageRes)
            title = null
        }
    }
}
