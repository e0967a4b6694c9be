/*
 * Holds a single PostData as a top-section row, exposing it as a one-element postDataList.
 */
package com.telletix.locari.data.model.common

import android.os.Parcelable
import com.telletix.locari.data.model.PostData
import kotlinx.parcelize.Parcelize

@Parcelize
data class BannerPost(val postData: PostData) : TopSectionData(), TopSectionHasPost, Parcelable {
    override val postDataList: List<PostData>
        get() = listOf(postData)
}
