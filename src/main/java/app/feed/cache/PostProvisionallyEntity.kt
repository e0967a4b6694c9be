/*
 * Cache row that wraps one PostProvisionally under a moduleId; entityId defaults to 0.
 */
package app.feed.cache

import com.telletix.locari.data.model.PostProvisionally

class PostProvisionallyEntity(
    val entityId: Long = 0,
    val moduleId: String,
    val post: PostProvisionally
)
