/*
 * Item wrapping at most one post. posts exposes it as a list of zero or one elements, and
 * onDestroy releases it.
 */
package app.base

import androidx.databinding.ViewDataBinding
import com.telletix.locari.data.model.PostData

abstract class PostItem<T : ViewDataBinding> : DataBindingItem<T>() {

    open val post: PostData? = null

    open val posts: List<PostData>
        get() = listOfNotNull(post)

    override fun onDestroy() {
        post?.destroy()
    }
}
