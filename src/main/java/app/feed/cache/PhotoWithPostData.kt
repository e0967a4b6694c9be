/*
 * Groups a PostSourceEntity with one photo row and the list of post summaries tied to it.
 */
package app.feed.cache

data class PhotoWithPostData(
    val entity: PostSourceEntity,
    val photoEntity: PhotoEntity,
    val postSummaryEntities: List<PostSummaryData>
)
