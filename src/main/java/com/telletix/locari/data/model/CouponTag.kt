/*
 * Models a coupon tag with a required id and name; _links maps to links, which defaults to Links()
 * when it is absent from the JSON.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CouponTag(
    val id: Long,
    val name: String,
    @Json(name = "_links")
    val links: Links = Links()
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -109L
    }
}
