/*
 * Supplies Compose preview PostData: one per PreviewPostProvider variant, plus one ad video case.
 */
package com.telletix.locari.data.model

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class PreviewPostDataProvider : PreviewParameterProvider<PostData> {
    override val values: Sequence<PostData>
        get() = SAMPLE.run {
            // Single-item sequence, so flatMap yields one copy of SAMPLE per post variant.
            sequenceOf(this)
                .flatMap { post -> PreviewPostProvider().values.map { post.copy(post = it) } }
                .plus(copy(post = PreviewPostProvider.SAMPLE.copy(is_ad = true), isVideo = true))
        }

    companion object {
        val SAMPLE = PostData(PreviewPostProvider.SAMPLE)
    }
}
