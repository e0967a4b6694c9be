/*
 * Cache row that holds one post category under the moduleId it was saved with; entityId defaults
 * to 0.
 */
package app.feed.cache

import com.telletix.locari.data.model.common.PictureVersions

class PostCategoryEntity(
    val entityId: Long = 0,
    val moduleId: String,
    val id: Long,
    val name: String,
    val pictures: PictureVersions?
)
