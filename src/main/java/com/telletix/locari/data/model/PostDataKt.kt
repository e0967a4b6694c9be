/*
 * Converts posts and post summaries into PostData and stamps logging fields onto lists of them.
 */
@file:JvmName("PostDataKt")

package com.telletix.locari.data.model

import com.telletix.locari.data.model.response.PostSummary

/**
 * Sets only the read flag; the index, the view and the logging fields keep their defaults.
 */
fun Post.toPostData(isAlreadyRead: Boolean = false) =
    PostData(
        post = nullable(),
        isAlreadyRead = isAlreadyRead,
    )

fun PostSummary.toPostData() =
    PostData(
        post = post,
        index = index,
        view = view,
    )

fun List<PostSummary>.toPostData() = map { it.toPostData() }

/**
 * Mutates and returns the same instances rather than copies. A null section becomes "default";
 * with offset 20 the first item gets position 21.
 */
fun List<PostData>.withLogInfo(
    pageSection: String? = null,
    page: Int? = null,
    positionOffset: Int = 0,
): List<PostData> =
    mapIndexed { position, postData ->
        postData.apply {
            this.pageSection = pageSection ?: "default"
            this.page = page
            // positions are 1-based
            this.position = position + 1 + positionOffset
        }
    }
