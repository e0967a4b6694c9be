/*
 * Describes a titled section of posts that kotlinx.serialization decodes from JSON keys such as
 * bg_color and that Android can pass around as a Parcelable. convert turns it into display rows: a
 * TitleLabel, then a VerticalPosts that holds the posts after withLogInfo and the caller's
 * addLogIfNeeded step. writeToParcel and CREATOR must use the same field order: view, title,
 * subtitle, the three colors as raw longs, the post count, then each PostSummary.
 */
package com.telletix.locari.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.telletix.locari.data.model.PostData
import com.telletix.locari.data.model.response.ListPostSummarySerializer
import com.telletix.locari.data.model.response.PostSummary
import com.telletix.locari.data.model.toPostData
import com.telletix.locari.data.model.withLogInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.ColorSerializer

@SerialName("carousel_posts")
@kotlinx.serialization.Serializable
data class CarouselPosts(
    override val view: String,
    override val title: String,
    override val subtitle: String,
    @SerialName("bg_color")
    @kotlinx.serialization.Serializable(with = ColorSerializer::class)
    override val backgroundColor: Color,
    @SerialName("title_text_color")
    @kotlinx.serialization.Serializable(with = ColorSerializer::class)
    override val titleColor: Color,
    @SerialName("subtitle_text_color")
    @kotlinx.serialization.Serializable(with = ColorSerializer::class)
    override  val subtitleColor: Color,
    @Serializable(with = ListPostSummarySerializer::class)
    val posts: List<PostSummary>,
) : TopSection(), SectionHasTitle {
    /**
     * sendされているposts型からUI用のposts型に変換
     */
    override suspend fun convert(page: Int, addLogIfNeeded: suspend (List<PostData>) -> List<PostData>): List<TopSectionData> {
        // With no posts the result is an empty list, so neither the title nor an empty post block
        // is produced.
        return if(posts.isNotEmpty()) {
            mutableListOf<TopSectionData>().apply {
                // タイトル
                val titleLabel = TitleLabel(
                    title = title,
                    subtitle = subtitle,
                    bgColor = backgroundColor,
                    titleColor = titleColor,
                    subtitleColor = subtitleColor,
                    paddingTop = 24.dp
                )
                add(titleLabel)

                // The section name "carousel_posts" and the page number go to withLogInfo before
                // the caller's addLogIfNeeded has the final say on the list.
                val logAddedPosts = posts.toPostData().withLogInfo(
                    pageSection = "carousel_posts",
                    page = page,
                )
                // コンテンツ
                val verticalPosts = VerticalPosts(
                    postDataList = addLogIfNeeded(logAddedPosts),
                    bgColor = backgroundColor
                )
                add(verticalPosts)
            }
        }else {
            emptyList()
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarouselPosts> = object : Parcelable.Creator<CarouselPosts> {
            override fun createFromParcel(parcel: Parcel) : CarouselPosts {
                // Reads must mirror writeToParcel exactly, and each !! throws NullPointerException
                // if a string comes back null.
                return CarouselPosts(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, Color(parcel.readLong().toULong()), Color(parcel.readLong().toULong()), Color(parcel.readLong().toULong()),
                    parcel.readInt().let { count ->
                        ArrayList<PostSummary>(count).apply {
                            // The count read just before sizes the list, and each PostSummary
                            // reads its own fields in turn, so a count of 3 reads three entries.
                            repeat(count) {
                                add(PostSummary.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<CarouselPosts?> {
                return arrayOfNulls(
                    size
                )
            }
        }
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        (0).run {
            parcel.writeString(view)
            parcel.writeString(title)
            parcel.writeString(subtitle)
            // Color's 64-bit ULong value is stored as a signed long with the same bits, and
            // createFromParcel converts it back with toULong.
            parcel.writeLong(backgroundColor.value.toLong())
            parcel.writeLong(titleColor.value.toLong())
            parcel.writeLong(subtitleColor.value.toLong())
            // The size goes first so createFromParcel knows how many PostSummary entries follow.
            parcel.writeInt(posts.size)
            posts.forEachIndexed { _, v ->
                v.writeToParcel(parcel, flags)
            }
        }
    }
}
