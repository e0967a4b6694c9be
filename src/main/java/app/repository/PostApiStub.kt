/*
 * Implements PostRepository without making any working call: every method throws a plain Exception
 * as soon as it is invoked, before reading any argument. It keeps no state and needs no call
 * order. Anything wired to this class sees every repository call fail, so callers have to be ready
 * to catch the exception.
 */
package app.repository

import app.feed.Intention
import ui.load.Pagination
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

class PostApiStub : PostRepository {
    override suspend fun getPost(id: Long): PostResponse {
        // Exception() carries no message or cause, so logs show only the type and stack trace.
        throw Exception()
    }

    override suspend fun getFeedTabs(): List<FeedTab> {
        throw Exception()
    }

    override suspend fun sendLetter(request: LetterRequest) {
        throw Exception()
    }

    override suspend fun isFavoritedPost(postId: Long, deviceId: String): Boolean {
        throw Exception()
    }

    override suspend fun getPostFooterSections(postId: Long): List<PostFooterSection> {
        throw Exception()
    }

    override suspend fun searchPosts(query: String, intention: Intention): List<PostSummary> {
        throw Exception()
    }

    override suspend fun getPostCollections(intention: Intention): List<PostCollection> {
        throw Exception()
    }

    override suspend fun getTrendingTags(intention: Intention): List<TrendingTag> {
        throw Exception()
    }

    /**
     * limit and pagination are never read, and no page is produced.
     */
    override suspend fun getTopSections(limit: Int?, pagination: Pagination): List<TopSection> {
        throw Exception()
    }

    override suspend fun getPostCategories(intention: Intention): List<PostCategory> {
        throw Exception()
    }

    override suspend fun getFilteredPostCollections(
        deviceId: String?,
        oneWeek: Boolean?,
        userSearch: Boolean?,
        pagination: Pagination
    ): List<PostCollection> {
        throw Exception()
    }

    override suspend fun setPostReaded(postId: Long, deviceId: String, read: Boolean) {
        throw Exception()
    }

    /**
     * No feedTab yields posts, including tabs expected from getFeedTabs, which throws as well.
     */
    override suspend fun getFeedPosts(feedTab: FeedTab, limit: Long?, intention: Intention): List<PostSummary> {
        throw Exception()
    }

    override suspend fun getPostsPage(limit: Long?, page: Long?, intention: Intention): List<PostSummary> {
        throw Exception()
    }

    override suspend fun hidePost(postId: Long, deviceId: String) {
        throw Exception()
    }

    /**
     * The Pair result is never built, so neither a null collection nor an empty list comes back.
     */
    override suspend fun getPostCollectionWithPosts(
        collectionId: Long,
        offset: Long?,
        pagination: Pagination
    ): Pair<PostCollection?, List<PostSummary>> {
        throw Exception()
    }

    override suspend fun searchPostSummaries(
        query: String,
        start: Long?,
        sortOrder: SortOrder?,
        intention: Intention
    ): List<PostSummary> {
        throw Exception()
    }

    /**
     * The cursor arguments limit and since go unread, and the call fails like all the others.
     */
    override suspend fun getPostsByCursor(limit: Long?, since: Long?, intention: Intention): List<PostSummary> {
        throw Exception()
    }
}
