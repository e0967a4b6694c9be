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
import paging.Pagination

/**
 * Most list methods take an Intention that picks between cached and fresh data. Pagination is
 * expressed as cursors, offsets or Pagination depending on the method.
 */
interface PostRepository {

    // Favorite
    suspend fun isFavoritedPost(id: Long, postKey: String): Boolean

    // Post
    suspend fun getPost(postId: Long): PostResponse
    /**
     * unreaded chooses the direction: true marks the post unread, false marks it read.
     */
    suspend fun setPostReaded(id: Long, postKey: String, unreaded: Boolean)
    suspend fun hidePost(id: Long, postKey: String)
    suspend fun getPostFooterSections(id: Long): List<PostFooterSection>
    suspend fun getPostCategories(intention: Intention): List<PostCategory>
    suspend fun searchPosts(query: String, intention: Intention): List<PostSummary>

    /**
     * offset is a SortOrder, not a number, and limit is optional. Callers must pass a sort order
     * here, not a paging position.
     */
    suspend fun searchPostSummaries(
        query: String,
        limit: Long?,
        offset: SortOrder?,
        intention: Intention,
    ): List<PostSummary>

    // Feed
    suspend fun getPostsByCursor(cursor: Long?, limit: Long?, intention: Intention): List<PostSummary>
    suspend fun getFeedTabs(): List<FeedTab>
    suspend fun getFeedPosts(feed: FeedTab, cursor: Long?, intention: Intention): List<PostSummary>
    /**
     * before is the Pagination the page is taken relative to. limit is optional.
     */
    suspend fun getTopSections(limit: Int?, before: Pagination): List<TopSection>

    suspend fun getPostsPage(limit: Long?, offset: Long?, intention: Intention): List<PostSummary>

    // Collections

    suspend fun getPostCollectionWithPosts(
        postId: Long,
        limit: Long?,
        offset: Pagination,
    ): Pair<PostCollection, List<PostSummary>>

    suspend fun getPostCollections(intention: Intention): List<PostCollection>

    /**
     * limit and offset are Booleans here, not counts. The position comes from pagination.
     */
    suspend fun getFilteredPostCollections(
        query: String,
        limit: Boolean?,
        offset: Boolean?,
        pagination: Pagination,
    ): List<PostCollection>

    // Trending Tag
    suspend fun getTrendingTags(intention: Intention): List<TrendingTag>

    // Letter
    suspend fun sendLetter(request: LetterRequest)
}
