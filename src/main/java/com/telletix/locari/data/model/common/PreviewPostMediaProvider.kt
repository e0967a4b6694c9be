/*
 * Supplies Compose previews with one fixed image Media sample. Its versions cover four sizes, each
 * with an original address and a webp address.
 */
package com.telletix.locari.data.model.common

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class PreviewPostMediaProvider : PreviewParameterProvider<Media> {
    /**
     * This is a getter, so each read builds a new sequence, but every sequence yields the same
     * single SAMPLE instance.
     */
    override val values: Sequence<Media>
        get() = sequenceOf(SAMPLE)

    companion object {
        // SAMPLE is created once in the companion and shared by every read of values. Only w640 is
        // non-square at 640 by 450, while r150, r250 and r700 each list equal width and height.
        val SAMPLE = Media(
            type = "image",
            versions = MediaVersions(
                w640 = MediaVersion(
                    width = 640,
                    height = 450,
                    original = "https://cdn.media.example/upload/post_element/picture/11396574/w640_thumbnail.jpg",
                    webp = "https://cdn.media.example/upload/post_element/picture/11396574/w640_webp.webp",
                ),
                r150 = MediaVersion(
                    width = 150,
                    height = 150,
                    original = "https://cdn.media.example/upload/post_element/picture/11396574/r150_thumbnail.jpg",
                    webp = "https://cdn.media.example/upload/post_element/picture/11396574/r150_webp.webp",
                ),
                r250 = MediaVersion(
                    width = 250,
                    height = 250,
                    original = "https://cdn.media.example/upload/post_element/picture/11396574/r250_thumbnail.jpg",
                    webp = "https://cdn.media.example/upload/post_element/picture/11396574/r250_webp.webp",
                ),
                r700 = MediaVersion(
                    width = 700,
                    height = 700,
                    original = "https://cdn.media.example/upload/post_element/picture/11396574/r700_thumbnail.jpg",
                    webp = "https://cdn.media.example/upload/post_element/picture/11396574/r700_webp.webp",
                )
            )
        )
    }
}
