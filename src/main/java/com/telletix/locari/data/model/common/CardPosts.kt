/*
 * Defines a top-section row that wraps a list of PostData and exposes it through
 * TopSectionHasPost. It parcels the list as a count followed by each item, and CREATOR reads them
 * back in the same order.
 */
package com.telletix.locari.data.model.common

import android.os.Parcel
import android.os.Parcelable
import com.telletix.locari.data.model.PostData

data class CardPosts(
    override val postDataList: List<PostData>
) : TopSectionData(), TopSectionHasPost {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(postDataList.size)
        postDataList.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardPosts?> =
            object : Parcelable.Creator<CardPosts?> {
                override fun createFromParcel(parcel: Parcel): CardPosts {
                    return CardPosts(
                        MutableList(parcel.readInt()) { PostData.CREATOR.createFromParcel(parcel) }
                    )
                }

                override fun newArray(size: Int): Array<CardPosts?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
