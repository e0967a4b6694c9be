/*
 * Carries sign-up credentials plus optional flags, serializable with kotlinx and passable through
 * Parcels. writeToParcel and createFromParcel must keep the same order: email, password, the
 * nullable boolean, then two nullable strings.
 */
package com.telletix.locari.data.model.request

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CreateUserRequest(
    val email: String,
    val password: String,
    val can_send_email: Boolean? = null,
    val registration_id: String? = null,
    val ad_id: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CreateUserRequest> {
        /**
         * The two !! throw if an email or password slot is null, which the non-null writer never
         * produces.
         */
        override fun createFromParcel(parcel: Parcel): CreateUserRequest {
            return CreateUserRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                // A presence flag precedes the value; 0 means null.
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CreateUserRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(password)
        // Null writes [0], true writes [1, 1] and false writes [1, 0]; the reader checks the first
        // int before reading the second.
        if (can_send_email == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (can_send_email) 1 else 0)
        }
        // writeString accepts null and readString returns it, so these optional strings need no
        // presence flag.
        dest.writeString(registration_id)
        dest.writeString(ad_id)
    }
}
