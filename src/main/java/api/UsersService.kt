/*
 * Covers the account lifecycle: creating registered and unregistered users, password reset,
 * fetching and deleting a token, reading, updating and deleting the current user, and listing
 * favorited posts, pictures and writers. Calls returning Response<Unit> report failures through
 * the response status, while the others throw on a non-2xx status.
 */
package api

import com.telletix.locari.data.model.request.BirthYearUserRequest
import com.telletix.locari.data.model.request.CreateUserRequest
import com.telletix.locari.data.model.request.FetchTokenRequest
import com.telletix.locari.data.model.request.UnregisteredUsersRequest
import com.telletix.locari.data.model.request.UpdateUserRequest
import com.telletix.locari.data.model.response.CreateUserResponse
import com.telletix.locari.data.model.response.FavoriteWritersResponse
import com.telletix.locari.data.model.response.PicturesResponse
import com.telletix.locari.data.model.response.PostsResponse
import com.telletix.locari.data.model.response.TokenResponse
import com.telletix.locari.data.model.response.UserResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface UsersService {
    /**
     * The email is sent as a query parameter, not in a body.
     */
    @POST("users/reset_password")
    suspend fun resetPassword(@Query("email") email: String): Response<Unit>

    @GET("users/me")
    suspend fun getUser(@Query("auth_token") authToken: String): UserResponse

    /**
     * Unlike the other users/me calls, no auth_token query parameter is sent.
     */
    @PUT("users/me")
    suspend fun updateUser(@Body request: UpdateUserRequest): UserResponse

    @DELETE("users/me")
    suspend fun deleteUser(@Query("auth_token") authToken: String): Response<Unit>

    /**
     * isVideo is non-null, so is_video is always sent; since_id is dropped when null.
     */
    @GET("users/me/posts/favorited")
    suspend fun getFavoritedPosts(
        @Query("auth_token") authToken: String,
        @Query("since_id") sinceId: Long?,
        @Query("is_video") isVideo: Boolean
    ): PostsResponse

    @GET("users/me/pictures/favorited")
    suspend fun getFavoritedPictures(
        @Query("auth_token") authToken: String,
        @Query("since_id") sinceId: Long?
    ): PicturesResponse

    @GET("users/me/writers/favorited")
    suspend fun getFavoritedWriters(
        @Query("auth_token") authToken: String,
        @Query("since_id") sinceId: Long?
    ): FavoriteWritersResponse

    @POST("users")
    suspend fun createUser(
        @Body request: CreateUserRequest
    ): CreateUserResponse

    /**
     * Targets unregistered_users/me rather than users/me, and reads no response body.
     */
    @PATCH("unregistered_users/me")
    suspend fun updateBirthYear(
        @Body request: BirthYearUserRequest
    ): Response<Unit>

    @POST("auth")
    suspend fun fetchToken(
        @Body request: FetchTokenRequest
    ): TokenResponse

    /**
     * Sends DELETE to the same auth path that fetchToken posts to, with the token as a query
     * parameter.
     */
    @DELETE("auth")
    suspend fun deleteAuth(@Query("auth_token") authToken: String): Response<Unit>

    @POST("unregistered_users")
    suspend fun createUnregisteredUsers(
        @Body request: UnregisteredUsersRequest
    ): Response<Unit>
}
