/*
 * A picture as a list of Media entries, serializable and parcelable.
 */
package com.telletix.locari.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Picture(
    val media: List<Media>,
) : Parcelable
