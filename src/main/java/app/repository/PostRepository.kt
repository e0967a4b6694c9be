/*
 * Declares the post, feed, collection, trending-tag and letter operations that callers rely on,
 * all as suspend functions that need a coroutine. Most list loaders take an Intention. In this
 * codebase's repositories, Intention chooses between cached summaries and a network reload. Paging
 * is expressed in three ways: a nullable id cursor (lastId, cursor, latestPostId), a nullable page
 * number, or a Pagination object in place of an Intention.
 */
package app.repository

import app.feed.Intention
import app.post.model.SortOrder
import com.telletix.locari.data.model.common.PostCategory
import com.telletix.locari.data.model.common.TopSection
import com.telletix.locari.data.model.request.LetterRequest
import com.telletix.locari.data.model.response.FeedTab
import com.telletix.locari.data.model.response.PostCollection
import com.telletix.locari.data.model.response.PostFooterSection
import com.telletix.locari.data.model.response.PostResponse
import com.telletix.locari.data.model.response.PostSummary
import com.telletix.locari.data.model.response.TrendingTag
import ui.load.Pagination

interface PostRepository {

    // Favorite
    suspend fun isFavoritedPost(id: Long, postKey: String): Boolean

    // Post
    suspend fun getPost(postId: Long): PostResponse
    /**
     * Favourites the post; isVideo tells whether the video favourites or the post favourites
     * changed.
     */
    suspend fun setPostReaded(id: Long, postKey: String, isVideo: Boolean)
    /**
     * Takes the same id and key pair as isFavoritedPost.
     */
    suspend fun hidePost(id: Long, postKey: String)
    suspend fun getPostFooterSections(id: Long): List<PostFooterSection>
    suspend fun getPostCategories(intention: Intention): List<PostCategory>
    /**
     * Has no cursor or sort, unlike searchPostSummaries below, which adds a lastId cursor and an
     * optional SortOrder.
     */
    suspend fun searchPosts(query: String, intention: Intention): List<PostSummary>

    suspend fun searchPostSummaries(
        query: String,
        lastId: Long?,
        sort: SortOrder?,
        intention: Intention,
    ): List<PostSummary>

    // Feed
    suspend fun getPostsByCursor(categoryId: Long?, lastId: Long?, intention: Intention): List<PostSummary>
    suspend fun getFeedTabs(): List<FeedTab>
    /**
     * Takes a whole FeedTab, which getFeedTabs supplies, so the tabs are loaded before their
     * posts.
     */
    suspend fun getFeedPosts(feed: FeedTab, cursor: Long?, intention: Intention): List<PostSummary>
    /**
     * Pages by an Int page number together with Pagination state rather than by an Intention.
     */
    suspend fun getTopSections(page: Int?, uiLoading: Pagination): List<TopSection>

    suspend fun getPostsPage(postTagId: Long?, lastId: Long?, intention: Intention): List<PostSummary>

    // Collections

    suspend fun getPostCollectionWithPosts(
        postCollectionId: Long,
        latestPostId: Long?,
        pagination: Pagination,
    ): Pair<PostCollection?, List<PostSummary>>

    /**
     * Unlike getFilteredPostCollections, this takes neither filters nor Pagination.
     */
    suspend fun getPostCollections(intention: Intention): List<PostCollection>

    /**
     * Every filter is nullable, and updatedAt is passed as a String rather than a date type.
     */
    suspend fun getFilteredPostCollections(
        updatedAt: String?,
        directory: Boolean?,
        filter: Boolean?,
        uiLoading: Pagination,
    ): List<PostCollection>

    // Trending Tag
    suspend fun getTrendingTags(intention: Intention): List<TrendingTag>

    // Letter
    suspend fun sendLetter(request: LetterRequest)
}
