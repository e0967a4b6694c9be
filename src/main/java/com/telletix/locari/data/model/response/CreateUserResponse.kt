/*
 * Response model that carries a User together with an auth token.
 */
package com.telletix.locari.data.model.response

import android.os.Parcelable
import com.telletix.locari.data.model.common.User
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both fields have no default and are non-null, so decoding fails if either is missing.
 */
@Serializable
@Parcelize
data class CreateUserResponse(
    val user: User,
    val auth_token: String
) : Parcelable
