/*
 * Lists the anchor positions a cover can use. Each is parcelled by its constant name and shown by
 * its serial name. serialName uses reflection to read a @SerialName annotation on the constant and
 * otherwise falls back to the constant name; toString and get both depend on it.
 */
package com.telletix.locari.data.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = CoverPositionSerializer::class)
enum class CoverPosition : Parcelable {
    CENTER,
    TOP,
    RIGHT,
    LEFT,
    BOTTOM,
    ;

    val serialName: String
        get() {
            // getField finds the static field behind this constant. No constant here carries
            // @SerialName, so each serialName equals name.
            val field = this::class.java.getField(name)
            return field.getAnnotation(SerialName::class.java)?.value ?: name
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun toString() = serialName

    companion object {
        @JvmField
        val CREATOR: Creator<CoverPosition> = object : Creator<CoverPosition> {
            // Parcels hold name, not serialName, so valueOf needs an exact match. A null string
            // throws.
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<CoverPosition>(size)
        }

        fun get(name: String): CoverPosition {
            // Unknown names map to CENTER. For example, get("MIDDLE") returns CENTER.
            return values().find { it.serialName == name } ?: CENTER
        }
    }
}
