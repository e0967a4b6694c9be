/*
 * Cache row that wraps a whole PostCollection under the moduleId it was stored for.
 */
package app.feed.cache

import com.telletix.locari.data.model.response.PostCollection

class PostCollectionEntity(
    val entityId: Long = 0,
    val moduleId: String,
    val postCollection: PostCollection
)
