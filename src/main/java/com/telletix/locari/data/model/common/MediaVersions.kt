/*
 * Holds up to seventeen optional MediaVersion entries and makes them both kotlinx-serializable and
 * Android Parcelable through hand-written parcel code. writeToParcel emits, for each field in
 * declaration order, an int presence flag followed by that entry's own parcel data, and CREATOR
 * reads the same sequence back field by field. The writer and reader share no state, but they must
 * agree exactly on field order. Adding, removing or reordering a field on only one side shifts
 * every later read onto the wrong bytes. Each present entry is rebuilt through MediaVersion's own
 * creator, so MediaVersion must itself be Parcelable.
 */
package com.telletix.locari.data.model.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

/**
 * Every field defaults to null, so when decoding, a key that is absent from the serialized input
 * takes that default. JSON keys follow the property names, and the parcel layout below is
 * independent of them.
 */
@Serializable
data class MediaVersions(
    val w160: MediaVersion? = null,
    val w213: MediaVersion? = null,
    val w250: MediaVersion? = null,
    val w414: MediaVersion? = null,
    val r60: MediaVersion? = null,
    val r120: MediaVersion? = null,
    val r150: MediaVersion? = null,
    val r250: MediaVersion? = null,
    val r160: MediaVersion? = null,
    val r185: MediaVersion? = null,
    val r310: MediaVersion? = null,
    val r700: MediaVersion? = null,
    val w640: MediaVersion? = null,
    val w750: MediaVersion? = null,
    val w1026: MediaVersion? = null,
    val w1242: MediaVersion? = null,
    val fallback: MediaVersion? = null,
) : Parcelable {

    /**
     * Zero declares no special content flags for this object itself; nested entries are written
     * through their own writeToParcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, with only w250 and fallback set, the output is 0, 0, 1 followed by the w250
     * data, then thirteen zeros for w414 through w1242, then 1 followed by the fallback data. That
     * gives seventeen flags in total.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (w160 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Writes straight into the same parcel with no length prefix, so the reader must
            // consume exactly what MediaVersion writes before it reads the next flag.
            w160.writeToParcel(out, flags)
        }
        if (w213 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            w213.writeToParcel(out, flags)
        }
        if (w250 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            w250.writeToParcel(out, flags)
        }
        if (w414 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            w414.writeToParcel(out, flags)
        }
        if (r60 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            r60.writeToParcel(out, flags)
        }
        if (r120 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            r120.writeToParcel(out, flags)
        }
        if (r150 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            r150.writeToParcel(out, flags)
        }
        if (r250 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            r250.writeToParcel(out, flags)
        }
        // r160 is written after r250 because the order follows the declarations, not the numbers
        // in the names. The reader keeps the same order when it reads r160 after r250.
        if (r160 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            r160.writeToParcel(out, flags)
        }
        if (r185 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            r185.writeToParcel(out, flags)
        }
        if (r310 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            r310.writeToParcel(out, flags)
        }
        if (r700 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            r700.writeToParcel(out, flags)
        }
        if (w640 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            w640.writeToParcel(out, flags)
        }
        if (w750 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            w750.writeToParcel(out, flags)
        }
        if (w1026 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            w1026.writeToParcel(out, flags)
        }
        if (w1242 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            w1242.writeToParcel(out, flags)
        }
        // fallback is written last and receives the same flags as every other entry.
        if (fallback == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            fallback.writeToParcel(out, flags)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android's Parcel looks
         * up a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MediaVersions> = object : Parcelable.Creator<MediaVersions> {
            // Kotlin evaluates the named arguments in the order they are written at the call site,
            // and they are listed here in the writer's order, so each flag is read right before
            // its own entry. Any nonzero flag counts as present.
            override fun createFromParcel(parcel: Parcel): MediaVersions {
                return MediaVersions(
                    w160 = if (parcel.readInt() != 0) {
                        // parcelableCreator obtains MediaVersion's Parcelable.Creator by its
                        // reified type. That creator reads the entry from the parcel's current
                        // position.
                        parcelableCreator<MediaVersion>().createFromParcel(parcel)
                    } else null,
                    w213 = if (parcel.readInt() != 0) {
                        parcelableCreator<MediaVersion>().createFromParcel(parcel)
                    } else null,
                    w250 = if (parcel.readInt() != 0) {
                        parcelableCreator<MediaVersion>().createFromParcel(parcel)
                    } else null,
                    w414 = if (parcel.readInt() != 0) {
                        parcelableCreator<MediaVersion>().createFromParcel(parcel)
                    } else null,
                    r60 = if (parcel.readInt() != 0) {
                        parcelableCreator<MediaVersion>().createFromParcel(parcel)
                    } else null,
                    r120 = if (parcel.readInt() != 0) {
                        parcelableCreator<MediaVersion>().createFromParcel(parcel)
                    } else null,
                    r150 = if (parcel.readInt() != 0) {
                        parcelableCreator<MediaVersion>().createFromParcel(parcel)
                    } else null,
                    r250 = if (parcel.readInt() != 0) {
                        parcelableCreator<MediaVersion>().createFromParcel(parcel)
                    } else null,
                    r160 = if (parcel.readInt() != 0) {
                        parcelableCreator<MediaVersion>().createFromParcel(parcel)
                    } else null,
                    r185 = if (parcel.readInt() != 0) {
                        parcelableCreator<MediaVersion>().createFromParcel(parcel)
                    } else null,
                    r310 = if (parcel.readInt() != 0) {
                        parcelableCreator<MediaVersion>().createFromParcel(parcel)
                    } else null,
                    r700 = if (parcel.readInt() != 0) {
                        parcelableCreator<MediaVersion>().createFromParcel(parcel)
                    } else null,
                    w640 = if (parcel.readInt() != 0) {
                        parcelableCreator<MediaVersion>().createFromParcel(parcel)
                    } else null,
                    w750 = if (parcel.readInt() != 0) {
                        parcelableCreator<MediaVersion>().createFromParcel(parcel)
                    } else null,
                    w1026 = if (parcel.readInt() != 0) {
                        parcelableCreator<MediaVersion>().createFromParcel(parcel)
                    } else null,
                    w1242 = if (parcel.readInt() != 0) {
                        parcelableCreator<MediaVersion>().createFromParcel(parcel)
                    } else null,
                    fallback = if (parcel.readInt() != 0) {
                        parcelableCreator<MediaVersion>().createFromParcel(parcel)
                    } else null
                )
            }

            // The Parcelable contract calls this to allocate typed arrays. Every slot starts as
            // null.
            override fun newArray(size: Int): Array<MediaVersions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
