/*
 * Decodes a JSON object whose post_tag field holds a PostTagWithPosts, and is also parcelable.
 */
package com.telletix.locari.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PostTagWithPostsWrapper(
    @SerialName("post_tag") val tag: PostTagWithPosts
) : Parcelable
