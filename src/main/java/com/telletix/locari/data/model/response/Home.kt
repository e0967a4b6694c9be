/*
 * Holds home data read from JSON: an optional ad-hiding flag, an optional sponsor name and
 * required custom_colors, the only reassignable property.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonClass
import com.telletix.locari.data.model.common.CustomColors
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Home(
    val hide_ads: Boolean?,
    val sponsor_name: String?,
    var custom_colors: CustomColors
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -59L
    }
}
