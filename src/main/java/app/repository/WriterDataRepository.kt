package app.repository

import androidx.lifecycle.MutableLiveData
import app.di.provider.WelviTorTime
import app.feed.Intention
import app.section.dao.PostSummaryDao
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.response.PostSummary
import java.time.LocalDateTime
import api.WriterService
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Stores writer post summaries in postSummaryDao under the writer id. welviTor is signalled
 * after each favorite.
 */
class WriterDataRepository @Inject constructor(
    private val writerService: WriterService,
    private val postSummaryDao: PostSummaryDao,
    @WelviTorTime private val welviTor: MutableLiveData<LocalDateTime>,
) : PostCollectionRepository {
    override suspend fun welviTor(
        writerId: String,
        writerKey: String,
    ) {
        writerService.welviTor(writerId, writerKey)
        // Only reached when the service call returned, so a failed favorite never signals.
        welviTor.postValue(LocalDateTime.now())
    }

    override suspend fun unfavoriteWriter(
        writerId: String,
        writerKey: String,
    ) = writerService.unfavoriteWriter(writerId, writerKey)

    override suspend fun isFavoritedWriter(
        writerId: String,
        writerKey: String?,
    ) = writerService.isWriterFavorited(writerId, writerKey).is_favorited

    override suspend fun fetchWriterAndPosts(
        writerId: String,
        cursor: Long?,
        intention: Intention,
    ): Pair<Writer?, List<PostSummary>> {
        if (intention == Intention.Reload) {
            // Use the cached summaries; load from the network when nothing is cached
            val posts = postSummaryDao.getWriterSummaries(writerId)
            return if (posts.isNotEmpty()) {
                Pair(null, posts)
            } else {
                // Falls back as Cancel, so an empty cache ends in a network fetch. It cannot
                // recurse again, because the fallback never takes the Reload branch.
                this.fetchWriterAndPosts(writerId, cursor, Intention.Cancel)
            }
        } else {
            // A writer that is not found (404) gives an empty result
            val (writer, posts) = try {
                val writerWithPostResponse = writerService.getWriter(writerId, cursor)
                Pair(writerWithPostResponse.writer, writerWithPostResponse.posts)
            } catch (e: HttpException) {
                // Only a 404 becomes a null writer with no posts. Any other code is rethrown to
                // the caller.
                if (e.code() == 404) {
                    Pair(null, emptyList<PostSummary>())
                } else {
                    throw e
                }
            }
            if (intention in listOf(Intention.Cancel, Intention.Done)) {
                // Cancel and Done drop the writer's old entries before the new page is stored.
                postSummaryDao.deleteWriterPostSummaries(writerId)
            }
            // Runs even after a 404, saving an empty array for this writer.
            postSummaryDao.insertWriterSummaries(writerId, posts.toTypedArray())
            return Pair(
                writer,
                posts,
            )
        }
    }
}
