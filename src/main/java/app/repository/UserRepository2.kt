/*
 * Declares account operations as suspend functions. getAuthToken turns an email and password into
 * a String token. getUser, updateUser and the list loaders take that token as their first
 * argument. createUser returns a CreateUserResponse rather than a User.
 */
package app.repository

import app.feed.Intention
import com.telletix.locari.data.model.common.User
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.response.CreateUserResponse
import com.telletix.locari.data.model.response.PhotoWithPost
import com.telletix.locari.data.model.response.PostSummary

/**
 * The signed-in user's account, favourites and settings; token is the auth token.
 */
interface UserRepository2 {
    suspend fun getAuthToken(
        email: String,
        password: String,
        deviceUuid: String?,
    ): String

    suspend fun getUser(token: String): User

    suspend fun getUserPosts(
        token: String,
        id: Long?,
        intention: Intention,
    ): List<PostSummary>

    suspend fun getUserFavoritePosts(
        token: String,
        lastId: Long?,
        intention: Intention,
    ): List<PostSummary>

    suspend fun getUserPhotos(
        token: String,
        lastId: Long?,
        intention: Intention,
    ): List<PhotoWithPost>

    /**
     * Returns a nullable Long alongside the writers, whereas the other list loaders return only
     * their list.
     */
    suspend fun getUserWriters(
        authToken: String,
        lastId: Long?,
        intention: Intention,
    ): Pair<List<Writer>, Long?>

    /**
     * Returns the resulting User, and every field after token is nullable.
     */
    suspend fun updateUser(
        token: String,
        registrationId: String?,
        email: String?,
        password: String?,
        isSendEmailEnabled: Boolean?,
    ): User

    /**
     * Takes a birthday String and no token, as do followUser and resetPassword.
     */
    suspend fun deleteUser(birthday: String)

    /**
     * Requires the email, the password and the email-consent flag, while registrationId and adId
     * may be null.
     */
    suspend fun createUser(
        email: String,
        password: String,
        canSendEmail: Boolean,
        registrationId: String?,
        adId: String?,
    ): CreateUserResponse

    suspend fun followUser(uuid: String)

    suspend fun unfollowUser(token: String)

    suspend fun blockUser(token: String)

    suspend fun resetPassword(email: String)
}
