/*
 * Carries an auth_token string as a Kotlin-serializable model that can also be passed through an
 * Android Parcel, where it is written and read back as one string.
 */
package com.telletix.locari.data.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class TokenResponse(val auth_token: String): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TokenResponse> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(auth_token)
    }

    class Creator: Parcelable.Creator<TokenResponse> {
        override fun createFromParcel(parcel: Parcel): TokenResponse {
            // A null string at this position makes !! throw instead of building a TokenResponse.
            return TokenResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TokenResponse?> {
            return arrayOfNulls(size)
        }
    }
}
