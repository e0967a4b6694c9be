/*
 * Holds a cover's position, media list, sources and vertical picture. It is read from JSON with
 * kotlinx.serialization and passed between Android components through a hand-written Parcelable.
 * writeToParcel and CREATOR.createFromParcel must stay in step. Each nullable field is written as
 * a 0/1 presence flag, each list then adds its size, and the reader consumes exactly the same
 * sequence in the same order.
 */
package com.telletix.locari.data.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.telletix.locari.data.model.common.Media
import com.telletix.locari.data.model.common.MediaVersion
import com.telletix.locari.data.model.common.Source
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class Cover(
    val position: CoverPosition? = null,
    val media: List<Media>? = null,
    val sources: List<Source>? = null,
    val vertical_picture: MediaVersion? = null,
) : Parcelable {
    /**
     * When position is absent, this falls back to CENTER, so callers never deal with null.
     */
    val coverPosition: CoverPosition
        get() = position ?: CoverPosition.CENTER

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 means null and nothing more is written for this field. Flag 1 means the value
        // follows.
        if (position == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            position.writeToParcel(dest, flags)
        }
        if (media == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size comes before the elements so the reader knows how many to read. An empty
            // list writes flag 1 and then size 0, and it reads back as an empty list, not as null.
            dest.writeInt(media.size)
            media.forEach { it.writeToParcel(dest, flags) }
        }
        if (sources == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sources.size)
            sources.forEach { it.writeToParcel(dest, flags) }
        }
        if (vertical_picture == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            vertical_picture.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Creator<Cover> = object : Creator<Cover> {
            override fun createFromParcel(source: Parcel): Cover {
                // The reads follow the write order exactly: position, media, sources, vertical
                // picture. If the order changes, every later field is misread.
                val position = if (source.readInt() == 0) {
                    null
                } else {
                    // Uses CoverPosition's own CREATOR, which reads back the enum name that its
                    // writeToParcel stored.
                    CoverPosition.CREATOR.createFromParcel(source)
                }
                val media = if (source.readInt() == 0) {
                    null
                } else {
                    // Rebuilds the list as an ArrayList from the count written earlier. A count
                    // that does not match the data throws off every field after it.
                    ArrayList(source.readInt().let { size ->
                        (0 until size).map { parcelableCreator<Media>().createFromParcel(source) }
                    })
                }
                val sources = if (source.readInt() == 0) {
                    null
                } else {
                    ArrayList(source.readInt().let { size ->
                        (0 until size).map { parcelableCreator<Source>().createFromParcel(source) }
                    })
                }
                val picture = if (source.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<MediaVersion>().createFromParcel(source)
                }
                return Cover(position, media, sources, picture)
            }

            override fun newArray(size: Int) = arrayOfNulls<Cover>(size)
        }
    }
}
