/*
 * Reads a picture and favorites, unfavorites or checks it, passing the user token as an auth_token
 * query parameter. No method returns Response, so a non-2xx status throws, including from the two
 * Unit calls.
 */
package api

import com.telletix.locari.data.model.response.IsFavoriteResponse
import com.telletix.locari.data.model.response.PhotoWithPost
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PhotoService {
    @GET("pictures/{picture_id}")
    suspend fun getPicture(@Path("picture_id") photoId: Long): PhotoWithPost

    /**
     * Favorite and unfavorite send no body, only the path id and the query token.
     */
    @POST("pictures/{picture_id}/favorite")
    suspend fun favorite(@Path("picture_id") photoId: Long, @Query("auth_token") authToken: String)

    @POST("pictures/{picture_id}/unfavorite")
    suspend fun unfavorite(@Path("picture_id") photoId: Long, @Query("auth_token") authToken: String)

    @GET("pictures/{picture_id}/is_favorited")
    suspend fun isFavorited(@Path("picture_id") photoId: Long, @Query("auth_token") authToken: String): IsFavoriteResponse
}
