/*
 * Joins a PicturesEntity with a PostTagEntity; toTrendingTag combines the two into one
 * TrendingTag.
 */
package app.feed.cache

data class TrendingTagData(
    val entity: PicturesEntity,
    val postTagEntity: PostTagEntity,
)
