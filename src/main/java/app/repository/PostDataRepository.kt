package app.repository

import androidx.lifecycle.i0_2
import app.common.Pagination
import app.feed.Intention
import app.post.model.SortOrder
import app.post.service.PostService
import app.section.dao.PostCategoryDao
import app.section.dao.PostCollectionDao
import app.section.dao.PostSummaryDao
import app.section.dao.TopSectionDao
import app.section.dao.TrendingTagDao
import com.telletix.locari.data.model.common.PostCategory
import com.telletix.locari.data.model.common.TopSection
import com.telletix.locari.data.model.request.LetterRequest
import com.telletix.locari.data.model.response.Data
import com.telletix.locari.data.model.response.FeedTab
import com.telletix.locari.data.model.response.PostCollection
import com.telletix.locari.data.model.response.PostFooterSection
import com.telletix.locari.data.model.response.PostResponse
import com.telletix.locari.data.model.response.PostSummary
import com.telletix.locari.data.model.response.TrendingTag
import java.time.LocalDateTime

class PostDataRepository(
    private val postService: PostService,
    private val postSummaryDao: PostSummaryDao,
    private val postCollectionDao: PostCollectionDao,
    private val trendingTagDao: TrendingTagDao,
    private val postCategoryDao: PostCategoryDao,
    private val topSectionDao: TopSectionDao,
    private val favoritePost: i0_2<LocalDateTime>,
    private val favoriteVideo: i0_2<LocalDateTime>,
) : PostRepository {

    override suspend fun getPost(postId: Long): PostResponse {
        return postService.getPost(postId)
    }

    override suspend fun listFeedTab(): List<FeedTab> {
        return postService.getFeedTabs().feed_tabs
    }

    override suspend fun sendLetter(request: LetterRequest) {
        postService.sendLetter(request)
    }


    override suspend fun isFavoritedPost(postId: Long, apiKey: String): Boolean {
        return postService.isFavoritedPost(postId, apiKey).is_favorited
    }

    override suspend fun footer(postId: Long): List<PostFooterSection> {
        return postService.getPostFooterSections(postId).sections.map {
            // "rfp-wide" placeholder sections are filled with the fixed RFP post
            if (it.section.type == "placeholder" && it.section.view == "rfp-wide") {
                // When the section has no data, Data.EMPTY is used, and its posts are overwritten
                // with the single RFP_WIDE_POST. Because also mutates the object in place, any
                // other holder of that same instance sees the change.
                PostFooterSection(it.section, (it.data ?: Data.EMPTY).also { data ->
                    data.posts = listOf(PostSummary.RFP_WIDE_POST)
                })
            } else {
                it
            }
        }
    }

    override suspend fun listAdPosts(
        keyword: String,
        intent: Intention
    ): List<PostSummary> {
        // The cache key is the keyword prefixed with "ads@", for example "ads@summer". This keeps
        // ad results apart from feed results in the same summary table.
        val key = "ads@$keyword"
        // Any intent other than Reload hits the network. Cancel and Done first wipe the entries
        // stored under this key, so the cache holds only the new page. Other intents add to what
        // is already cached, which is how later pages build up.
        return if (intent != Intention.Reload) {
            postService.listAdPosts(keyword).posts.also {
                if (intent in listOf(Intention.Cancel, Intention.Done)) {
                    postSummaryDao.deleteFeedSummaries(key)
                }
                postSummaryDao.upsertPostSummaries(key, it.toTypedArray())
            }
        } else {
            // A Reload reads only the cache. An empty cache falls back to a fresh network load
            // with Cancel, so the cache is cleared and refilled, and the caller still gets data.
            // If that network call fails, the exception propagates.
            postSummaryDao.getSummariesByKey(key)
                .ifEmpty { listAdPosts(keyword, Intention.Cancel) }
        }
    }

    override suspend fun listSearchPostCollections(intent: Intention): List<PostCollection> {
        if (intent != Intention.Reload) {
            // Passing null for all three filters requests the unfiltered collection list that this
            // search screen caches.
            val response = postService.getFilteredPostCollections(null, null, null)
            val postCollections = response.post_collections.map { it.post_collection }
            if (intent in listOf(Intention.Cancel, Intention.Done)) {
                postCollectionDao.clearPostCollections()
            }
            postCollectionDao.insertPostCollections(postCollections.toTypedArray())
            return postCollections
        } else {
            return postCollectionDao.getPostCollections()
                .ifEmpty { listSearchPostCollections(Intention.Cancel) }
        }
    }

    override suspend fun listTrendingTags(intent: Intention): List<TrendingTag> {
        if (intent != Intention.Reload) {
            val trendingTags = postService.listTrendingTags().run { trending_post_tags }
            if (intent in listOf(Intention.Cancel, Intention.Done)) {
                trendingTagDao.deleteAllTrendingTags()
            }
            trendingTagDao.insertTrendingTags(trendingTags.toTypedArray())
            return trendingTags
        } else {
            return trendingTagDao.getAllTrendingTags()
                .ifEmpty { listTrendingTags(Intention.Cancel) }
        }
    }

    override suspend fun top(
        userId: Int?,
        pagination: Pagination
    ): List<TopSection> {
        // Pagination follows the same rule as Intention. Reload reads the cached top sections,
        // Cancel and Done clear them before inserting, and other values append.
        return if (pagination != Pagination.Reload) {
            val topSections = postService.top(userId).run { sections.map { it.section } }
            if (pagination in listOf(Pagination.Cancel, Pagination.Done)) {
                topSectionDao.clearAllTopSections()
            }
            topSectionDao.insertTopSections(topSections.toTypedArray())
            topSections
        } else {
            topSectionDao.getAllTopSections()
                .ifEmpty {
                    // userId is passed through so the fallback load asks for the same user's
                    // sections.
                    top(userId, Pagination.Cancel)
                }
        }
    }

    override suspend fun listCategories(intent: Intention): List<PostCategory> {
        return if (intent != Intention.Reload) {
            val postCategories = postService.listCategories().post_categories
            if (intent in listOf(Intention.Cancel, Intention.Done)) {
                postCategoryDao.clearPostCategories()
            }
            postCategoryDao.insertPostCategories(postCategories.toTypedArray())
            postCategories
        } else {
            postCategoryDao.getAllPostCategories()
                .ifEmpty {
                    listCategories(Intention.Cancel)
                }
        }
    }

    override suspend fun listPostCollections(
        keywords: String,
        featured: Boolean?,
        latestPost: Boolean?,
        pagination: Pagination,
    ): List<PostCollection> {
        // The filters are not stored with the cache, so a Reload returns whatever collections were
        // last saved, whatever filters produced them.
        return if (pagination != Pagination.Reload) {
            val postCollections =
                postService.getFilteredPostCollections(keywords, featured, latestPost)
                    .run { post_collections }
                    .map { it.post_collection }
            if (pagination in listOf(
                    Pagination.Cancel,
                    Pagination.Done
                )
            ) {
                postCollectionDao.clearPostCollectionsCache()
            }
            postCollectionDao.replacePostCollections(postCollections.toTypedArray())
            postCollections
        } else {
            postCollectionDao.getAllPostCollections()
                .ifEmpty {
                    // The fallback repeats the request with the caller's filters and Cancel, which
                    // clears the cache and refills it.
                    listPostCollections(
                        keywords = keywords,
                        featured = featured,
                        latestPost = latestPost,
                        pagination = Pagination.Cancel
                    )
                }
        }
    }

    /**
     * The timestamp is recorded only after the service call returns. If the call throws, neither
     * favoritePost nor favoriteVideo is updated.
     */
    override suspend fun favorite(id: Long, apiKey: String, isReel: Boolean) {
        postService.favorite(id, apiKey)
        // Reels go to favoriteVideo and all other posts go to favoritePost, so each one carries
        // its own last-change time.
        if (!isReel) {
            favoritePost.n(LocalDateTime.now())
        } else {
            favoriteVideo.n(LocalDateTime.now())
        }
    }

    override suspend fun feed(
        feedTab: FeedTab?,
        cursor: Long?,
        intent: Intention
    ): List<PostSummary> {
        // A null tab or a null relative_path fails before any network or cache access. It throws a
        // plain Throwable, not an Exception, so catch blocks for Exception will not stop it.
        val path = feedTab?.relative_path ?: throw Throwable("Error: Path is null")
        // The key uses the tab name, for example "feed@home". Two tabs with the same name
        // therefore share one cache entry.
        val key = "feed@${feedTab?.name}"
        // Branching on the Boolean keeps the same rule as the other list methods: Reload means
        // cache first, and anything else means network.
        return when (intent != Intention.Reload) {
            true -> {
                postService.feed(path, cursor).posts.also {
                    if (intent in listOf(Intention.Cancel, Intention.Done)) {
                        postSummaryDao.deleteFeedSummaries(key)
                    }
                    postSummaryDao.upsertPostSummaries(key, it.toTypedArray())
                }
            }
            false -> {
                // The cursor is forwarded unchanged to the fallback load, so an empty cache is
                // refilled from that cursor position.
                postSummaryDao.getSummariesByKey(key).ifEmpty { feed(feedTab, cursor, Intention.Cancel) }
            }
        }
    }

    override suspend fun listPostsWithTag(
        tagId: Long?,
        cursor: Long?,
        intent: Intention
    ): List<PostSummary> {
        // Both the cache key and the service call need a non-null id, so a null tagId throws
        // before either is touched.
        val id = tagId ?: throw Throwable("Error: tagId is null")
        // The key is "tag" followed by the id, with no separator. For example, tag 42 gives
        // "tag42".
        val key = "tag$id"
        return when (intent != Intention.Reload) {
            true -> {
                postService.listPostsWithTag(id, cursor).posts.also {
                    if (intent in listOf(Intention.Cancel, Intention.Done)) {
                        postSummaryDao.deleteWriterSummaries(key)
                    }
                    postSummaryDao.replacePostSummaries(key, it.toTypedArray())
                }
            }
            false -> {
                postSummaryDao.getFeedSummaries(key).ifEmpty { listPostsWithTag(tagId, cursor, Intention.Cancel) }
            }
        }
    }

    override suspend fun hidePost(id: Long, apiKey: String) {
        postService.hidePost(id, apiKey)
    }

    override suspend fun listPostCollectionsWithId(
        id: Long,
        cursor: Long?,
        pagination: Pagination
    ): Pair<PostCollection?, List<PostSummary>> {
        return if (pagination != Pagination.Reload) {
            // The response is destructured into the collection and its posts. Only the posts are
            // cached, stored under the collection id.
            val (postCollection, posts) = postService.getPostCollectionWithPosts(id, cursor)
            if (pagination in listOf(
                    Pagination.Cancel,
                    Pagination.Done
                )
            ) {
                postSummaryDao.deletePostSummariesByCollectionId(id)
            }
            postSummaryDao.insertPostSummariesByCollectionId(id, posts.toTypedArray())
            postCollection to posts
        } else {
            // A cache hit returns null for the collection itself, because only the summaries are
            // stored. Callers must accept a missing PostCollection on Reload.
            postSummaryDao.getCollectionSummaries(id).run {
                if (this.isNotEmpty()) {
                    Pair(null, this)
                } else {
                    listPostCollectionsWithId(id, cursor, Pagination.Cancel)
                }
            }
        }
    }

    override suspend fun search(
        keyword: String?,
        cursor: Long?,
        sort: SortOrder?,
        intent: Intention
    ): List<PostSummary> {
        // A null or empty keyword is rejected before any lookup. Past this check, keyword is
        // smart-cast to a non-null String.
        if (keyword.isNullOrEmpty()) {
            throw Throwable("keyword is null")
        }
        return when (intent != Intention.Reload) {
            true -> {
                // The key is "keyword" followed by the text, for example "keywordshoes". The sort
                // order is not part of the key, so different sorts of the same keyword share one
                // cache entry.
                val key = "keyword$keyword"
                postService.search(keyword, cursor, sort?.locariSortKey).posts.also {
                    if (intent in listOf(Intention.Cancel, Intention.Done)) {
                        postSummaryDao.deleteWriterSummaries(key)
                    }
                    postSummaryDao.replacePostSummaries(key, it.toTypedArray())
                }
            }
            false -> {
                val key = "keyword$keyword"
                postSummaryDao.getFeedSummaries(key).ifEmpty {
                    search(keyword, cursor, sort, Intention.Cancel)
                }
            }
        }
    }

    override suspend fun listPostsWithCategory(
        categoryId: Long?,
        cursor: Long?,
        intent: Intention
    ): List<PostSummary> {
        // A null categoryId throws while the key is being built. After that, categoryId is
        // smart-cast to non-null for the service call.
        val key = "category${categoryId ?: throw Throwable("Error: categoryId is null")}"
        return when (intent != Intention.Reload) {
            true -> {
                postService.listPostsWithCategory(categoryId, cursor).posts.also {
                    if (intent in listOf(Intention.Cancel, Intention.Done)) {
                        postSummaryDao.deleteWriterSummaries(key)
                    }
                    postSummaryDao.replacePostSummaries(key, it.toTypedArray())
                }
            }
            false -> {
                postSummaryDao.getFeedSummaries(key).ifEmpty {
                    listPostsWithCategory(categoryId, cursor, Intention.Cancel)
                }
            }
        }
    }
}
