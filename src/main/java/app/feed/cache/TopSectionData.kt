/*
 * Bundles a top section row with its post summaries, its post collections and its tag groups.
 */
package app.feed.cache

data class TopSectionData(
    val entity: TopSectionEntity,
    val postSummaryEntities: List<PostSummaryData>,
    val postCollectionEntities: List<PostCollectionEntity>,
    val postTagWithPostEntities: List<PostTagWithPostData>
)
