/*
 * One collection's details together with the summaries of its posts.
 */
package com.telletix.locari.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PostCollectionResponse(
    val post_collection: PostCollection,
    val posts: List<PostSummary>,
)
