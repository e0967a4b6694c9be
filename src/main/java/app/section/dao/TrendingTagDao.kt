package app.section.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.feed.cache.PicturesEntity
import app.feed.cache.TrendingTagData
import app.feed.cache.toEntities
import app.feed.cache.toTrendingTags
import com.telletix.locari.data.model.response.TrendingTag

@Dao
interface TrendingTagDao : PostSummaryBatchDao {
    @Query("DELETE FROM trending_tags WHERE name = :name")
    suspend fun deleteByName(name: String)
    /**
     * Both joins are LEFT joins, so a tag with no post tags or no pictures still yields a row,
     * with nulls for the missing columns.
     */
    @Query(
        value = "SELECT trending_tags.*, post_tags.*, pictures.url, pictures.thumbnail_url " +
            "FROM trending_tags LEFT JOIN post_tags ON trending_tags.id = post_tags.parent_id " +
            "LEFT JOIN pictures ON pictures.parent_id = trending_tags.id WHERE trending_tags.source = :source"
    )
    suspend fun loadTrendingTags(source: String): List<TrendingTagData>

    @Transaction
    suspend fun saveTrendingTag(
        name: String,
        vararg tags: TrendingTag
    ): List<Long> {
        // Insert data to separated tables
        val tagIds = insertPostTags(tags.map { it.post_tag }.toEntities(name).toTypedArray())
        // Pairs each returned row id with its tag by position, so insertPostTags must return
        // one id per input entity in input order; zip stops at the shorter list.
        val pictureRecords = tagIds.zip(tags) { tagId, hashtag -> PicturesEntity(tagId, name, hashtag.pictures) }.toTypedArray()
        return insertPictures(*pictureRecords)
    }

    suspend fun deleteTrendingTag(name: String) {
        // Removes the tag rows before the summary refs; the two deletes are not wrapped in a
        // transaction, so a failure between them leaves the refs in place.
        deleteByName(name)
        deletePostTagsByModule(name)
    }

    /**
     * REPLACE drops an existing picture row with the same key and inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPictures(vararg pictures: PicturesEntity): List<Long>

    // /////////////////////////////////////////////////////////////////////////
    // The below defines methods to export trending tags to UI layer
    // Retrieve map needs conversion from trendingTagData.entity
    // /////////////////////////////////////////////////////////////////////////
    suspend fun getTrendingTags(name: String): List<TrendingTag> = loadTrendingTags(name).toTrendingTags()

    // /////////////////////////////////////////////////////////////////////////
    // The below defines methods to save/load search tags
    // /////////////////////////////////////////////////////////////////////////
    suspend fun insertSearchTags(vararg searchTags: TrendingTag): List<Long> {
        // Search tags share the trending tables and are kept apart only by the fixed "search@"
        // name.
        return saveTrendingTag("search@", *searchTags)
    }
    suspend fun clearSearchTags() = deleteTrendingTag("search@")
    suspend fun getSearchTags(): List<TrendingTag> = getTrendingTags("search@")
}
