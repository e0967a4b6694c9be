/*
 * Feeds Compose previews four Writer variants built from one SAMPLE by copy. Together they cover
 * each combination of follow state and short or long admin name.
 */
package com.telletix.locari.data.model.common

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class PreviewWriterProvider : PreviewParameterProvider<Writer> {
    override val values: Sequence<Writer>
        get() {
            // Previews receive the variants in this order; each copy changes only the named fields
            // and keeps the rest of SAMPLE, including both pictures.
            return sequenceOf(
                SAMPLE,
                SAMPLE.copy(isFollow = true),
                SAMPLE.copy(admin = "samplemediasamplemediasamplemediasamplemediasamplemediasamplemediasamplemediasamplemedia"),
                SAMPLE.copy(admin = "samplemediasamplemediasamplemediasamplemediasamplemediasamplemediasamplemediasamplemedia", isFollow = true),
            )
        }

    companion object {
        /**
         * createdAt and updatedAt are both 1L, and the cover picture has a single 719 by 160
         * version; the profile picture comes from PreviewWriterMediaProvider.SAMPLE.
         */
        val SAMPLE = Writer(
            adminUserId = 4948L,
            clientKey = "5a362572-2b53-4210-8724-ae6db713cf0c",
            admin = "samplemedia",
            selfIntroduction = "samplemediaは、はたらく女性が「もっと日常を便利にしたい」を見つけるために、信頼できる情報・ノウハウ・コツを提案する生活情報メディアです。\r\n\r\n日々の生活をもっと賢く・効率的に過ごせるコンテンツであなたの生活を応援していきます。他では読めない samplemedia の充実したコンテンツをぜひチェックしにいらしてください。\r\n",
            isFollow = false,
            createdAt = 1L,
            updatedAt = 1L,
            profilePicture = Picture(listOf(PreviewWriterMediaProvider.SAMPLE)),
            coverPicture = Picture(listOf(
                Media(
                    type = "image",
                    versions = MediaVersions(
                        w719h160 = MediaVersion(
                            width = 719,
                            height = 160,
                            original = "https://cdn.media.example/upload/admin_user_cover_picture/w719h160_b0b42caa56afff1f2dca3ebc7886251edd5f353bf3bf61cb8ccc65e6b6ff3e8f.jpg"
                        )
                    )
                )
            ))
        )
    }
}
