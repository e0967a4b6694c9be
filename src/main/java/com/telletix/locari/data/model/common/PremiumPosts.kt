/*
 * Holds a deserialized "premium_posts" section: a view string plus post summaries. convert turns
 * the summaries into one PremiumPost item per processed PostData. Parceling writes the view, a
 * count and then each summary, so CREATOR can read them back in that order.
 */
package com.telletix.locari.data.model.common

import android.os.Parcel
import android.os.Parcelable
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.response.ListPostSummarySerializer
import com.telletix.locari.data.model.response.PostSummary
import com.telletix.locari.data.model.toPostData
import com.telletix.locari.data.model.withLogInfo
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("premium_posts")
data class PremiumPosts(
    override val view: String,
    @Serializable(with = ListPostSummarySerializer::class)
    val posts: List<PostSummary>,
) : TopSection(), Parcelable {
    override suspend fun convert(
        userId: Int,
        processPostData: suspend (List<PostData>) -> List<PostData>
    ): List<TopSectionData> {
        // An empty section yields no items, and processPostData is not called.
        if (posts.isEmpty()) {
            return emptyList()
        }
        val items = mutableListOf<TopSectionData>()
        // Tag each post with this section's log info before processing.
        val premiumPostsPostsData = posts.toPostData().withLogInfo("premium_posts", userId)
        // Each PostData that processPostData returns becomes its own PremiumPost, so the output's
        // size and order follow what processPostData returns, not the original posts list.
        val premiumPosts = processPostData(premiumPostsPostsData).map {
            PremiumPost(it)
        }
        items.addAll(premiumPosts)
        return items
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.view)
        val posts = this.posts
        // The count goes before the elements so createFromParcel knows how many summaries to read;
        // the field order here must match createFromParcel.
        parcel.writeInt(posts.size)
        posts.forEach { element -> element.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<PremiumPosts> {
        override fun createFromParcel(parcel: Parcel): PremiumPosts {
            return PremiumPosts(
                view = parcel.readString()!!,
                posts = mutableListOf<PostSummary>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(PostSummary.CREATOR.createFromParcel(parcel))
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<PremiumPosts?> {
            return arrayOfNulls(size)
        }
    }
}
