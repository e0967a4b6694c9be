/*
 * Lets a footer section, a required Section plus optional Data, cross an Android Parcel. The
 * writer and Creator must keep one field order: the section, then an int presence flag, then the
 * data only when the flag is 1.
 */
package com.telletix.locari.data.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class PostFooterSection(
    val section: Section,
    val data: Data? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostFooterSection> = Creator()
    }

    class Creator : Parcelable.Creator<PostFooterSection> {
        override fun createFromParcel(parcel: Parcel) =
            PostFooterSection(parcelableCreator<Section>().createFromParcel(parcel), if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<PostFooterSection>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        section.writeToParcel(parcel, flags)
        // A flag of 0 tells createFromParcel to stop and leave data null, so nothing else is
        // written for a missing value.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }
}
