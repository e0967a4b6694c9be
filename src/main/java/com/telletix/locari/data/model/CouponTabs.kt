/*
 * Holds the list of tab wrappers from coupon_feed_tabs and the _links object; links falls back to
 * a default Links() when the JSON omits it.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CouponTabs(
    @Json(name = "coupon_feed_tabs")
    val couponFeedTabs: List<CouponTabRoot>,
    @Json(name = "_links")
    val links: Links = Links()
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -17804L
    }
}
