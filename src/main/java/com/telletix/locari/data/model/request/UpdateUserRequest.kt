/*
 * Request model for updating a user that can be serialized and also passed between Android
 * components as a Parcelable.
 */
package com.telletix.locari.data.model.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so any subset may be set.
 */
@Serializable
@Parcelize
data class UpdateUserRequest constructor(
    val auth_token: String? = null,
    val registration_id: String? = null,
    val email: String? = null,
    val password: String? = null,
    val can_send_email: Boolean? = null
) : Parcelable
