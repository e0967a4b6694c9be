/*
 * Holds a titled, described list of post summaries that can be deserialized with a custom list
 * serializer and passed through an Android Parcel. The parcel layout is title, then description,
 * then a count, then each summary. Creator reads the fields back in that same order, so both sides
 * must change together.
 */
package com.telletix.locari.data.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import app.post.model.PostListSection

@Serializable
class Data(
    internal val title: String,
    val description: String,
    @Serializable(with = ListPostSummarySerializer::class)
    var posts: List<PostSummary>,
) : Parcelable {
    /**
     * Maps the raw title through PostListSection on every call; the result is not cached.
     */
    fun pageSection(): String {
        return PostListSection.fromTitle(title).pageSection
    }

    // Falls back to the raw title when the section has no screen name.
    fun title(): String {
        val screenTitle = PostListSection.fromTitle(title).screenName
        if (screenTitle.isEmpty()) return title
        return screenTitle
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(description)
        // The count tells createFromParcel how many summaries follow, so an empty list writes 0
        // and reads back as an empty list.
        out.writeInt(posts.size)
        posts.forEach { it.writeToParcel(out, flags) }
    }

    class Creator : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            // The non-null assertion makes a parcel holding a null string here throw rather than
            // build a Data.
            val title = parcel.readString()!!
            val description = parcel.readString()!!
            val size = parcel.readInt()
            val list = ArrayList<PostSummary>(size)
            for (i in 0 until size) {
                list.add(PostSummary.CREATOR.createFromParcel(parcel))
            }
            return Data(title, description, list)
        }

        override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = Creator()

        val EMPTY = Data("", "", listOf())
    }
}
