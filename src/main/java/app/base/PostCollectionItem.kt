/*
 * Item that holds several posts. Subclasses supply postList, which also backs posts, and
 * destroying the item destroys every post in that list.
 */
package app.base

import androidx.databinding.ViewDataBinding
import com.telletix.locari.data.model.PostData

abstract class PostCollectionItem<T : ViewDataBinding> : PostItem<T>() {

    abstract val postList : List<PostData>

    override val posts: List<PostData> get() = postList

    override fun onDestroy() {
        // Runs PostItem's cleanup first, which releases the single post if a subclass set one.
        super.onDestroy()
        postList.forEach {
            it.destroy()
        }
    }
}
