/*
 * Holds one post entry as an optional position, a PostProvisionally and a View, and moves it
 * through an Android Parcel in the order index flag, index, post, view. The companion supplies
 * ready-made entries: an empty one, one built around a Delivery tagged "rfp-wide", and wrap for
 * any post. Each of these leaves index null and uses a View whose second argument is true.
 */
package com.telletix.locari.data.model.response

import android.os.Parcel
import android.os.Parcelable
import app.config.AdConfig
import app.post.model.ArticleViewType
import com.telletix.locari.data.model.Delivery
import com.telletix.locari.data.model.PostProvisionally
import kotlinx.serialization.Serializable

@Serializable
data class PostSummary(
    val index: Int? = null,
    val post: PostProvisionally,
    val view: View,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostSummary> = Creator()

        val EMPTY_POST = PostSummary(post = PostProvisionally.EMPTY, view = View(ArticleViewType.LIST.toString(), true))

        /**
         * Uses the WIDE view type where EMPTY_POST and wrap use LIST.
         */
        val RFP_WIDE_POST = PostSummary(
            post = PostProvisionally(
                delivery = Delivery(
                    null,
                    "rfp-wide",
                    null,
                    null,
                    listOf("rfp"),
                    AdConfig.encodedId,
                )
            ),
            view = View(ArticleViewType.WIDE.toString(), true),
        )

        fun wrap(post: PostProvisionally) =
            PostSummary(
                post = post,
                view = View(ArticleViewType.LIST.toString(), true)
            )
    }

    class Creator : Parcelable.Creator<PostSummary> {
        override fun createFromParcel(parcel: Parcel) =
            PostSummary(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                PostProvisionally.CREATOR.createFromParcel(parcel),
                View.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) = arrayOfNulls<PostSummary>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (index == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(index)
        }
        post.writeToParcel(parcel, flags)
        view.writeToParcel(parcel, flags)
    }
}
