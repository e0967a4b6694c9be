/*
 * Decodes one page of top sections, reading the page number from current_page.
 */
package com.telletix.locari.data.model.response

import com.telletix.locari.data.model.common.TopSection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SectionsResponse(

    @SerialName("current_page")
    val currentPage: Int,
    val sections: List<Inner>
) {

    /**
     * Each list entry is an object that wraps its TopSection under the key section.
     */
    @Serializable
    data class Inner(
        val section: TopSection
    )
}
