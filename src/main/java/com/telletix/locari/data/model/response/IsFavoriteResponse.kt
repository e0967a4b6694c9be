/*
 * Holds whether an item is favorited, serializable from a response and parcelable. Parcel has no
 * boolean in this code's use, so the flag travels as an int.
 */
package com.telletix.locari.data.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class IsFavoriteResponse(
    val is_favorited: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IsFavoriteResponse> = object : Parcelable.Creator<IsFavoriteResponse> {
            override fun createFromParcel(source: Parcel): IsFavoriteResponse {
                // Any nonzero int reads as true, so only 0 means not favorited.
                return IsFavoriteResponse(source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<IsFavoriteResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Writes 1 for true and 0 for false, matching the nonzero test on read.
        writeInt(if (is_favorited) { 1 } else { 0 })
    }
}
