/*
 * Holds a serializable list of favorite writers, each paired with a since_id, and writes its own
 * Android Parcel code at both levels. The outer writeToParcel writes the list size and then each
 * Inner in turn. Its CREATOR reads that count and rebuilds the same number of Inner values in the
 * same order, so reader and writer must stay in step field for field. Inner hands the writer's
 * bytes to Writer's own parcel code.
 */
package com.telletix.locari.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.telletix.locari.data.model.common.Writer
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class FavoriteWritersResponse(
    val writers: List<Inner>,
) : Parcelable {

    @Serializable
    data class Inner(
        val writer: Writer,
        val since_id: Long,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order must match createFromParcel: writer fields first, then since_id. The writer
         * is written with no type marker, so the reader calls parcelableCreator<Writer>() directly.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            writer.writeToParcel(parcel, flags)
            parcel.writeLong(since_id)
        }

        companion object CREATOR : Parcelable.Creator<Inner> {
            override fun createFromParcel(parcel: Parcel): Inner {
                // Kotlin evaluates arguments left to right, so the Writer is read before the
                // since_id long, which matches the write order.
                return Inner(parcelableCreator<Writer>().createFromParcel(parcel), parcel.readLong())
            }

            override fun newArray(size: Int): Array<Inner?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(writers.size)
        writers.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<FavoriteWritersResponse> {
        override fun createFromParcel(parcel: Parcel) = FavoriteWritersResponse(
            mutableListOf<Inner>().apply {
                // The count is read before any Inner, and a count of zero gives an empty list.
                repeat(parcel.readInt()) {
                    add(Inner.CREATOR.createFromParcel(parcel))
                }
            }
        )

        override fun newArray(size: Int): Array<FavoriteWritersResponse?> {
            return arrayOfNulls(size)
        }
    }
}
