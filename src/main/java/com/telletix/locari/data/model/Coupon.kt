/*
 * Extension functions that turn coupon response models into the couponlist item types, by wrapping
 * or mapping their nested values.
 */
package com.telletix.locari.data.model

import couponlist.CouponItem
import couponlist.CouponSupplierBrandListItem
import couponlist.CouponTabListItem

/**
 * Unwraps each entry's coupon in order; an empty coupons list gives an empty list.
 */
fun Coupons.convertToCouponListItem(): List<CouponItem> = coupons.map {
    CouponItem(it.coupon)
}

fun Coupon.convertToCouponListItem(): CouponItem = CouponItem(this)

fun CouponSupplierBrands.convertToCouponListItem(): CouponSupplierBrandListItem =
    CouponSupplierBrandListItem(couponSupplierBrands.map { it.couponSupplierBrand })

fun CouponTabs.convertToCouponListItem(): CouponTabListItem =
    CouponTabListItem(couponFeedTabs.map { it.couponTab })
