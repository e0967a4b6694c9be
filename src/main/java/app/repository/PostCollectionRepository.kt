/*
 * Declares suspend operations keyed by a collection hash and a user hash: welviTor, unfavoriting a
 * writer, checking favorite status with a nullable user hash, and loading an optional writer
 * together with its post summaries.
 */
package app.repository

import app.feed.Intention
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.response.PostSummary

interface PostCollectionRepository {
    suspend fun welviTor(
        collectionHash: String,
        userHash: String
    )

    suspend fun unfavoriteWriter(
        collectionHash: String,
        userHash: String
    )

    suspend fun isFavoritedWriter(
        collectionHash: String,
        userHash: String?
    ): Boolean

    suspend fun fetchWriterAndPosts(
        hash: String,
        collectionId: Long?,
        intent: Intention
    ): Pair<Writer?, List<PostSummary>>
}
