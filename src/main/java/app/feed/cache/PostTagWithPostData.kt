/*
 * Groups a tag row with its display row and the post summaries filed under that tag.
 */
package app.feed.cache

data class PostTagWithPostData(
    val entity: PostDisplayEntity,
    val postTagEntity: PostTagEntity,
    val postSummaryEntities: List<PostSummaryData>
)
