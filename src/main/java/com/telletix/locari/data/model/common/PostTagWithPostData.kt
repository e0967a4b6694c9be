/*
 * Tag with an ad flag and full PostData list, parcelable only and not serializable.
 */
package com.telletix.locari.data.model.common

import android.os.Parcelable
import com.telletix.locari.data.model.PostData
import kotlinx.parcelize.Parcelize

@Parcelize
data class PostTagWithPostData(
    val id: Long,
    val name: String,
    val isAd: Boolean,
    val postDataList: List<PostData>,
) : Parcelable
