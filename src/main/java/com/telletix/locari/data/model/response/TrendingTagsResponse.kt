/*
 * Wraps a list of TrendingTag for serialization and parcelling, stored in the parcel as an int
 * count followed by each tag's fields back to back.
 */
package com.telletix.locari.data.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import java.util.ArrayList

@Serializable
data class TrendingTagsResponse(
    val trending_post_tags: List<TrendingTag>
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrendingTagsResponse> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For two tags the parcel holds 2, then tag one's fields, then tag two's; an empty list
        // writes only 0 and reads back as an empty list.
        out.writeInt(trending_post_tags.size)
        trending_post_tags.forEach {
            it.writeToParcel(out, flags)
        }
    }

    class Creator: Parcelable.Creator<TrendingTagsResponse> {
        override fun createFromParcel(parcel: Parcel): TrendingTagsResponse {
            val listSize = parcel.readInt()
            // A negative count makes this ArrayList constructor throw IllegalArgumentException.
            val trendingPostTags = ArrayList<TrendingTag>(listSize)
            for (i in 0 until listSize) {
                trendingPostTags.add(TrendingTag.CREATOR.createFromParcel(parcel))
            }

            return TrendingTagsResponse(trendingPostTags)
        }

        override fun newArray(size: Int): Array<TrendingTagsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
