/*
 * Coupon supplier brand as read from JSON, with snake_case keys mapped by @Json; the supplier and
 * the geo-location URL may be null.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.telletix.locari.data.model.common.Picture
import java.io.Serializable

/**
 * links falls back to an empty Links() when "_links" is absent, which is why its adapter has a
 * defaults-constructor path.
 */
@JsonClass(generateAdapter = true)
data class CouponSupplierBrand(
    val id: Long,
    val name: String,
    @Json(name = "geo_location_url")
    val geoLocationUrl: String?,
    @Json(name = "coupon_supplier")
    val couponSupplier: CouponSupplier?,
    @Json(name = "logo_picture")
    val logoPicture: Picture,
    @Json(name = "_links")
    val links: Links = Links(),
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -3793
    }
}
