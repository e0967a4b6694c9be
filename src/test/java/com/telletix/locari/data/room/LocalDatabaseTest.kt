/*
 * Checks LocalDatabase's DAOs on an in-memory Room database: the view history's size cap and id
 * lookup, and the stored reading and usage times. Posts are decoded from JSON, so a stored post is
 * compared by content with a freshly decoded one.
 */
package com.telletix.locari.data.room

import androidx.room.Room
import com.telletix.locari.data.model.Post
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDateTime

/**
 * local.db's DAOs through LocalDatabase_Impl, on an in-memory database as Room builds it.
 */
@RunWith(RobolectricTestRunner::class)
class LocalDatabaseTest {
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    private val local = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LocalDatabase::class.java).build()

    private fun post(id: Long) = json.decodeFromString<Post>(
        """{"id":$id,"title":"Post $id","is_video":false,"is_ad":false,"is_series":false,
            "post_tags":[{"id":3,"name":"nail"}],"writer":{"id":9,"slug":"w","name":"Writer"},
            "list":{"cover":{"position":"TOP"}}}"""
    )

    @After
    fun close() = local.close()

    @Test
    fun viewHistoryKeepsTheNewestHundredPosts() = runBlocking {
        val dao = local.viewHistoryDao()
        // Saves 101 posts, ids 1 to 101, one over the expected cap. The history must then hold 100
        // entries and still include id 101, the last one saved.
        dao.saveViewHistoryEntities((1L..101L).map { post(it) }.toTypedArray())
        val history = dao.getAllViewHistory()
        assertEquals(100, history.size)
        assertEquals(post(101), history.single { it.id == 101L }.post)
        // Looks up two ids in one call. 101 was saved and 500 never was, and each id maps to its
        // own flag.
        assertEquals(mapOf(101L to true, 500L to false), dao.isExistViewHistoryEntities(longArrayOf(101, 500)))
    }

    @Test
    fun readingAndUsageTimesAreStored() = runBlocking {
        val time = LocalDateTime.of(2024, 1, 2, 3, 4)
        local.finishReadingCollectionDao().saveFinishReadingCollection(7, time)
        // The reading time saved for collection 7 comes back as its dateTime.
        assertEquals(time, local.finishReadingCollectionDao().findFinishReading(7)?.dateTime)
        // A single call with four times is expected to leave three usage-time rows.
        local.usageTimeDao().saveStartUsageTime(time, time.plusDays(1), time.plusDays(2), time.plusDays(3))
        assertEquals(3, local.usageTimeDao().getUsageTimes().size)
    }
}
