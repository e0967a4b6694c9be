/*
 * Tag with an ad flag and post summaries, decoded from JSON and parcelable.
 */
package com.telletix.locari.data.model.common

import android.os.Parcelable
import com.telletix.locari.data.model.response.ListPostSummarySerializer
import com.telletix.locari.data.model.response.PostSummary
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PostTagWithPosts(
    val id: Long,
    val name: String,
    @SerialName("is_ad")
    val isAd: Boolean,
    @Serializable(with = ListPostSummarySerializer::class)
    val posts: List<PostSummary>,
) : Parcelable {
    companion object {
        /**
         * Placeholder with id -1 and no posts.
         */
        val EMPTY = PostTagWithPosts(
            id = -1,
            name = "",
            isAd = false,
            posts = listOf()
        )
    }
}
