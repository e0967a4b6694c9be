/*
 * A photo decoded from the server: its id, an optional category, its favourite count and its
 * media.
 */
package com.telletix.locari.data.model.response

import android.os.Parcelable
import com.telletix.locari.data.model.common.Media
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only picture_category_id may be absent from the JSON.
 */
@Serializable
@Parcelize
data class Photo(
    val id: Long,
    val picture_category_id: Long? = null,
    val favorited_count: Long,
    val media: List<Media>,
) : Parcelable
