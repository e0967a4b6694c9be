/*
 * Supplies Compose previews with one square image Media sample given at sizes 60 and 120;
 * PreviewWriterProvider reuses this SAMPLE as a writer's profile picture.
 */
package com.telletix.locari.data.model.common

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class PreviewWriterMediaProvider : PreviewParameterProvider<Media> {
    override val values: Sequence<Media>
        get() = sequenceOf(SAMPLE)

    companion object {
        // Unlike the post media sample, neither version here passes a webp address, only an
        // original one.
        val SAMPLE = Media(
            type = "image",
            versions = MediaVersions(
                r60 = MediaVersion(
                    width = 60,
                    height = 60,
                    original = "https://cdn.media.example/upload/admin_user_profile_picture/r60_c3e2f137b837e97f3d158372c66bce5ba1124a797d9b82c83672c2af15f80110.png"
                ),
                r120 = MediaVersion(
                    width = 120,
                    height = 120,
                    original = "https://cdn.media.example/upload/admin_user_profile_picture/r120_c3e2f137b837e97f3d158372c66bce5ba1124a797d9b82c83672c2af15f80110.png"
                )
            ),
        )
    }
}
