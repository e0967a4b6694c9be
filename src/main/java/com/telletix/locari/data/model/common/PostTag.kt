/*
 * Tag id and name, parcelable and serializable with kotlinx.serialization.
 */
package com.telletix.locari.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PostTag(
    val id: Long,
    val name: String,
) : Parcelable {
    companion object {
        /**
         * Placeholder tag with id -1.
         */
        val EMPTY = PostTag(-1, "")
    }
}
