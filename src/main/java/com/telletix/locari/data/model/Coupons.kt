/*
 * Holds a list of CouponRoot read from the key coupons, which matches the property name, plus
 * _links, which defaults to Links() when not supplied.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Coupons(
    val coupons: List<CouponRoot>,
    @Json(name = "_links")
    val links: Links = Links()
): Serializable {
    companion object {
        private const val serialVersionUID: Long = -51L
    }
}
