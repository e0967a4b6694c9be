/*
 * Builds Compose preview variants of PostProvisionally from one fixed sample. Four ad and
 * favorite-count combinations are each crossed with every writer from PreviewWriterProvider, then
 * two shorter-title cases are appended. Values is a getter, so each access builds fresh sequences.
 */
package com.telletix.locari.data.model

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.PreviewPostMediaProvider
import com.telletix.locari.data.model.common.PreviewWriterProvider

class PreviewPostProvider : PreviewParameterProvider<PostProvisionally> {
    override val values: Sequence<PostProvisionally>
        get() = SAMPLE.run {
            // Inside run, copy acts on SAMPLE, so each case changes only the named fields.
            sequenceOf(
                this,
                copy(is_ad = true),
                copy(favorited_count = 99),
                copy(is_ad = true, favorited_count = 99),
            )
                .flatMap { post -> PreviewWriterProvider().values.map { post.copy(writer = it) } }
                .plus(
                    sequenceOf(
                        copy(title = "定番デニム"),
                        copy(title = "定番デニム", is_ad = true),
                    )
                )
        }

    companion object {
        /**
         * Fixed sample also used by PreviewPostDataProvider; nullable fields are mostly null and
         * post_tags is empty.
         */
        val SAMPLE = PostProvisionally(
            id = 3186484,
            title = "定番デニムは「ワイド」を選べば垢抜ける！おしゃれさんに学ぶ冬のデニムパンツコーデ",
            description = null,
            annotation = null,
            published_at = "2023-12-07 16:58:02",
            script = null,
            is_video = false,
            is_ad = false,
            is_series = false,
            favorited_count = 1094,
            updated_at = "2023-12-07 16:48:22",
            redirect_url = null,
            original_url = "https://partner.example/author/column/183479?utm_medium=link&utm_campaign=partner&utm_source=app",
            editors_comment = "アクティブ親子の普段着としておすすめなのが、ナイキのクラブフリース！今っぽいコーデが完成◎",
            writer = PreviewWriterProvider.SAMPLE,
            cover = Cover(
                position = CoverPosition.CENTER,
                media = listOf(PreviewPostMediaProvider.SAMPLE),
            ),
            custom_colors = CustomColors(
                gradient = listOf("#3d5d8b", "#9b9164"),
                contents = listOf("#f2faff"),
            ),
            list = ListData(null, cover = Cover(position = null)),
            post_tags = listOf(),
            callback_url = null,
            delivery = null,
        )
    }
}
