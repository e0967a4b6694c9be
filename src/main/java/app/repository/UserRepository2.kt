package app.repository

import app.feed.Intention
import com.telletix.locari.data.model.common.User
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.response.CreateUserResponse
import com.telletix.locari.data.model.response.PhotoWithPost
import com.telletix.locari.data.model.response.PostSummary

/**
 * User ids are Strings here, while the post and photo repositories use Long ids.
 */
interface UserRepository2 {
    /**
     * The returned String is the auth token for the given email, password and device uuid.
     */
    suspend fun getAuthToken(
        email: String,
        password: String,
        deviceUuid: String,
    ): String

    suspend fun getUser2(id: String): User

    suspend fun getUserPosts(
        userId: String,
        cursor: Long?,
        intention: Intention,
    ): List<PostSummary>

    suspend fun getUserFavoritePosts(
        userId: String,
        cursor: Long?,
        intention: Intention,
    ): List<PostSummary>

    suspend fun getUserPhotos(
        userId: String,
        cursor: Long?,
        intention: Intention,
    ): List<PhotoWithPost>

    /**
     * The Long returned alongside the writers comes from the same call as the list.
     */
    suspend fun getUserWriters(
        userId: String,
        cursor: Long?,
        intention: Intention,
    ): Pair<List<Writer>, Long>

    /**
     * isPrivate is optional, unlike the other fields, which are all required.
     */
    suspend fun updateUser(
        id: String,
        nickname: String,
        description: String,
        avatarUrl: String,
        isPrivate: Boolean?,
    ): User

    suspend fun deleteUser(id: String)

    suspend fun createUser(
        name: String,
        email: String,
        isAccept: Boolean,
        password: String,
        deviceUuid: String,
    ): CreateUserResponse

    suspend fun followUser(id: String)

    suspend fun unfollowUser(id: String)

    suspend fun blockUser(id: String)
}
