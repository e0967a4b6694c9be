/*
 * Sealed, serializable set of click events: ClickPost carries a post with an optional list item
 * and activity transition options, and ClickCollection carries a post collection with optional
 * options.
 */
package app.feed

import androidx.core.app.ActivityOptionsCompat
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.response.PostCollection
import java.io.Serializable
import com.xwray.groupie.Item

sealed class ClickEvent2 : Serializable {
    data class ClickPost(
        val postData: PostData,
        val item: Item<*>? = null,
        val activityOptions: ActivityOptionsCompat? = null,
    ): ClickEvent2() {
        /**
         * Copies the same fields over to the matching ClickEvent type.
         */
        fun toClickInfo(): ClickEvent.ClickPost {
            return ClickEvent.ClickPost(postData, item, activityOptions)
        }
    }

    /**
     * Holds no list item, unlike ClickPost, and has no conversion method.
     */
    data class ClickCollection(
        val collection: PostCollection,
        val activityOptions: ActivityOptionsCompat? = null,
    ): ClickEvent2()
}
