/*
 * Declares a serializable top-page section, tagged "banner_posts", that holds post summaries and
 * can be written to and rebuilt from an Android Parcel. convert turns the summaries into display
 * rows: a 24dp spacer, then one BannerPost per post that the caller's block returns, after the
 * posts are mapped to PostData and tagged with log info. writeToParcel and CREATOR must agree on
 * field order.
 */
package com.telletix.locari.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.unit.dp
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.response.ListPostSummarySerializer
import com.telletix.locari.data.model.response.PostSummary
import com.telletix.locari.data.model.toPostData
import com.telletix.locari.data.model.withLogInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("banner_posts")
data class BannerPosts(
    override val view: String,
    @Serializable(with = ListPostSummarySerializer::class)
    val posts: List<PostSummary>
) : TopSection() {

    override suspend fun convert(
        limit: Int,
        block: suspend (List<PostData>) -> List<PostData>
    ): List<TopSectionData> {
        // Without posts, no rows are produced, so not even the spacer appears.
        if (posts.isEmpty()) return emptyList()

        return mutableListOf<TopSectionData>().apply {
            add(Space(height = 24.dp))
            addAll(
                posts.toPostData()
                    .withLogInfo(
                        pageSection = "banner_posts",
                        page = limit
                    ).run {
                        // The block's returned list decides which rows follow the spacer; for
                        // example, 3 posts passed in and 2 returned yields the spacer plus 2
                        // banner rows.
                        block(this).map(::BannerPost)
                    }
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(view)
        // The count precedes the items so createFromParcel knows how many summaries to read back.
        out.writeInt(posts.size)
        posts.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannerPosts?> =
            object : Parcelable.Creator<BannerPosts?> {
                override fun createFromParcel(parcel: Parcel): BannerPosts {
                    return BannerPosts(
                        view = parcel.readString()!!,
                        posts = MutableList(parcel.readInt()) { PostSummary.CREATOR.createFromParcel(parcel) }
                    )
                }

                override fun newArray(size: Int): Array<BannerPosts?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
