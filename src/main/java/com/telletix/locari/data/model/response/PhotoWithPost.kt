/*
 * Pairs a photo with its post summaries and sources; FavoriteItem shows one in the photo grid.
 */
package com.telletix.locari.data.model.response

import android.os.Parcelable
import com.telletix.locari.data.model.common.Source
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PhotoWithPost(
    val picture: Photo,
    val posts: List<PostSummary>,
    val sources: List<Source>,
) : Parcelable
