/*
 * Base for top-section variants decoded from JSON, where the "view" key picks the subclass.
 */
package com.telletix.locari.data.model.common

import android.os.Parcelable
import androidx.annotation.Keep
import com.telletix.locari.data.model.PostData
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Keep
@Serializable
@JsonClassDiscriminator("view")
sealed class TopSection: Parcelable {
    abstract val view: String
    /**
     * Each variant turns itself into display items, given its position and a suspending transform
     * over post lists.
     */
    abstract suspend fun convert(
        position: Int,
        transform: suspend (List<PostData>) -> List<PostData>,
    ): List<TopSectionData>
}
