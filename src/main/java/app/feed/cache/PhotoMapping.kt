/*
 * Converts between Photo and PhotoEntity: writing wraps each photo with the given moduleId and the
 * default id 0, and reading returns the wrapped photo unchanged.
 */
package app.feed.cache

import com.telletix.locari.data.model.response.Photo

internal fun List<Photo>.toPhotoEntities(moduleId: String): List<PhotoEntity> {
    return map { it.toPhotoEntity(moduleId) }
}

internal fun Photo.toPhotoEntity(moduleId: String): PhotoEntity {
    return PhotoEntity(
        moduleId = moduleId,
        photo = this
    )
}

internal fun PhotoEntity.toPhoto(): Photo {
    return photo
}
