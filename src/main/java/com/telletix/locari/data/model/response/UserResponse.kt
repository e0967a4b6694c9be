/*
 * Wraps a single User for serialization and parcelling, handing both directions to User's own
 * Parcelable code so the response adds no bytes of its own.
 */
package com.telletix.locari.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.telletix.locari.data.model.common.User
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class UserResponse(
    val user: User
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserResponse> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // User's fields go straight into this parcel with nothing around them, so createFromParcel
        // must hand the same position to parcelableCreator<User>().
        user.writeToParcel(out, flags)
    }

    class Creator: Parcelable.Creator<UserResponse> {
        override fun createFromParcel(parcel: Parcel): UserResponse {
            // parcelableCreator resolves User's CREATOR, which must consume exactly what
            // User.writeToParcel wrote so that any data written after it in the same parcel still
            // lines up.
            return UserResponse(
                parcelableCreator<User>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UserResponse?> {
            return arrayOfNulls(size)
        }
    }
}
