/*
 * Wraps a list of ActiveImp records into one serializable, parcelable request body.
 */
package com.telletix.locari.data.model.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ActiveImpSendRequest(
    val imps: List<ActiveImp>
): Parcelable
