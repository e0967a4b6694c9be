package app.feed.cache

import com.telletix.locari.data.model.response.PostSummary

/**
 * index (the row's rank) and view come from the view row, post from the paired post entity.
 */
fun PostSummaryData.toPostSummary() = PostSummary(
    index = entity.rank,
    post = postEntity.toPostProvisionally(),
    view = entity.view
)

fun List<PostSummaryData>.toPostSummaries(): List<PostSummary> = map { it.toPostSummary() }
