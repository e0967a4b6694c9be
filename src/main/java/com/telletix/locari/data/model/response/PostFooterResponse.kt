/*
 * A post's footer sections, decoded as a list in the JSON's order.
 */
package com.telletix.locari.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PostFooterResponse(
    val sections: List<PostFooterSection>,
)
