/*
 * Converts post tags to cache rows stamped with a moduleId and back. Only id and name survive the
 * round trip, and new rows leave entityId at 0.
 */
package app.feed.cache

import com.telletix.locari.data.model.common.PostTag

fun List<PostTag>.toEntities(moduleId: String): List<PostTagEntity> = map {
    it.toEntity(moduleId)
}

fun PostTag.toEntity(moduleId: String): PostTagEntity {
    return PostTagEntity(
        moduleId = moduleId,
        id = id,
        name = name
    )
}

fun PostTagEntity.toPostTag(): PostTag {
    return PostTag(id = id, name = name)
}
