/*
 * Carries a Post with an optional list of PostElement through an Android Parcel. writeToParcel
 * lays out the post, a presence flag, the element count, then each element, and Creator reads the
 * same sequence back. Changing one side alone misaligns every later read.
 */
package com.telletix.locari.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.telletix.locari.data.model.Post
import kotlinx.serialization.Serializable
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

@Serializable
data class PostResponse(
    val post: Post,
    val post_elements: List<PostElement>? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostResponse> = Creator()
    }

    class Creator : Parcelable.Creator<PostResponse> {
        override fun createFromParcel(parcel: Parcel) =
            PostResponse(
                Post.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ArrayList<PostElement>().apply {
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<PostElement>().createFromParcel(parcel))
                    }
                }
            )

        override fun newArray(size: Int) = arrayOfNulls<PostResponse>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        post.writeToParcel(parcel, flags)
        if (post_elements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(post_elements.size)
            post_elements.forEach { postElement ->
                postElement.writeToParcel(parcel, flags)
            }
        }
    }
}
