package app.feed.cache

import com.telletix.locari.data.model.response.TrendingTag

/**
 * The tag comes from postTagEntity and the picture comes from entity.pictures.
 */
internal fun TrendingTagData.toTrendingTag(): TrendingTag {
    return TrendingTag(
        tag = postTagEntity.toPostTag(),
        picture = entity.pictures
    )
}

/**
 * This is a one-to-one mapping. No entry is filtered out.
 */
internal fun List<TrendingTagData>.toTrendingTags(): List<TrendingTag> {
    return map { it.toTrendingTag() }
}
