/*
 * Holds a post_collections list whose entries each wrap one PostCollection, serializable and
 * parcelable.
 */
package com.telletix.locari.data.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PostCollectionsResponse(
    val post_collections: List<PostCollectionSummary>
) : Parcelable
