package com.telletix.locari.data.model

import app.post.model.AdType
import logging.Logger

fun Delivery?.getAdType(): AdType? {
    // No delivery means the post is not a delivered ad, so there is no type rather than a default.
    if (this == null) return null

    return when {
        // A delivery with no via at all counts as a locari ad, unlike an unrecognised via, which
        // falls to RFP.
        this.via == null -> AdType.LOCARI
        // The order of these checks decides which type wins when via lists more than one channel,
        // and RFP is checked before RFP_VIDEO. Because this is a substring check, a via containing
        // the RFP_VIDEO text also matches RFP whenever that text includes the RFP text.
        this.via.contains(AdType.RFP.toString()) -> AdType.RFP
        this.via.contains(AdType.RFP_VIDEO.toString()) -> AdType.RFP_VIDEO
        this.via.contains(AdType.ADMOB.toString()) -> AdType.ADMOB
        this.via.contains(AdType.LOCARI.toString()) -> AdType.LOCARI
        // No known channel listed: treated as RFP
        else -> AdType.RFP
    }
}

/**
 * Any missing id, is_video, is_ad, is_series, list or post_tags throws on the !!, and the post is
 * logged and dropped as null instead of crashing the caller.
 */
internal fun PostProvisionally.nullSafe(): Post? {
    return try {
        Post(
            id = id!!,
            title = title,
            description = description,
            annotation = annotation,
            published_at = published_at,
            script = script,
            is_video = is_video!!,
            is_ad = is_ad!!,
            is_series = is_series!!,
            favorited_count = favorited_count,
            updated_at = updated_at,
            redirect_url = redirect_url,
            original_url = original_url,
            editors_comment = editors_comment,
            writer = writer,
            cover = cover,
            custom_colors = custom_colors,
            post_category = post_category,
            list = list!!,
            post_tags = post_tags!!,
            callback_url = callback_url,
            delivery = delivery,
        )
    } catch (e: Throwable) {
        // Throwable is caught, so errors beyond the null checks are also logged and turned into
        // null.
        Logger.e(Exception("failed convert to Post", e))
        null
    }
}

/**
 * This is the inverse of nullSafe, so a Post round-trips unchanged through PostProvisionally.
 */
internal fun Post.nullable(): PostProvisionally {
    return PostProvisionally(
        id = id,
        title = title,
        description = description,
        annotation = annotation,
        published_at = published_at,
        script = script,
        is_video = is_video,
        is_ad = is_ad,
        is_series = is_series,
        favorited_count = favorited_count,
        updated_at = updated_at,
        redirect_url = redirect_url,
        original_url = original_url,
        editors_comment = editors_comment,
        writer = writer,
        cover = cover,
        custom_colors = custom_colors,
        post_category = post_category,
        list = list,
        post_tags = post_tags,
        callback_url = callback_url,
        delivery = delivery,
    )
}
