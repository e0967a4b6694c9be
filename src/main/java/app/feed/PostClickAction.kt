/*
 * A one-case sealed hierarchy for tapping a post collection, with transition options defaulting to
 * null.
 */
package app.feed

import androidx.core.app.ActivityOptionsCompat
import com.telletix.locari.data.model.response.PostCollection
import java.io.Serializable

sealed class PostClickAction : Serializable {
    data class ClickCollection(
        val collection: PostCollection,
        val activityOptions: ActivityOptionsCompat? = null
    ): PostClickAction()
}
