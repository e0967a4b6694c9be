/*
 * Pairs a post's view row with its post row; PostSummaryMapper turns each pair into a PostSummary.
 */
package app.feed.cache

data class PostSummaryData(
    val entity: PostViewEntity,
    val postEntity: PostProvisionallyEntity
)
