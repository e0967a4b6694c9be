/*
 * Models a list response in which each entry wraps one brand; _links falls back to an empty
 * Links() when the JSON omits it.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CouponSupplierBrands(
    @Json(name = "coupon_supplier_brands")
    val couponSupplierBrands: List<CouponSupplierBrandRoot>,
    @Json(name = "_links")
    val links: Links = Links(),
) : Serializable {
    companion object {
        private const val serialVersionUID = -7202548L
    }
}
