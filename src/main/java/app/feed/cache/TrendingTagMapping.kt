package app.feed.cache

import com.telletix.locari.data.model.response.TrendingTag

/**
 * The tag comes from postTagEntity and the pictures come from entity.pictures.
 */
internal fun TrendingTagData.toTrendingTag(): TrendingTag {
    return TrendingTag(
        post_tag = postTagEntity.toPostTag(),
        pictures = entity.pictures
    )
}

/**
 * This is a one-to-one mapping. No entry is filtered out.
 */
internal fun List<TrendingTagData>.toTrendingTags(): List<TrendingTag> {
    return map { it.toTrendingTag() }
}
