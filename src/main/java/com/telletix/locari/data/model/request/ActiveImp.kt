/*
 * Holds one record for a request that kotlinx.serialization can serialize and Android can pass as
 * a Parcelable. Only frame is required. Each secondary constructor fills one group of fields and
 * leaves the other group null.
 */
package com.telletix.locari.data.model.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Serialized keys are the snake_case property names exactly as written.
 */
@Serializable
@Parcelize
data class ActiveImp(
    val post_campaign_id: Long? = null,
    val post_id: Long? = null,
    val position: Int? = null,
    val frame: String,
    val network: String? = null,
    val ad_id: String? = null,
    val rpc: Int? = null
) : Parcelable {
    /**
     * Sets the post fields and leaves network, ad_id and rpc null.
     */
    constructor(post_campaign_id: Long?, post_id: Long?, position: Int?, frame: String) : this(
        post_campaign_id = post_campaign_id,
        post_id = post_id,
        position = position,
        frame = frame,
        network = null,
        ad_id = null,
        rpc = null
    )

    /**
     * Sets the network fields and leaves both ids null. Here network must be non-null, though the
     * class allows null.
     */
    constructor(
        frame: String,
        network: String,
        ad_id: String?,
        position: Int?,
        rpc: Int?
    ) : this(
        post_campaign_id = null,
        post_id = null,
        position = position,
        frame = frame,
        network = network,
        ad_id = ad_id,
        rpc = rpc
    )
}
