package app.feed.element

import android.view.View
import app.base.DataBindingItem
import app.databinding.TweetBinding
import app.feed.ClickEvent
import com.telletix.locari.R
import com.telletix.locari.data.model.response.PostElement

/**
 * List row for a tweet element: the tweet's page (its first source) in a web view; a link tapped
 * in it goes to the click listener instead of loading there.
 */
class TweetModel(
    postElement: PostElement,
    private val onClickListener: (ClickEvent) -> Unit,
) : DataBindingItem<TweetBinding>() {

    /**
     * Null when the element has no sources or its first source has no url; later sources are
     * ignored.
     */
    val url: String? = postElement.sources?.firstOrNull()?.url

    override fun getLayout(): Int = R.layout.post_element_tweet

    override fun createBinding(view: View): TweetBinding = TweetBinding.bind(view)

    override fun bind(viewBinding: TweetBinding, position: Int) {
        viewBinding.setTweetModel(this)
    }

    /**
     * Every link goes to the listener. Returning true means the web view never loads any link
     * itself.
     */
    fun handleUrl(url: String): Boolean {
        onClickListener(ClickEvent.ClickLink(url))
        return true
    }
}
