/*
 * Implements UserRepository2 with every method throwing a plain, message-less Exception on entry.
 * No user, token, post, photo or writer data is ever returned, and no argument is read. It holds
 * no state and needs no call order, and each call fails on its own.
 */
package app.repository

import app.feed.Intention
import com.telletix.locari.data.model.common.User
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.response.CreateUserResponse
import com.telletix.locari.data.model.response.PhotoWithPost
import com.telletix.locari.data.model.response.PostSummary

class UserApiStub : UserRepository2 {
    override suspend fun followUser(userNo: String) {
        throw Exception()
    }

    override suspend fun unfollowUser(userNo: String) {
        throw Exception()
    }

    override suspend fun getUser(userNo: String): User {
        throw Exception()
    }

    override suspend fun updateUser(
        deviceId: String,
        nickname: String?,
        bio: String?,
        docomoId: String?,
        notification: Boolean?
    ): User {
        throw Exception()
    }

    override suspend fun blockUser(userNo: String) {
        throw Exception()
    }

    /**
     * No token string is returned, and the password and tokens passed in go unused.
     */
    override suspend fun getAuthToken(password: String, accessToken: String, refreshToken: String?): String {
        throw Exception()
    }

    override suspend fun getUserPosts(userId: String, offset: Long?, intention: Intention): List<PostSummary> {
        throw Exception()
    }

    override suspend fun getUserFavoritePosts(userId: String, offset: Long?, intention: Intention): List<PostSummary> {
        throw Exception()
    }

    override suspend fun getUserPhotos(userId: String, offset: Long?, intention: Intention): List<PhotoWithPost> {
        throw Exception()
    }

    /**
     * Neither the writer list nor the Long in the Pair is produced.
     */
    override suspend fun getUserWriters(userId: String, offset: Long?, intention: Intention): Pair<List<Writer>, Long?> {
        throw Exception()
    }

    override suspend fun createUser(
        password: String,
        iconImageUrl: String,
        isMaleTrue: Boolean,
        birthday: String?,
        nickName: String?
    ): CreateUserResponse {
        // Creating a user always fails, so no CreateUserResponse reaches the caller.
        throw Exception()
    }

    override suspend fun deleteUser(deviceId: String) {
        throw Exception()
    }

    /**
     * resetPassword fails like every other call, and the email is never read.
     */
    override suspend fun resetPassword(email: String) {
        throw Exception()
    }
}
