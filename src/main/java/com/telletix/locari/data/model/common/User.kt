/*
 * Serializable, Parcelable account user whose snake_case property names are its JSON keys; only
 * nickname may be missing or null.
 */
package com.telletix.locari.data.model.common

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Keep
@Parcelize
@Serializable
data class User(
    val id: Long,
    val nickname: String? = null,
    val email: String,
    val can_send_email: Boolean,
    val is_confirmed: Boolean,
) : Parcelable
