/*
 * Rebuilds PhotoWithPost response objects from cached PhotoWithPostData rows. It converts the
 * photo entity and its post summaries, and copies the sources list unchanged.
 */
package app.feed.cache

import com.telletix.locari.data.model.response.PhotoWithPost

fun PhotoWithPostData.toPhotoWithPost(): PhotoWithPost =
    PhotoWithPost(
        picture = photoEntity.toPhoto(),
        posts = postSummaryEntities.toPostSummaries(),
        sources = entity.sources
    )

fun List<PhotoWithPostData>.toPhotoWithPosts(): List<PhotoWithPost> = map {
    it.toPhotoWithPost()
}
