/*
 * Holds a coupon's content read from JSON: content_type maps to type and is non-null, while
 * redirect_url and picture may be null; Serializable with a fixed version id.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.telletix.locari.data.model.common.Picture
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CouponContent(
        @Json(name = "content_type") val type: String,
        @Json(name = "redirect_url") val redirectUrl: String?,
        val picture: Picture?
) : Serializable {
    companion object {
        private const val serialVersionUID = -5286871L
    }
}
