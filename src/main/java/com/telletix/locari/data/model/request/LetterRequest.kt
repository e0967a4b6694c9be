/*
 * Wraps a post id and body in a letter field, so the serialized form nests them one level down.
 */
package com.telletix.locari.data.model.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class LetterRequest(val letter: Inner) : Parcelable {
    /**
     * Inner is also Parcelable and Serializable so that the outer class holding it can be both.
     */
    @Parcelize
    @Serializable
    data class Inner(val post_id: Long, val body: String) : Parcelable
}
