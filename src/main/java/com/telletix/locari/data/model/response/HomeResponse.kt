/*
 * Wraps the single required home object of the response.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeResponse(
    val home: Home
)
