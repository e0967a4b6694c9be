/*
 * Single-key wrapper that holds the coupon under a JSON "coupon" key, with a generated Moshi
 * adapter.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CouponRoot(
    val coupon: Coupon,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -61
    }
}
