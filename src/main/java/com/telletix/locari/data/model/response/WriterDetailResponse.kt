/*
 * Carries a writer and that writer's post summaries. kotlinx.serialization decodes it, with the
 * posts going through ListPostSummarySerializer. Parceling is done by hand: writeToParcel writes
 * the writer, then a count, then each post, and Creator reads them back in that order.
 */
package com.telletix.locari.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.telletix.locari.data.model.common.Writer
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class WriterDetailResponse(
    val writer: Writer,
    @Serializable(with = ListPostSummarySerializer::class)
    val posts: List<PostSummary>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        writer.writeToParcel(out, flags)
        // The count tells createFromParcel how many posts follow; for example, two posts write 2
        // and then two post records.
        out.writeInt(posts.size)
        for (article in posts) {
            article.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<WriterDetailResponse> {

        override fun createFromParcel(parcel: Parcel): WriterDetailResponse {
            // Writer is read with the parcelize creator, and each post with PostSummary.CREATOR.
            // Each must consume exactly what its writeToParcel wrote, or every later field is
            // misread.
            val writer = parcelableCreator<Writer>().createFromParcel(parcel)
            val size = parcel.readInt()
            // Pre-sized to the read count; a count of 0 gives an empty list.
            val posts = ArrayList<PostSummary>(size)
            repeat(size) {
                posts += PostSummary.CREATOR.createFromParcel(parcel)
            }
            return WriterDetailResponse(writer, posts)
        }

        override fun newArray(size: Int): Array<WriterDetailResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR = Creator()
    }
}
