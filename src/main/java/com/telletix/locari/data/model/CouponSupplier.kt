/*
 * Serializable supplier record with a numeric id and a name, read and written by a Moshi-generated
 * adapter.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CouponSupplier(
    val id: Long,
    val name: String,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -37
    }
}
