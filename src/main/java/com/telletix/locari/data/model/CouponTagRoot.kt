/*
 * Wraps one CouponTag under the JSON key coupon_tag. The fixed serialVersionUID keeps
 * Java-serialized forms readable across builds.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CouponTagRoot(
    @Json(name = "coupon_tag")
    val couponTag: CouponTag
): Serializable {
    companion object {
        private const val serialVersionUID: Long = -11963L
    }
}
