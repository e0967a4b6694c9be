/*
 * Stores a tag-with-posts as a plain tag row that keeps only its id and name. It rebuilds the full
 * object from the joined tag, display and summary rows.
 */
package app.feed.cache

import com.telletix.locari.data.model.common.PostTagWithPosts

fun List<PostTagWithPosts>.toEntities(moduleId: String): List<PostTagEntity> = map {
    it.toEntity(moduleId)
}

fun PostTagWithPosts.toEntity(moduleId: String): PostTagEntity {
    return PostTagEntity(
        moduleId = moduleId,
        id = id,
        name = name
    )
}

/**
 * isAd is filled from the display row's displayed flag, and posts are rebuilt through
 * toPostSummaries.
 */
fun PostTagWithPostData.toPostTagWithPosts(): PostTagWithPosts = PostTagWithPosts(
    id = postTagEntity.id,
    name = postTagEntity.name,
    isAd = entity.displayed,
    posts = postSummaryEntities.toPostSummaries()
)
