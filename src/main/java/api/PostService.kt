/*
 * Declares the read endpoints for post feeds, search, tags, collections, categories and the top
 * page, plus post favorite toggles and letter submission. Paging methods take a nullable since_id
 * that Retrofit leaves out when null. No method returns Response, so every call throws on a
 * non-2xx status and callers must catch it.
 */
package api

import com.telletix.locari.data.model.request.LetterRequest
import com.telletix.locari.data.model.response.CategoriesResponse
import com.telletix.locari.data.model.response.FeedTabsResponse
import com.telletix.locari.data.model.response.IsFavoriteResponse
import com.telletix.locari.data.model.response.PostCollectionResponse
import com.telletix.locari.data.model.response.PostCollectionsResponse
import com.telletix.locari.data.model.response.PostFooterResponse
import com.telletix.locari.data.model.response.PostResponse
import com.telletix.locari.data.model.response.PostsResponse
import com.telletix.locari.data.model.response.SectionsResponse
import com.telletix.locari.data.model.response.TrendingTagsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface PostService {
    @GET("posts/{post_id}")
    suspend fun getPost(@Path("post_id") postId: Long): PostResponse

    @GET("posts")
    suspend fun getPosts(
        @Query("post_category_id") postCategoryId: Long?,
        @Query("since_id") sinceId: Long?
    ): PostsResponse

    /**
     * Search uses POST but sends keyword, since_id and sort as query parameters with no request
     * body; a null sort is omitted.
     */
    @POST("posts/search")
    suspend fun searchPosts(
        @Query("keyword") keyword: String,
        @Query("since_id") sinceId: Long?,
        @Query("sort") sort: String?
    ): PostsResponse

    @GET
    suspend fun getPostsByUrl(
        @Url url: String,
        @Query("since_id") sinceId: Long?
    ): PostsResponse

    @GET("posts/ads")
    suspend fun getAds(
        @Query("frame") frame: String
    ): PostsResponse

    @GET("posts/{post_id}/footer")
    suspend fun getFooter(@Path("post_id") postId: Long): PostFooterResponse

    @GET("post_tags/{post_tag_id}")
    suspend fun getPostsByTag(
        @Path("post_tag_id") tagId: Long,
        @Query("since_id") sinceId: Long?
    ): PostsResponse

    /**
     * Each value left null is omitted from the request.
     */
    @GET("post_collections")
    suspend fun getCollections(
        @Query("updated_at") updatedAt: String?,
        @Query("is_series") isSeries: Boolean?,
        @Query("is_featured") isFeatured: Boolean?
    ): PostCollectionsResponse

    @GET("post_collections/{collection_id}")
    suspend fun getCollection(@Path("collection_id") collectionId: Long, @Query("since_id") sinceId: Long?): PostCollectionResponse

    /**
     * Post favorites put the token in the query string, the same way pictures and writers do.
     */
    @POST("posts/{post_id}/favorite")
    suspend fun favorite(@Path("post_id") postId: Long, @Query("auth_token") authToken: String)

    @POST("posts/{post_id}/unfavorite")
    suspend fun unfavorite(@Path("post_id") postId: Long, @Query("auth_token") authToken: String)

    @GET("posts/{post_id}/is_favorited")
    suspend fun isFavorited(@Path("post_id") postId: Long, @Query("auth_token") authToken: String): IsFavoriteResponse

    /**
     * The letter goes only as the request body; no token parameter is sent here.
     */
    @POST("letters")
    suspend fun postLetter(@Body request: LetterRequest)

    @GET("post_categories")
    suspend fun getCategories(): CategoriesResponse

    /**
     * The short_type filter is fixed in the path string, so this call takes no parameters.
     */
    @GET("feed_tabs?short_type=home_tab")
    suspend fun getFeedTabs(): FeedTabsResponse

    @GET("trending_post_tags")
    suspend fun getTrendingTags(): TrendingTagsResponse

    /**
     * A null page omits the parameter.
     */
    @GET("top")
    suspend fun getSections(@Query("page") page: Int?): SectionsResponse
}
