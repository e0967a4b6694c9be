/*
 * Media entry keeping its type as raw text; type() converts it through MediaType.fromType per
 * call.
 */
package com.telletix.locari.data.model.common

import android.os.Parcelable
import app.post.model.MediaType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Media(
    val type: String,
    val versions: MediaVersions,
) : Parcelable {
    fun type(): MediaType = MediaType.fromType(type)
}
