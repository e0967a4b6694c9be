/*
 * Describes a section that is deserialized from JSON under the "special_features_posts" type name
 * and holds a title block, four colors, an ad flag and a list of post summaries. convert turns the
 * section into display rows: a FutureTitleLabel header followed by a FeaturePosts row. Before they
 * reach that row, the posts are tagged with logging info and passed through the caller's translate
 * function. The section is also Parcelable, so writeToParcel and CREATOR must handle the fields in
 * the same order, with colors sent as raw 64-bit values and posts as a count followed by each
 * summary.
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

@Serializable
@SerialName("special_features_posts")
data class SpecialFeaturesPosts(
    override val view: String,
    override val title: String,
    override val subtitle: String,
    override val description: String,
    @SerialName("bg_color")
    @Serializable(with = ColorSerializer::class)
    override val backgroundColor: Color,
    @SerialName("title_text_color")
    @Serializable(with = ColorSerializer::class)
    override val titleColor: Color,
    @SerialName("subtitle_text_color")
    @Serializable(with = ColorSerializer::class)
    override val subtitleColor: Color,
    @SerialName("description_text_color")
    @Serializable(with = ColorSerializer::class)
    override val descriptionColor: Color,
    @SerialName("is_ad")
    val isAd: Boolean,
    @Serializable(with = ListPostSummarySerializer::class)
    val posts: List<PostSummary>,
) : TopSection(), SectionHasTitle, SectionHasDescription {

    override suspend fun convert(
        sectionPosition: Int,
        postTranslate: suspend (List<PostData>) -> List<PostData>
    ): List<TopSectionData> {
        // An empty post list yields no rows at all, so the header is hidden too; otherwise exactly
        // two rows come back, with the header first.
        return if (posts.isEmpty()) {
            emptyList()
        } else {
            mutableListOf<TopSectionData>().apply {
                add(
                    FutureTitleLabel(
                        title = title,
                        subtitle = subtitle,
                        desc = description,
                        bgColor = backgroundColor,
                        titleColor = titleColor,
                        subtitleColor = subtitleColor,
                        descColor = descriptionColor,
                        paddingTop = 24.dp,
                    )
                )
                // This tag is the same string as the class's SerialName and is handed to
                // withLogInfo together with sectionPosition.
                val targetSection = "special_features_posts"
                // The local posts shadows the property, but the right-hand side still reads the
                // property because the local is not yet in scope there.
                val posts = posts.toPostData().withLogInfo(targetSection, sectionPosition)
                add(
                    FeaturePosts(
                        postDataList = postTranslate(posts),
                        isAd = isAd,
                        bgColor = backgroundColor,
                        descColor = descriptionColor,
                    )
                )
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(view)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(description)
        // Color.value is a ULong, so toLong keeps all 64 bits, and createFromParcel reverses it
        // with toULong; each color round-trips unchanged.
        out.writeLong(backgroundColor.value.toLong())
        out.writeLong(titleColor.value.toLong())
        out.writeLong(subtitleColor.value.toLong())
        out.writeLong(descriptionColor.value.toLong())
        // The Boolean travels as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (isAd) 1 else 0)
        // The size comes before the summaries so the reader knows how many entries to read back.
        out.writeInt(posts.size)
        for (summary in posts) {
            summary.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SpecialFeaturesPosts> {
            override fun createFromParcel(parcel: Parcel): SpecialFeaturesPosts {
                // Fields are read in exactly the order writeToParcel wrote them, and each !!
                // throws if a string came back null.
                return SpecialFeaturesPosts(
                    view = parcel.readString()!!,
                    title = parcel.readString()!!,
                    subtitle = parcel.readString()!!,
                    description = parcel.readString()!!,
                    backgroundColor = Color(parcel.readLong().toULong()),
                    titleColor = Color(parcel.readLong().toULong()),
                    subtitleColor = Color(parcel.readLong().toULong()),
                    descriptionColor = Color(parcel.readLong().toULong()),
                    isAd = parcel.readInt() != 0,
                    posts = parcel.readInt().let { size ->
                        ArrayList<PostSummary>(size).apply {
                            // Each summary consumes its own fields from the parcel through
                            // PostSummary.CREATOR, so the summaries must be read in the same order
                            // they were written.
                            repeat(size) {
                                add(PostSummary.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                )
            }

            override fun newArray(size: Int): Array<SpecialFeaturesPosts?> {
                return arrayOfNulls(size)
            }
        }
    }
}
