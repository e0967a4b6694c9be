/*
 * Wraps one CouponCategory under the key coupon_category, the element shape of the
 * coupon_categories list; Serializable with a fixed version id.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CouponCategoryRoot(
        @Json(name = "coupon_category") val couponCategory: CouponCategory
) : Serializable {
    companion object {
        private const val serialVersionUID = -61L
    }
}
