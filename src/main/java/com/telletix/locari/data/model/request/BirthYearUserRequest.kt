/*
 * Wraps a birthday string in an outer request so it serializes as a nested unregistered_user
 * object, and lets both levels pass through Android Parcels. The outer class writes nothing of its
 * own, so the parcel holds just the one string.
 */
package com.telletix.locari.data.model.request

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class BirthYearUserRequest(
    val unregistered_user: Inner
) : Parcelable {
    @Serializable
    data class Inner(
        val birthday: String
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Inner> {
            /**
             * The !! throws on a null string here; a written Inner always supplies one, since
             * birthday is non-null.
             */
            override fun createFromParcel(parcel: Parcel) = Inner(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Inner>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(birthday)
        }
    }

    companion object CREATOR : Parcelable.Creator<BirthYearUserRequest> {
        /**
         * Reads the layout that writeToParcel produces by delegating to Inner, so the two sides
         * must change together.
         */
        override fun createFromParcel(parcel: Parcel) = BirthYearUserRequest(Inner.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<BirthYearUserRequest>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        unregistered_user.writeToParcel(dest, flags)
    }
}
