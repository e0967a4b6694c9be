/*
 * Decodes a sections body and checks three things: the section's view key selects its class (here
 * CarouselPosts), the hex colour strings become Compose colours, and the section's convert turns
 * it into rows. Both the section's own keys and the embedded post must decode for the cast to
 * succeed.
 */
package com.telletix.locari.data.model

import androidx.compose.ui.graphics.Color
import com.telletix.locari.data.model.common.CarouselPosts
import com.telletix.locari.data.model.common.TitleLabel
import com.telletix.locari.data.model.common.VerticalPosts
import com.telletix.locari.data.model.response.SectionsResponse
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The top-section bodies as AppModule's Json decodes them.
 */
@RunWith(RobolectricTestRunner::class)
class TopSectionDecodingTest {
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    private val post = """{"id":1,"title":"T","is_video":false,"is_ad":false,"is_series":false,
        "post_tags":[],"list":{"title":"L","cover":{}},"cover":{"position":"TOP"}}"""

    @Test
    fun topSectionsPickTheirClassByViewAndDecodeColours() = runBlocking {
        val section = json.decodeFromString<SectionsResponse>(
            """{"current_page":1,"sections":[{"section":{"view":"carousel_posts","title":"T","subtitle":"S",
                "bg_color":"#FF0000","title_text_color":"#000000","subtitle_text_color":"#FFFFFF",
                "posts":[{"post":$post,"view":{"type":"list","show_title":true}}]}}]}"""
        ).sections.single().section as CarouselPosts
        // The bg_color string of full red is expected to equal Compose's Color.Red.
        assertEquals(Color.Red, section.backgroundColor)
        // With an identity mapping, the rows are expected to begin with the title label, followed
        // by the posts as a VerticalPosts row.
        val rows = section.convert(0) { it }
        assertTrue(rows[0] is TitleLabel && rows[1] is VerticalPosts)
    }
}
