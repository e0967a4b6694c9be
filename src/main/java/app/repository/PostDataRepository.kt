/*
 * Serves lists of posts, collections, tags, categories and sections either from a remote post
 * service or from a local cache held in several DAOs. Most list methods share one shape: any mode
 * other than Reload (Intention) or Restore (Pagination) fetches from the service, clears the
 * cached list first when the mode marks a fresh start, then stores what was fetched. Reload or
 * Restore reads the cache and, if it is empty, calls the same method again in a fetching mode.
 * Summary lists share one DAO and are kept apart by string keys built from the request. Marking a
 * post read also publishes a timestamp.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import app.di.provider.FavoritePostTime
import app.di.provider.FavoriteVideoTime
import app.feed.Intention
import app.post.model.SortOrder
import api.PostService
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
import javax.inject.Inject
import ui.load.Pagination

/**
 * Injected with the service, five DAOs and two qualified LiveData holders of LocalDateTime; only
 * setPostReaded writes to the holders.
 */
class PostDataRepository @Inject constructor(
    private val postService: PostService,
    private val postSummaryDao: PostSummaryDao,
    private val postCollectionDao: PostCollectionDao,
    private val trendingTagDao: TrendingTagDao,
    private val postCategoryDao: PostCategoryDao,
    private val topSectionDao: TopSectionDao,
    @FavoritePostTime private val favoritePost: MutableLiveData<LocalDateTime>,
    @FavoriteVideoTime private val favoriteVideo: MutableLiveData<LocalDateTime>,
) : PostRepository {

    /**
     * Passes straight through to the service with no caching, so each call goes to the network.
     */
    override suspend fun getPost(postId: Long): PostResponse {
        return postService.getPost(postId)
    }

    /**
     * Unwraps the feed_tabs list from the response; tabs are not cached here.
     */
    override suspend fun getFeedTabs(): List<FeedTab> {
        return postService.getFeedTabs().feed_tabs
    }

    /**
     * The service response is discarded; a failure propagates out of this suspend call.
     */
    override suspend fun sendLetter(request: LetterRequest) {
        postService.postLetter(request)
    }


    /**
     * Returns only the is_favorited flag of the response.
     */
    override suspend fun isFavoritedPost(postId: Long, apiKey: String): Boolean {
        return postService.isFavorited(postId, apiKey).is_favorited
    }

    override suspend fun getPostFooterSections(postId: Long): List<PostFooterSection> {
        // Sections keep their order, and only a section matching both the placeholder type and the
        // rfp-wide view is rebuilt; every other section is passed through as the same object.
        return postService.getFooter(postId).sections.map {
            // "rfp-wide" placeholder sections are filled with the fixed RFP post
            if (it.section.type == "placeholder" && it.section.view == "rfp-wide") {
                // When the section has no data, Data.EMPTY is used as the holder for the post
                // list.
                PostFooterSection(it.section, (it.data ?: Data.EMPTY).also { data ->
                    data.posts = listOf(PostSummary.RFP_WIDE_POST)
                })
            } else {
                it
            }
        }
    }

    override suspend fun searchPosts(
        keyword: String,
        intent: Intention
    ): List<PostSummary> {
        // The cache key is the keyword with an "ads@" prefix, so keyword "shoes" is stored under
        // "ads@shoes" and does not collide with the "keyword" keys used by searchPostSummaries.
        val key = "ads@$keyword"
        return if (intent != Intention.Reload) {
            postService.getAds(keyword).posts.also {
                // Cancel and Done replace the cached list; any other non-Reload intent appends the
                // fetched posts to what is already stored under the key.
                if (intent in listOf(Intention.Cancel, Intention.Done)) {
                    postSummaryDao.deleteFeedPostSummaries(key)
                }
                postSummaryDao.insertFeedSummaries(key, it.toTypedArray())
            }
        } else {
            // An empty cache falls back to a Cancel fetch, which cannot recurse again because
            // Cancel is not Reload.
            postSummaryDao.getFeedSummaries(key)
                .ifEmpty { searchPosts(keyword, Intention.Cancel) }
        }
    }

    /**
     * Fetches unfiltered collections, with all three filters null, and caches them in the search
     * collection store, which is kept apart from the store used by getFilteredPostCollections.
     */
    override suspend fun getPostCollections(intent: Intention): List<PostCollection> {
        if (intent != Intention.Reload) {
            val response = postService.getCollections(null, null, null)
            // Each response entry wraps its collection, so the wrapper is unpacked before the
            // collections are cached and returned.
            val postCollections = response.post_collections.map { it.post_collection }
            if (intent in listOf(Intention.Cancel, Intention.Done)) {
                postCollectionDao.deleteSearchCollections()
            }
            postCollectionDao.insertSearchCollections(postCollections.toTypedArray())
            return postCollections
        } else {
            // Same fallback rule as searchPosts: an empty search cache triggers one Cancel fetch
            // that clears the store and refills it.
            return postCollectionDao.loadSearchPostCollections()
                .ifEmpty { getPostCollections(Intention.Cancel) }
        }
    }

    /**
     * Follows the same Reload-versus-fetch rule as getPostCollections, using the trending tag DAO.
     */
    override suspend fun getTrendingTags(intent: Intention): List<TrendingTag> {
        if (intent != Intention.Reload) {
            val trendingTags = postService.getTrendingTags().run { trending_post_tags }
            if (intent in listOf(Intention.Cancel, Intention.Done)) {
                trendingTagDao.clearSearchTags()
            }
            // The spread operator passes the tags to the DAO as varargs, whereas the collection
            // DAO takes the array itself.
            trendingTagDao.insertSearchTags(*trendingTags.toTypedArray())
            return trendingTags
        } else {
            return trendingTagDao.getSearchTags()
                .ifEmpty { getTrendingTags(Intention.Cancel) }
        }
    }

    override suspend fun getTopSections(
        userId: Int?,
        pagination: Pagination
    ): List<TopSection> {
        // Restore reads the cached top sections, FirstLoad and Refresh clear them before
        // inserting, and other values append.
        return if (pagination != Pagination.Restore) {
            // A null userId is passed on to the service unchanged, and each response entry is
            // unwrapped to its section.
            val topSections = postService.getSections(userId).run { sections.map { it.section } }
            if (pagination in listOf(Pagination.FirstLoad, Pagination.Refresh)) {
                topSectionDao.deleteAllTopSections()
            }
            topSectionDao.saveTopSection(topSections.toTypedArray())
            topSections
        } else {
            topSectionDao.getTopSections()
                .ifEmpty {
                    getTopSections(userId, Pagination.FirstLoad)
                }
        }
    }

    /**
     * Same cache rule as getTrendingTags, with categories saved through the category DAO's varargs
     * method.
     */
    override suspend fun getPostCategories(intent: Intention): List<PostCategory> {
        return if (intent != Intention.Reload) {
            val postCategories = postService.getCategories().post_categories
            if (intent in listOf(Intention.Cancel, Intention.Done)) {
                postCategoryDao.deleteSearchPostCategories()
            }
            postCategoryDao.saveSearchPostCategories(*postCategories.toTypedArray())
            postCategories
        } else {
            postCategoryDao.getSearchPostCategories()
                .ifEmpty {
                    getPostCategories(Intention.Cancel)
                }
        }
    }

    override suspend fun getFilteredPostCollections(
        keywords: String?,
        featured: Boolean?,
        latestPost: Boolean?,
        pagination: Pagination,
    ): List<PostCollection> {
        // The filters are not stored with the cache, so a Restore returns whatever collections were
        // last saved, whatever filters produced them.
        return if (pagination != Pagination.Restore) {
            // Only the three filters go to the service; pagination does not choose which page is
            // requested, only whether the cache is cleared first.
            val postCollections =
                postService.getCollections(keywords, featured, latestPost)
                    .run { post_collections }
                    .map { it.post_collection }
            if (pagination in listOf(
                    Pagination.FirstLoad,
                    Pagination.Refresh
                )
            ) {
                postCollectionDao.deleteCollections()
            }
            postCollectionDao.insertCollections(postCollections.toTypedArray())
            postCollections
        } else {
            postCollectionDao.loadCollections()
                .ifEmpty {
                    // The fallback repeats the request with the caller's filters and FirstLoad, which
                    // clears the cache and refills it.
                    getFilteredPostCollections(keywords, featured, latestPost, Pagination.FirstLoad)
                }
        }
    }

    /**
     * The favorite call runs first and the timestamp is posted only after it returns, so a failed
     * call publishes nothing.
     */
    override suspend fun setPostReaded(id: Long, apiKey: String, isReel: Boolean) {
        postService.favorite(id, apiKey)
        if (!isReel) {
            // postValue hands the value to the main thread, so this works from any coroutine
            // dispatcher; reels update the video holder, all other posts update the post holder.
            favoritePost.postValue(LocalDateTime.now())
        } else {
            favoriteVideo.postValue(LocalDateTime.now())
        }
    }

    override suspend fun getFeedPosts(
        feedTab: FeedTab,
        cursor: Long?,
        intent: Intention
    ): List<PostSummary> {
        // A null relative_path fails before any network or cache access. It throws a plain
        // Throwable, not an Exception, so catch blocks for Exception will not stop it.
        val path = feedTab.relative_path ?: throw Throwable("Error: Path is null")
        // Feed lists are cached per tab name, so tab "news" is stored under "feed@news".
        val key = "feed@${feedTab.name}"
        return when (intent != Intention.Reload) {
            true -> {
                postService.getPostsByUrl(path, cursor).posts.also {
                    if (intent in listOf(Intention.Cancel, Intention.Done)) {
                        postSummaryDao.deleteFeedPostSummaries(key)
                    }
                    postSummaryDao.insertFeedSummaries(key, it.toTypedArray())
                }
            }
            false -> {
                // The fallback keeps the same cursor and uses Cancel, so it refetches that page
                // and replaces the tab's cached list with it.
                postSummaryDao.getFeedSummaries(key).ifEmpty { getFeedPosts(feedTab, cursor, Intention.Cancel) }
            }
        }
    }

    override suspend fun getPostsPage(
        tagId: Long?,
        cursor: Long?,
        intent: Intention
    ): List<PostSummary> {
        // A null tagId throws a Throwable before any access; tag 42 is cached under "tag42".
        val id = tagId ?: throw Throwable("Error: tagId is null")
        val key = "tag$id"
        return when (intent != Intention.Reload) {
            true -> {
                postService.getPostsByTag(id, cursor).posts.also {
                    if (intent in listOf(Intention.Cancel, Intention.Done)) {
                        postSummaryDao.deleteFeedPostSummaries(key)
                    }
                    postSummaryDao.insertFeedSummaries(key, it.toTypedArray())
                }
            }
            false -> {
                // As with feed posts, an empty cache leads to one Cancel fetch with the same
                // cursor.
                postSummaryDao.getFeedSummaries(key).ifEmpty { getPostsPage(tagId, cursor, Intention.Cancel) }
            }
        }
    }

    /**
     * Only calls the service's unfavorite endpoint; unlike setPostReaded, it publishes no
     * timestamp and touches no cache.
     */
    override suspend fun hidePost(id: Long, apiKey: String) {
        postService.unfavorite(id, apiKey)
    }

    override suspend fun getPostCollectionWithPosts(
        id: Long,
        cursor: Long?,
        pagination: Pagination
    ): Pair<PostCollection?, List<PostSummary>> {
        return if (pagination != Pagination.Restore) {
            // The response is destructured into the collection and its posts, and the posts are
            // cached under the collection id.
            val (postCollection, posts) = postService.getCollection(id, cursor)
            if (pagination in listOf(
                    Pagination.FirstLoad,
                    Pagination.Refresh
                )
            ) {
                // FirstLoad and Refresh drop the collection's earlier pages; other values append
                // the new page.
                postSummaryDao.deleteCollectionPostSummaries(id)
            }
            postSummaryDao.insertCollectionSummaries(id, posts.toTypedArray())
            postCollection to posts
        } else {
            // A cache hit returns null for the collection itself, because only the summaries are
            // stored. Callers must accept a missing PostCollection on Restore.
            postSummaryDao.getCollectionSummaries(id).run {
                if (this.isNotEmpty()) {
                    Pair(null, this)
                } else {
                    // With no cached summaries the request repeats as FirstLoad, which also
                    // returns the collection itself from the network.
                    getPostCollectionWithPosts(id, cursor, Pagination.FirstLoad)
                }
            }
        }
    }

    override suspend fun searchPostSummaries(
        keyword: String,
        cursor: Long?,
        sort: SortOrder?,
        intent: Intention
    ): List<PostSummary> {
        // keyword is non-null, so this check only rejects an empty string, throwing a Throwable
        // before any request is made.
        if (keyword.isNullOrEmpty()) {
            throw Throwable("keyword is null")
        }
        return when (intent != Intention.Reload) {
            true -> {
                // The key is the keyword with a "keyword" prefix, so "cats" becomes "keywordcats".
                // The sort order is not part of the key, so a Reload returns results cached under
                // any earlier sort.
                val key = "keyword$keyword"
                // A null sort sends a null sort key to the service.
                postService.searchPosts(keyword, cursor, sort?.locariSortKey).posts.also {
                    if (intent in listOf(Intention.Cancel, Intention.Done)) {
                        postSummaryDao.deleteFeedPostSummaries(key)
                    }
                    postSummaryDao.insertFeedSummaries(key, it.toTypedArray())
                }
            }
            false -> {
                val key = "keyword$keyword"
                postSummaryDao.getFeedSummaries(key).ifEmpty {
                    searchPostSummaries(keyword, cursor, sort, Intention.Cancel)
                }
            }
        }
    }

    override suspend fun getPostsByCursor(
        categoryId: Long?,
        cursor: Long?,
        intent: Intention
    ): List<PostSummary> {
        // The category id becomes part of the cache key, so category 7 is cached under
        // "category7"; a null id throws a Throwable while the key is being built.
        val key = "category${categoryId ?: throw Throwable("Error: categoryId is null")}"
        return when (intent != Intention.Reload) {
            true -> {
                // By this point a null categoryId has already thrown while the key was built.
                postService.getPosts(categoryId, cursor).posts.also {
                    if (intent in listOf(Intention.Cancel, Intention.Done)) {
                        postSummaryDao.deleteFeedPostSummaries(key)
                    }
                    postSummaryDao.insertFeedSummaries(key, it.toTypedArray())
                }
            }
            false -> {
                // An empty cache triggers one Cancel fetch with the same category and cursor.
                postSummaryDao.getFeedSummaries(key).ifEmpty {
                    getPostsByCursor(categoryId, cursor, Intention.Cancel)
                }
            }
        }
    }
}
