/*
 * Cache row that ties a module and a post summary module to a displayed flag. That flag is read as
 * isAd when PostTagWithPosts is built.
 */
package app.feed.cache

class PostDisplayEntity(
    val entityId: Long,
    val moduleId: String,
    val postSummaryModuleId: String,
    val displayed: Boolean
)
