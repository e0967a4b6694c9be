/*
 * Wraps one PostCollection under a post_collection key, both serializable and parcelable.
 */
package com.telletix.locari.data.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PostCollectionSummary(
    val post_collection: PostCollection
) : Parcelable
