/*
 * Holds a list of post summaries, decoded through a custom list serializer and parcelable.
 */
package com.telletix.locari.data.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PostsResponse(

    @Serializable(ListPostSummarySerializer::class)
    val posts: List<PostSummary>
) : Parcelable
