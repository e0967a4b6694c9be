/*
 * Holds a list of posts for a ranking top section with an optional background color. It parcels
 * the post count, each PostData and then the color, and CREATOR reads them back in that same
 * order.
 */
package com.telletix.locari.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import com.telletix.locari.data.model.PostData

data class RankPosts(
    override val postDataList: List<PostData>,
    val bgColor: Color? = null,
) : TopSectionData(), TopSectionHasPost, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(postDataList.size)
        postDataList.forEach {
            it.writeToParcel(parcel, flags)
        }
        // bgColor goes as the raw bits of its packed value; writeValue is used because it may be
        // null, and readValue restores null as null.
        parcel.writeValue(bgColor?.value?.toLong())
    }

    companion object CREATOR : Parcelable.Creator<RankPosts> {
        override fun createFromParcel(parcel: Parcel): RankPosts {
            return RankPosts(
                postDataList = mutableListOf<PostData>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(PostData.CREATOR.createFromParcel(parcel))
                    }
                },
                bgColor = (parcel.readValue(RankPosts::class.java.classLoader) as Long?)?.let { Color(it.toULong()) }
            )
        }

        override fun newArray(size: Int): Array<RankPosts?> {
            return arrayOfNulls(size)
        }
    }
}
