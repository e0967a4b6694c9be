/*
 * Implements UserRepository2 over a UsersService tagged @CachedUsersService and three DAOs.
 * Account calls go straight to the service, and most return a single field taken from its
 * response. The four list loaders share one Intention-driven pattern. Reload serves the DAO copy
 * when it has rows and otherwise falls through to a network fetch. Cancel and Done wipe the
 * matching table before the fetched page is stored, while other intentions add to it. The DAOs
 * thus hold the list that callers build page by page through sinceId.
 */
package app.repository

import app.di.provider.CachedUsersService
import app.feed.Intention
import app.section.dao.PhotoWithPostDao
import app.section.dao.PostSummaryDao
import app.section.dao.WriterDao
import api.UsersService
import com.telletix.locari.data.model.common.User
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.request.BirthYearUserRequest
import com.telletix.locari.data.model.request.CreateUserRequest
import com.telletix.locari.data.model.request.FetchTokenRequest
import com.telletix.locari.data.model.request.UnregisteredUsersRequest
import com.telletix.locari.data.model.request.UpdateUserRequest
import com.telletix.locari.data.model.response.CreateUserResponse
import com.telletix.locari.data.model.response.PhotoWithPost
import com.telletix.locari.data.model.response.PostSummary
import javax.inject.Inject

class UserDataRepository @Inject constructor(
    @CachedUsersService private val usersService: UsersService,
    private val postSummaryDao: PostSummaryDao,
    private val writerDao: WriterDao,
    private val photoWithPostDao: PhotoWithPostDao,
) : UserRepository2 {
    /**
     * Only the uuid is sent, wrapped in UnregisteredUsersRequest, and the service result is
     * discarded.
     */
    override suspend fun followUser(uuid: String) {
        usersService.createUnregisteredUsers(UnregisteredUsersRequest(uuid))
    }

    override suspend fun unfollowUser(token: String) {
        usersService.deleteAuth(token)
    }

    override suspend fun getUser(token: String): User {
        return usersService.getUser(token).user
    }

    override suspend fun updateUser(
        token: String, registrationId: String?, email: String?, password: String?, isSendEmailEnabled: Boolean?
    ): User {
        // Null arguments go through as null fields, so the caller picks which settings the request
        // carries.
        val request = UpdateUserRequest(
            auth_token = token,
            registration_id = registrationId,
            email = email,
            password = password,
            can_send_email = isSendEmailEnabled
        )

        return usersService.updateUser(request).user
    }

    override suspend fun blockUser(token: String) {
        usersService.deleteUser(token)
    }

    override suspend fun resetPassword(email: String) {
        // The service answers a refusal (an unknown address) without throwing
        val response = usersService.resetPassword(email)
        // Raising a non-successful response as HttpException makes the refusal reach callers as a
        // thrown failure.
        if (!response.isSuccessful) throw retrofit2.HttpException(response)
    }

    /**
     * deviceUuid may be null and is passed as is; only auth_token is kept from the response.
     */
    override suspend fun getAuthToken(email: String, password: String, deviceUuid: String?): String {
        return usersService
            .fetchToken(FetchTokenRequest(email, password, deviceUuid))
            .auth_token
    }


    override suspend fun getUserPosts(userId: String, sinceId: Long?, intention: Intention): List<PostSummary> {
        // An empty cache re-enters with Cancel, which skips this branch and so cannot loop; that
        // forced fetch also clears the table before storing.
        if (intention == Intention.Reload) {
            return postSummaryDao.getFavoritePosts().takeIf { it.isNotEmpty() }
                ?: getUserPosts(userId, sinceId, Intention.Cancel)
        }

        // The false flag selects this list; getUserFavoritePosts calls the same service method
        // with true.
        val posts = usersService.getFavoritedPosts(userId, sinceId, false).posts

        // Cancel and Done restart the list, so old rows are deleted; any other intention, such as
        // a page fetched with a sinceId, keeps them and inserts the new page alongside.
        if (intention in listOf(Intention.Cancel, Intention.Done)) {
            postSummaryDao.deleteFavoritePosts()
        }

        postSummaryDao.insertFavoritePostSummaries(posts.toTypedArray())

        return posts
    }

    override suspend fun getUserFavoritePosts(userId : String, sinceId: Long?, intention: Intention): List<PostSummary> {
        // Same cache flow as getUserPosts, but it reads, clears and fills the favorite-video
        // table.
        if (intention == Intention.Reload) {
            return postSummaryDao.getFavoriteVideos().takeIf { it.isNotEmpty() }
                ?: getUserFavoritePosts(userId, sinceId, Intention.Cancel)
        }

        val posts = usersService.getFavoritedPosts(userId, sinceId, true).posts

        if (intention in listOf(Intention.Cancel, Intention.Done)) {
            postSummaryDao.deleteFavoriteVideos()
        }

        postSummaryDao.insertFavoriteVideoSummaries(posts.toTypedArray())

        return posts
    }


    override suspend fun getUserPhotos(userId: String, sinceId: Long?, intention: Intention): List<PhotoWithPost> {
        if (intention == Intention.Reload) {
            return photoWithPostDao.getAllPhotoWithPosts().takeIf { it.isNotEmpty() }
                ?: getUserPhotos(userId, sinceId, Intention.Cancel)
        }

        // Same Reload, clear and insert order as the post loaders, applied to the photo table.
        val pictures = usersService.getFavoritedPictures(userId, sinceId).pictures

        if (intention in listOf(Intention.Cancel, Intention.Done)) {
            photoWithPostDao.deleteAllPhotoWithPosts()
        }

        photoWithPostDao.insertPhotos(pictures.toTypedArray())

        return pictures
    }


    override suspend fun getUserWriters(
        userId: String, sinceId: Long?,
        intention: Intention
    ): Pair<List<Writer>, Long?> {
        if (intention == Intention.Reload) {
            val writers = writerDao.getFavoriteWriters()
            // A cached answer pairs the writers with a null cursor, because no since_id is read
            // back from the DAO.
            return writers.takeIf { it.isNotEmpty() }?.let { it to null }
                ?: getUserWriters(userId, sinceId, Intention.Cancel)
        }

        val payload = usersService.getFavoritedWriters(userId, sinceId).writers
        val writers = payload.map { it.writer }

        if (intention in listOf(Intention.Cancel, Intention.Done)) {
            writerDao.clearFavoriteWriters()
        }

        writerDao.insertWriters(*writers.toTypedArray())

        // The next-page cursor is the since_id of the last payload entry, so an empty page returns
        // null.
        return writers to payload.lastOrNull()?.since_id
    }

    override suspend fun createUser(
        email: String,
        password: String,
        canSendEmail: Boolean,
        registrationId: String?,
        adId: String?,
    ): CreateUserResponse {
        // The whole CreateUserResponse is returned, not a single unwrapped field.
        return usersService.createUser(
            CreateUserRequest(
                email = email, password = password, can_send_email = canSendEmail,
                registration_id = registrationId, ad_id = adId
            )
        )
    }

    override suspend fun deleteUser(birthYear: String) {
        // The birthday is sent wrapped in an inner object, not as a top-level field.
        val response = usersService.updateBirthYear(BirthYearUserRequest(BirthYearUserRequest.Inner(birthYear)))
        // A non-successful response is raised as HttpException, matching resetPassword.
        if (!response.isSuccessful) throw retrofit2.HttpException(response)
    }

}
