/*
 * Wraps one required CouponTab under the JSON key coupon_feed_tab; serialVersionUID fixes its Java
 * serialization identity.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CouponTabRoot(
    @Json(name = "coupon_feed_tab")
    val couponTab: CouponTab
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -29183L
    }
}
