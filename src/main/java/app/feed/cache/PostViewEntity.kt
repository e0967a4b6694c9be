/*
 * Cache row that holds a post's View and an optional rank; the rank becomes the summary's index
 * and may be null.
 */
package app.feed.cache

import com.telletix.locari.data.model.response.View

class PostViewEntity(
    val entityId: Long,
    val moduleId: String,
    val rank: Int?,
    val view: View
)
