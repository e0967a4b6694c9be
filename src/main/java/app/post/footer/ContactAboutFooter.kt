/*
 * Post-footer list row that binds itself as its layout's data-binding variable and reports a tap
 * to the shared listener as ClickEvent.ClickCancel.
 */
package app.post.footer

import android.view.View
import app.base.DataBindingItem
import app.databinding.PostFooterContactAboutBinding
import app.feed.ClickEvent
import com.telletix.locari.R

class ContactAboutFooter(
    private val clickListener: (ClickEvent) -> Unit
) : DataBindingItem<PostFooterContactAboutBinding>() {
    override fun bind(viewBinding: PostFooterContactAboutBinding, position: Int) {
        viewBinding.setContact(this)
    }

    override fun createBinding(view: View): PostFooterContactAboutBinding {
        return PostFooterContactAboutBinding.bind(view)
    }

    fun onClick(v: View) {
        clickListener(ClickEvent.ClickCancel)
    }

    /**
     * The id comes from the class, so every instance shares it and the adapter treats each new
     * instance as the same item across list updates.
     */
    override fun getId(): Long = ContactAboutFooter::class.hashCode().toLong()

    override fun getLayout(): Int = R.layout.post_footer_contact_about
}
