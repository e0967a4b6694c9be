/*
 * Reads JSON in which the collection sits under the key post_collection and exposes it as
 * collection; the wrapper is parcelable too.
 */
package com.telletix.locari.data.model.common

import android.os.Parcelable
import com.telletix.locari.data.model.response.PostCollection
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PostCollectionWrapper(
    @SerialName("post_collection")
    val collection: PostCollection,
) : Parcelable
