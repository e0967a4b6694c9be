/*
 * Holds optional link strings from a JSON response, each defaulting to null, with two fields
 * mapped from snake_case keys.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Links(
    val self: String? = null,
    @Json(name = "next_page")
    val nextPage: String? = null,
    val coupons: String? = null,
    @Json(name = "coupon_supplier_brands")
    val couponSupplierBrands: String? = null,
) : Serializable {

    companion object {
        /**
         * Pins the Java serialization version id instead of letting it be computed from the class
         * shape.
         */
        private const val serialVersionUID: Long = 0L - 107L
    }
}
