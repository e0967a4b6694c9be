/*
 * Holds one page of featured post summaries plus a FeatureDate with prev, current and optional
 * next strings. It is decoded by kotlinx.serialization, with posts going through
 * ListPostSummarySerializer, and is passed between Android components as a hand-written
 * Parcelable. writeToParcel writes the post count, each post and then the date. createFromParcel
 * reads them back in that exact order, so a change to one side must be mirrored in the other.
 */
package com.telletix.locari.data.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class FeaturedPostsResponse(
    @Serializable(with = ListPostSummarySerializer::class)
    val posts: List<PostSummary>,
    val date: FeatureDate,
) : Parcelable {

    @Serializable
    data class FeatureDate(
        val prev: String,
        val current: String,
        val next: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(prev)
            parcel.writeString(current)
            // writeString accepts null, so a missing next comes back as null, while prev and
            // current are read with !! and throw if the parcel held null.
            parcel.writeString(next)
        }

        companion object CREATOR : Parcelable.Creator<FeatureDate> {
            override fun createFromParcel(parcel: Parcel): FeatureDate {
                return FeatureDate(
                    prev = parcel.readString()!!,
                    current = parcel.readString()!!,
                    next = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<FeatureDate?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(posts.size)
        posts.forEach { it.writeToParcel(parcel, flags) }

        // The date comes after the last post, so the reader only reaches it after consuming
        // exactly posts.size summaries.
        date.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<FeaturedPostsResponse> {
        override fun createFromParcel(parcel: Parcel): FeaturedPostsResponse {
            val posts = mutableListOf<PostSummary>().apply {
                repeat(parcel.readInt()) {
                    add(PostSummary.CREATOR.createFromParcel(parcel))
                }
            }

            val date = FeatureDate.CREATOR.createFromParcel(parcel)
            return FeaturedPostsResponse(posts = posts, date = date)
        }

        override fun newArray(size: Int): Array<FeaturedPostsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
