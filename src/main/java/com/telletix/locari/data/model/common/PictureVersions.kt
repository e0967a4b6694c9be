/*
 * Holds a picture's r160 version; both the version and its url default to null when absent from
 * the JSON.
 */
package com.telletix.locari.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PictureVersions(
    val r160: PictureVersion? = null,
) : Parcelable {
    @Serializable
    @Parcelize
    data class PictureVersion(
        val url: String? = null,
    ) : Parcelable
}
