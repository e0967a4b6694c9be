/*
 * Describes a coupon category by id and name plus its _links object, which falls back to Links()
 * when omitted; Serializable with a fixed version id.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CouponCategory(
        val id: Long,
        val name: String,
        @Json(name = "_links") val links: Links = Links()
) : Serializable {
    companion object {
        private const val serialVersionUID = -7311756L
    }
}
