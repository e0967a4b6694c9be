/*
 * Describes one coupon tab with a hash, name, cover picture and type string. couponCategory,
 * couponSupplierBrand and couponTag are nullable, so a tab can carry any of them or none, and
 * Moshi generates its JSON adapter.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.telletix.locari.data.model.common.Picture
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CouponTab(
    val hash: String,
    val name: String,
    @Json(name = "cover_picture")
    val coverPicture: Picture,
    val type: String,
    @Json(name = "coupon_category")
    val couponCategory: CouponCategory?,
    @Json(name = "coupon_supplier_brand")
    val couponSupplierBrand: CouponSupplierBrand?,
    @Json(name = "coupon_tag")
    val couponTag: CouponTag?,
) : Serializable {
    companion object {
        private const val serialVersionUID = -15005L
    }
}
