/*
 * Wraps PostCollection objects into cache rows keyed by moduleId and unwraps them again. The
 * collection is stored as one value, not field by field.
 */
package app.feed.cache

import com.telletix.locari.data.model.response.PostCollection

fun List<PostCollection>.toEntities(moduleId: String): List<PostCollectionEntity> = map {
    it.toEntity(moduleId)
}

fun PostCollection.toEntity(moduleId: String): PostCollectionEntity {
    return PostCollectionEntity(
        moduleId = moduleId,
        postCollection = this
    )
}

/**
 * No field conversion happens here; the stored collection is handed back as it is.
 */
fun PostCollectionEntity.toPostCollection(): PostCollection {
    return postCollection
}

fun List<PostCollectionEntity>.toPostCollections(): List<PostCollection> = map {
    it.toPostCollection()
}
