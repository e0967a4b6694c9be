/*
 * Holds a list of CouponTagRoot under coupon_tags, plus _links, which falls back to an empty
 * Links() when not given. The list has no default.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CouponTags(
    @Json(name = "coupon_tags")
    val couponTags: List<CouponTagRoot>,
    @Json(name = "_links")
    val links: Links = Links()
): Serializable {
    companion object {
        private const val serialVersionUID: Long = -30L
    }
}
