/*
 * Cache row that stores the list of sources for one post summary module under a moduleId.
 */
package app.feed.cache

import com.telletix.locari.data.model.common.Source

class PostSourceEntity(
    val entityId: Long,
    val moduleId: String,
    val postSummaryModuleId: String,
    val sources: List<Source>
)
