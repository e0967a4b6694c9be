/*
 * Pairs a PostTag with its PictureVersions and flattens both into one Parcel: writeToParcel
 * appends the tag's fields and then the pictures' fields, and Creator reads them back in that same
 * order through the parcelize-resolved creators.
 */
package com.telletix.locari.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.telletix.locari.data.model.common.PictureVersions
import com.telletix.locari.data.model.common.PostTag
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class TrendingTag(
    val post_tag: PostTag,
    val pictures: PictureVersions
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrendingTag> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // No length or marker separates the two objects, so swapping these writes without also
        // swapping the reads in createFromParcel would misread both.
        post_tag.writeToParcel(out, flags)
        pictures.writeToParcel(out, flags)
    }

    class Creator: Parcelable.Creator<TrendingTag> {
        override fun createFromParcel(parcel: Parcel): TrendingTag {

            return TrendingTag(
                parcelableCreator<PostTag>().createFromParcel(parcel),
                parcelableCreator<PictureVersions>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TrendingTag?> {
            return arrayOfNulls(size)
        }
    }
}
