/*
 * Holds one CouponSupplierBrand read from the JSON key coupon_supplier_brand, as a Serializable
 * wrapper that Moshi parses and writes.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CouponSupplierBrandRoot(
    @Json(name = "coupon_supplier_brand")
    val couponSupplierBrand: CouponSupplierBrand,
) : Serializable {
    companion object {
        private const val serialVersionUID = -120L
    }
}
