/*
 * Loads a writer by slug with a nullable since_id and favorites, unfavorites or checks that
 * writer; errors throw, since no method returns Response.
 */
package api

import com.telletix.locari.data.model.response.IsFavoriteResponse
import com.telletix.locari.data.model.response.WriterDetailResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WriterService {

    @GET("writers/{slug}")
    suspend fun getWriter(@Path("slug") slug: String, @Query("since_id") sinceId: Long?): WriterDetailResponse

    @POST("writers/{slug}/favorite")
    suspend fun welviTor(@Path("slug") slug: String, @Query("auth_token") authToken: String)

    @POST("writers/{slug}/unfavorite")
    suspend fun unfavoriteWriter(@Path("slug") slug: String, @Query("auth_token") authToken: String)

    /**
     * authToken is nullable here, and a null token leaves auth_token out of the request entirely.
     */
    @GET("writers/{slug}/is_favorited")
    suspend fun isWriterFavorited(
        @Path("slug") slug: String,
        @Query("auth_token") authToken: String?
    ): IsFavoriteResponse
}
