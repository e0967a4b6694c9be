/*
 * Supplies Compose previews with sample post collections: one shared base instance and variants
 * derived from it by copy.
 */
package com.telletix.locari.data.model.response

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.PreviewPostMediaProvider

class PreviewPostCollectionProvider : PreviewParameterProvider<PostCollection> {

    companion object {
        /**
         * The base sample uses positional arguments, so their order must follow the PostCollection
         * constructor.
         */
        val SAMPLE = PostCollection(
            3186484,
            "定番デニムは「ワイド」を選べば垢抜ける！おしゃれさんに学ぶ冬のデニムパンツコーデ",
            "「月見バーガー」シリーズを期間限定で販売",
            false,
            "2023-12-07 16:48:22",
            listOf(PreviewPostMediaProvider.SAMPLE),
            CustomColors(
                gradient = listOf(
                    "#3d5d8b",
                    "#9b9164"
                ),
                textColors = listOf("#f2faff")
            )
        )
    }

    /**
     * Each read builds three cases: the base, a pinned copy, and a copy with a far longer
     * description.
     */
    override val values: Sequence<PostCollection>
        get() = sequenceOf(
            SAMPLE,
            SAMPLE.copy(isPinned = true),
            SAMPLE.copy(
                description = "今、ニトリの製品に熱い視線が注がれているのを知っていますか？ テストするモノ批評誌『MONOQLO』では、そんなニトリのアイデア雑貨55製品を実際に使用・検証し、その中から、「無印よりコスパがよく、IKEAより質がいい」ベストバイアイテム33製品をピックアップ。今回は、進化したニトリの片付けアイテムから、ソフトボックス＆折りたたみコンテナをご紹介します。"
            ),
        )
}
