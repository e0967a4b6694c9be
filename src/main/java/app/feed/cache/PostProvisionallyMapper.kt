/*
 * Wraps PostProvisionally posts into cache rows tagged with a moduleId and unwraps them.
 * PostSummaryMapper uses the unwrap step when it rebuilds summaries.
 */
package app.feed.cache

import com.telletix.locari.data.model.PostProvisionally

fun List<PostProvisionally>.toEntities(moduleId: String): List<PostProvisionallyEntity> = map {
    it.toEntity(moduleId)
}

fun PostProvisionally.toEntity(moduleId: String): PostProvisionallyEntity =
    PostProvisionallyEntity(
        moduleId = moduleId,
        post = this
    )

fun PostProvisionallyEntity.toPostProvisionally(): PostProvisionally = post
