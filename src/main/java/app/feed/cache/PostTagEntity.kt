/*
 * Cache row for one post tag, which keeps the tag's id and name under a moduleId.
 */
package app.feed.cache

class PostTagEntity(
    val entityId: Long = 0,
    val moduleId: String,
    val id: Long,
    val name: String
)
