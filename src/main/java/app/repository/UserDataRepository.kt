package app.repository

import app.feed.Intention
import app.section.dao.PhotoWithPostDao
import app.section.dao.PostSummaryDao
import app.section.dao.WriterDao
import app.service.UsersService
import com.telletix.locari.data.model.common.User
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.request.BirthYearUserRequest
import com.telletix.locari.data.model.request.CreateUserRequest
import com.telletix.locari.data.model.request.FetchTokenRequest
import com.telletix.locari.data.model.request.UpdateUserRequest
import com.telletix.locari.data.model.response.CreateUserResponse
import com.telletix.locari.data.model.response.PhotoWithPost
import com.telletix.locari.data.model.response.PostSummary

class UserDataRepository(
    private val usersService: UsersService,
    private val postSummaryDao: PostSummaryDao,
    private val writerDao: WriterDao,
    private val photoWithPostDao: PhotoWithPostDao,
) : UserRepository2 {
    override suspend fun followUser(userId: String) {
        usersService.followUser(userId)
    }

    override suspend fun unfollowUser(userId: String) {
        usersService.unfollowUser(userId)
    }

    override suspend fun getDeviceUser(userId: String): User {
        return usersService.getUser(userId).user
    }

    override suspend fun updateDeviceUser(
        userId: String, name: String, introduction: String, iconUrl: String, isPublic: Boolean?
    ): User {
        val request = UpdateUserRequest(
            user_id = userId,
            name = name,
            introduction = introduction,
            icon_url = iconUrl,
            is_public = isPublic
        )

        return usersService.updateUser(request).user
    }

    override suspend fun blockUser(userId: String) {
        usersService.blockUser(userId)
    }

    override suspend fun login(appId: String, uuid: String, signature: String): String {
        return usersService
            .getAuthToken(FetchTokenRequest(appId, uuid, signature))
            .auth_token
    }


    override suspend fun listFavoritedPost(userId: String, sinceId: Long?, intention: Intention): List<PostSummary> {
        // Reload serves the local cache first and only reaches the network when the cache is
        // empty.
        if (intention == Intention.Reload) {
            return postSummaryDao.getPostSummaryList().takeIf { it.isNotEmpty() }
                ?: listFavoritedPost(userId, sinceId, Intention.Cancel)
        }

        val posts = usersService.getUserFavorites(userId, sinceId, false).posts

        // Cancel and Done replace the cache with this page; any other non-Reload intention appends
        // the page to what is already stored.
        if (intention in listOf(Intention.Cancel, Intention.Done)) {
            postSummaryDao.deleteAllPostSummaries()
        }

        // Inserting happens after the optional clear, so a fresh load leaves exactly the fetched
        // page in the cache; an empty response leaves the cache empty.
        postSummaryDao.insertFavoritePostSummaries(*posts.toTypedArray())

        return posts
    }

    override suspend fun listFavoritedVideo(userId : String, sinceId: Long?, intention: Intention): List<PostSummary> {
        if (intention == Intention.Reload) {
            // Unlike the post list, this path reads and clears through different DAO methods, so
            // posts and videos share the same post-summary store.
            return postSummaryDao.getAllPostSummaries().takeIf { it.isNotEmpty() }
                ?: listFavoritedVideo(userId, sinceId, Intention.Cancel)
        }

        // The boolean flag selects video favorites from the same endpoint used for posts.
        val posts = usersService.getUserFavorites(userId, sinceId, true).posts

        if (intention in listOf(Intention.Cancel, Intention.Done)) {
            postSummaryDao.clearPostSummaries()
        }

        postSummaryDao.insertAllPostSummaries(*posts.toTypedArray())

        return posts
    }


    override suspend fun listFavoritedPictures(userId: String, sinceId: Long?, intention: Intention): List<PhotoWithPost> {
        if (intention == Intention.Reload) {
            // An empty cache counts as a miss: the call recurses as Cancel, fetching from the
            // network and replacing the cache, so it recurses at most once.
            return photoWithPostDao.getPhotoWithPostList().takeIf { it.isNotEmpty() }
                ?: listFavoritedPictures(userId, sinceId, Intention.Cancel)
        }

        val pictures = usersService.getUserPictures(userId, sinceId).pictures

        if (intention in listOf(Intention.Cancel, Intention.Done)) {
            photoWithPostDao.deleteAllPhotoWithPosts()
        }

        photoWithPostDao.insertPhotoWithPosts(*pictures.toTypedArray())

        return pictures
    }


    override suspend fun listFavoriteWriters(
        userId: String, sinceId: Long?,
        intention: Intention
    ): Pair<List<Writer>, Long?> {
        if (intention == Intention.Reload) {
            val writers = writerDao.getWriterList()
            // Cached writers carry no paging cursor, so a Reload answers with a null next sinceId.
            return writers.takeIf { it.isNotEmpty() }?.let { it to null }
                ?: listFavoriteWriters(userId, sinceId, Intention.Cancel)
        }

        val payload = usersService.getFavoriteWriters(userId, sinceId).writers
        val writers = payload.map { it.writer }

        if (intention in listOf(Intention.Cancel, Intention.Done)) {
            writerDao.deleteAllWriters()
        }

        writerDao.insertWriters(*writers.toTypedArray())

        // The next sinceId is taken from the last payload entry; an empty page yields null.
        return writers to payload.lastOrNull()?.since_id
    }

    override suspend fun createUser(
        name: String,
        deviceId: String,
        isPublic: Boolean,
        country: String,
        language: String,
    ): CreateUserResponse {
        return usersService.createUser(
            CreateUserRequest(
                name = name, udid = deviceId, is_public = isPublic, country = country,
                language = language
            )
        )
    }

    override suspend fun deleteUser(birthYear: String) {
        // The birth year is sent wrapped in an inner object, not as a top-level field.
        usersService.deleteUser(BirthYearUserRequest(BirthYearUserRequest.Inner(birthYear)))
    }

}
