/*
 * Declares search-history storage. Saving wraps each text in a TimestampedText, inserts the
 * entries, and then trims the table with the default limit of 20.
 */
package app.section.dao

import app.feed.cache.TimestampedText
import kotlinx.coroutines.flow.Flow

abstract class SearchHistoryDao {

    abstract suspend fun insertSearchHistory(vararg entities: TimestampedText)

    open suspend fun saveSearchHistory(vararg texts: String) {
        val entities = texts
                .map { TimestampedText(it) }
                .toTypedArray()
        insertSearchHistory(*entities)
        // Trimming runs after the insert, so the new texts count toward the limit.
        limitSearchHistoryEntity()
    }

    abstract fun observeSearchHistory(): Flow<List<TimestampedText>>

    abstract suspend fun clearSearchHistory()

    abstract suspend fun limitSearchHistoryEntity(limit: Long = 20L)

}
