/*
 * Decodes sample response bodies with a Json set up like the app's converter, then checks the
 * values the app reads from them. Each test passes a literal string to decodeFromString. Most
 * assertions check derived properties such as listTitle, categoryId, isMatome or updatedAt rather
 * than raw keys, so a change in how those properties are computed shows up here. The shared post
 * string is the smallest post body these tests use, and several envelopes embed it.
 */
package com.telletix.locari.data.model

import com.telletix.locari.data.model.common.getUrl
import com.telletix.locari.data.model.response.CategoriesResponse
import com.telletix.locari.data.model.response.FeedTabsResponse
import com.telletix.locari.data.model.response.PostResponse
import com.telletix.locari.data.model.response.PostCollectionsResponse
import com.telletix.locari.data.model.response.PostsResponse
import com.telletix.locari.data.model.response.TokenResponse
import com.telletix.locari.data.model.response.UserResponse
import com.telletix.locari.data.model.response.updatedAt
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDateTime

/**
 * Response bodies as the app's Retrofit converter (AppModule's Json) decodes them.
 */
class ResponseDecodingTest {
    /**
     * ignoreUnknownKeys lets a body carry keys the models lack, such as the Matome tab's extra
     * key. isLenient accepts loosely formatted JSON. Both follow the converter named in the class
     * comment, so the same input decodes here and there.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * Only the keys these tests rely on. The list object's title is what listTitle returns, and
     * the cover objects are empty or hold just a position.
     */
    private val post = """{"id":1,"title":"T","is_video":false,"is_ad":false,"is_series":false,
        "post_tags":[],"list":{"title":"L","cover":{}},"cover":{"position":"TOP"}}"""

    @Test
    fun postDetailDecodesWithItsElements() {
        val response = json.decodeFromString<PostResponse>(
            """{"post":$post,"post_elements":[{"type":"text","element":{"id":5,"body":"b"}}]}"""
        )
        assertEquals("L", response.post.listTitle)
        assertEquals("b", response.post_elements!!.single().element.body)
    }

    @Test
    fun aFeedPostThatFailsToDecodeIsLeftOut() {
        // The second entry has a string id and no other post keys. The assertion expects only the
        // first post back, so an entry that fails is dropped instead of failing the whole body.
        val posts = json.decodeFromString<PostsResponse>(
            """{"posts":[{"post":$post,"view":{"type":"list","show_title":true}},{"post":{"id":"x"}}]}"""
        ).posts
        assertEquals(listOf(1L), posts.map { it.post.id })
    }

    @Test
    fun feedTabsTellPickupMatomeAndCategoryTabsApart() {
        // Each tab is judged from its relative_path. A post_category_id query gives categoryId 42
        // and is not matome. The post_collection_posts path is matome. The first tab has no
        // relative_path and is expected to be the pick-up tab.
        val tabs = json.decodeFromString<FeedTabsResponse>(
            """{"feed_tabs":[
                {"name":"Pickup","hash":"cca429cb86c6fa78e22ac453888160fb7272ab11"},
                {"name":"Hair","relative_path":"posts?post_category_id=42","hash":"h"},
                {"name":"Matome","relative_path":"posts/post_collection_posts","extra":1}]}"""
        ).feed_tabs
        assertTrue(tabs[0].isPickUp)
        assertEquals(42L, tabs[1].categoryId)
        assertFalse(tabs[1].isMatome)
        assertTrue(tabs[2].isMatome)
    }

    @Test
    fun categoriesAndCollectionsKeepTheirPicturesAndDates() {
        val category = json.decodeFromString<CategoriesResponse>(
            """{"post_categories":[{"id":3,"name":"Nail","pictures":{"r160":{"url":"https://img/3.png"}}}]}"""
        ).post_categories.single()
        assertEquals("https://img/3.png", category.pictures?.r160?.url)

        val collection = json.decodeFromString<PostCollectionsResponse>(
            """{"post_collections":[{"post_collection":{"id":7,"title":"T","desc":"D","is_series":true,
                "updated_at":"2024-01-02 03:04:05",
                "media":[{"type":"image","versions":{"w640":{"width":640,"fallback":"f.jpg","webp":"w.webp"}}}]}}]}"""
        ).post_collections.single().post_collection
        assertEquals(LocalDateTime.of(2024, 1, 2, 3, 4, 5), collection.updatedAt)
        assertEquals("w.webp", collection.media.postElementWideImageMediaInfo.getUrl())
        // Copying with an unparseable updated_at shows that updatedAt yields null rather than
        // throwing.
        assertNull(collection.copy(updated_at = "yesterday").updatedAt)
    }

    @Test
    fun coverPositionFallsBackToCenter() {
        assertEquals(CoverPosition.LEFT, json.decodeFromString<Cover>("""{"position":"LEFT"}""").position)
        // An unknown position string decodes to CENTER instead of failing the body.
        assertEquals(CoverPosition.CENTER, json.decodeFromString<Cover>("""{"position":"diagonal"}""").position)
    }

    @Test
    fun accountResponsesDecode() {
        val user = json.decodeFromString<UserResponse>(
            """{"user":{"id":1,"email":"a@b.example","can_send_email":false,"is_confirmed":true}}"""
        ).user
        assertEquals("a@b.example", user.email)
        assertFalse(user.can_send_email)
        assertEquals("tok", json.decodeFromString<TokenResponse>("""{"auth_token":"tok"}""").auth_token)
        val fortune = json.decodeFromString<FortuneRoot>(
            """{"status":200,"data":{"general":"g","love":"l","business":"b"}}"""
        )
        assertEquals("l", fortune.data?.love)
    }
}
