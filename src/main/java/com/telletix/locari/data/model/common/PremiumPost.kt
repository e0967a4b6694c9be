/*
 * Wraps a single PostData as a top-section item that exposes it through a one-element postDataList
 * and parcels as nothing but that post's own fields.
 */
package com.telletix.locari.data.model.common

import android.os.Parcel
import android.os.Parcelable
import com.telletix.locari.data.model.PostData

data class PremiumPost(
    val postData: PostData,
) : TopSectionData(), TopSectionHasPost, Parcelable {
    override val postDataList: List<PostData>
        get() = listOf(postData)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No header or count is written, so createFromParcel must read back exactly one PostData
        // from the same position.
        postData.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<PremiumPost> {
        override fun createFromParcel(parcel: Parcel): PremiumPost {
            return PremiumPost(postData = PostData.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PremiumPost?> {
            return arrayOfNulls(size)
        }
    }
}
