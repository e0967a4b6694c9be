/*
 * A titled section of post collections, decoded from JSON with its three colors converted by
 * ColorSerializer. It can also be passed through a Parcel. convert turns it into two display rows:
 * a title label, then a row holding every collection. Both rows share the section's background
 * color. writeToParcel and CREATOR must use the same field order: three strings, three colors as
 * longs, a count, then each wrapper.
 */
package com.telletix.locari.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.telletix.locari.data.model.PostData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.ColorSerializer
import kotlinx.parcelize.parcelableCreator

@Serializable
@SerialName("carousel_post_collections")
data class CarouselPostCollections(
    override val view: String,
    override val title: String,
    override val subtitle: String,
    @SerialName("bg_color")
    @Serializable(with = ColorSerializer::class)
    override val backgroundColor: Color,
    @SerialName("title_text_color")
    @Serializable(with = ColorSerializer::class)
    override val titleColor: Color,
    @SerialName("subtitle_text_color")
    @Serializable(with = ColorSerializer::class)
    override val subtitleColor: Color,
    @SerialName("post_collections")
    val collections: List<PostCollectionWrapper>,
) : TopSection(), SectionHasTitle {
    override suspend fun convert(
        userId: Int,
        getResources: suspend (List<PostData>) -> List<PostData>
    ): List<TopSectionData> {
        // An empty collection list yields no rows, so the title is dropped as well.
        if (collections.isEmpty()) return emptyList()
        return mutableListOf<TopSectionData>().apply {
            // The title row is added first and gets 24.dp of top padding.
            add(
                TitleLabel(
                    title = title,
                    subtitle = subtitle,
                    titleColor = titleColor,
                    subtitleColor = subtitleColor,
                    bgColor = backgroundColor,
                    paddingTop = 24.dp
                )
            )

            add(
                Collections(
                    collections = collections.map { it.collection },
                    bgColor = backgroundColor,
                )
            )
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(view)
        out.writeString(title)
        out.writeString(subtitle)
        // Color.value is a ULong, and toLong keeps the same 64 bits. A value above Long.MAX_VALUE
        // is written as a negative long and restored unchanged by toULong in CREATOR.
        out.writeLong(backgroundColor.value.toLong())
        out.writeLong(titleColor.value.toLong())
        out.writeLong(subtitleColor.value.toLong())
        // The count goes before the items so the reader knows how many wrappers follow and can
        // size its list.
        out.writeInt(collections.size)
        for (item in collections) {
            item.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarouselPostCollections> {
            override fun createFromParcel(`in`: Parcel): CarouselPostCollections {
                // Strings are read back in the order writeToParcel wrote them.
                val view = `in`.readString()!!
                val title = `in`.readString()!!
                val subtitle = `in`.readString()!!
                // Each color is stored as the raw bits of its packed value and rebuilt from them.
                val backgroundColor = Color(`in`.readLong().toULong())
                val titleColor = Color(`in`.readLong().toULong())
                val subtitleColor = Color(`in`.readLong().toULong())
                val size = `in`.readInt()
                val collections = ArrayList<PostCollectionWrapper>(size)
                for (i in 0..<size) {
                    // Each wrapper is rebuilt by the creator that parcelableCreator finds for
                    // PostCollectionWrapper, mirroring item.writeToParcel.
                    collections.add(parcelableCreator<PostCollectionWrapper>().createFromParcel(`in`))
                }
                return CarouselPostCollections(
                    view = view,
                    title = title,
                    subtitle = subtitle,
                    backgroundColor = backgroundColor,
                    titleColor = titleColor,
                    subtitleColor = subtitleColor,
                    collections = collections,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CarouselPostCollections>(size)
        }
    }
}
