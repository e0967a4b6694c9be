/*
 * Converts post categories to cache rows and back. The moduleId is attached on the way in and
 * dropped on the way out.
 */
package app.feed.cache

import com.telletix.locari.data.model.common.PostCategory

fun List<PostCategory>.toEntities(moduleId: String): List<PostCategoryEntity> = map {
    it.toEntity(moduleId)
}

/**
 * entityId keeps its default 0, so only id, name and pictures survive the round trip.
 */
fun PostCategory.toEntity(moduleId: String): PostCategoryEntity {
    return PostCategoryEntity(
        moduleId = moduleId,
        id = id,
        name = name,
        pictures = pictures
    )
}

fun PostCategoryEntity.toPostCategory(): PostCategory {
    return PostCategory(id = id, name = name, pictures = pictures)
}

fun List<PostCategoryEntity>.toPostCategories(): List<PostCategory> = map {
    it.toPostCategory()
}
