/*
 * Holds a view's type string and title flag, which kotlinx.serialization can decode and an Android
 * Parcel can carry. writeToParcel and CREATOR must handle the same fields in the same order.
 */
package com.telletix.locari.data.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import app.post.model.ArticleViewType

@Serializable
data class View(
    val type: String,
    val show_title: Boolean
) : Parcelable {
    /**
     * Converts the raw type string to an ArticleViewType on each call; the string itself is what
     * gets serialized and parceled.
     */
    fun type(): ArticleViewType {
        return ArticleViewType.fromViewType(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        // The Boolean is stored as an Int, with true written as 1 and false as 0.
        out.writeInt(if (show_title) 1 else 0)
    }

    companion object {

        @JvmField
        @Suppress("unused") // Accessed via reflection.
                val CREATOR = object : Parcelable.Creator<View> {

            override fun createFromParcel(parcel: Parcel): View {
                // Reads in the order writeToParcel wrote; a null string throws here.
                val type = parcel.readString()!!
                // Any nonzero Int is read back as true.
                val showTitle = parcel.readInt() != 0
                return View(type = type, show_title = showTitle)
            }

            override fun newArray(size: Int): Array<View?> {
                return arrayOfNulls(size)
            }
        }
    }
}
