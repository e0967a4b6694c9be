/*
 * Wraps one CouponContent under the JSON key coupon_content, and supports Java serialization with
 * a fixed version ID.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CouponContentRoot(
        @Json(name = "coupon_content") val couponContent: CouponContent) : Serializable {
    companion object {
        private const val serialVersionUID = -3800062L
    }
}
