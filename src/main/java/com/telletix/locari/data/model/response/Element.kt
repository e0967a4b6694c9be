/*
 * Element is a serializable record with mostly optional fields that is passed between Android
 * components through hand-written Parcel code. writeToParcel writes the fields in a fixed order,
 * putting an int flag of 0 or 1 before the nullable list and the nullable long.
 * Creator.createFromParcel reads them back in that same order, so both methods must always change
 * together.
 */
package com.telletix.locari.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.telletix.locari.data.model.common.Media
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class Element(
    val id: Long,
    val body: String? = null,
    val account_name: String? = null,
    val url: String? = null,
    val redirect_url: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val price: String? = null,
    val brand: String? = null,
    val media: List<Media>? = null,
    val code: String? = null,
    val post_picture_id: Long? = null
) : Parcelable {
    // Falls back to the plain url when no redirect url is set.
    val redirectUrl: String?
        get() = redirect_url ?: url

    override fun describeContents(): Int {
        return 0
    }

    /**
     * If the write order differs from createFromParcel, every value read after the mismatch lands
     * in the wrong field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(body)
        out.writeString(account_name)
        out.writeString(url)
        out.writeString(redirect_url)
        out.writeString(title)
        out.writeString(desc)
        out.writeString(price)
        out.writeString(brand)
        // A null list writes only 0, while an empty list writes 1 then 0 and reads back as an
        // empty list rather than null.
        if (media == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(media.size)
            // Each Media writes its own fields inline, so the reader must call parcelableCreator<Media>() the
            // same number of times.
            media.forEach { it.writeToParcel(out, flags) }
        }
        out.writeString(code)
        // A null id writes only the flag 0, so the reader reads a long only after it sees the flag
        // 1.
        if (post_picture_id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(post_picture_id)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Element> = Creator()
    }

    class Creator : Parcelable.Creator<Element> {
        override fun createFromParcel(parcel: Parcel): Element {
            return with(parcel) {
                Element(
                    id = readLong(),
                    body = readString(),
                    account_name = readString(),
                    url = readString(),
                    redirect_url = readString(),
                    title = readString(),
                    desc = readString(),
                    price = readString(),
                    brand = readString(),
                    media = if (readInt() == 0) null else readInt().let {
                        (0 until it).map {
                            // Each call reads one Media from the current parcel position, so items
                            // come back in their original list order.
                            parcelableCreator<Media>().createFromParcel(parcel)
                        }.toList()
                    },
                    code = readString(),
                    post_picture_id = if (readInt() == 0) null else readLong()
                )
            }
        }

        /**
         * All size slots start as null.
         */
        override fun newArray(size: Int): Array<out Element?> {
            return arrayOfNulls(size)
        }
    }
}
