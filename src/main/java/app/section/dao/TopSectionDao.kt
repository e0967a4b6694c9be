package app.section.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.feed.cache.TopSectionData
import app.feed.cache.TopSectionEntity
import app.feed.cache.toEntities
import app.feed.cache.toTopSections
import com.telletix.locari.data.model.common.AdPickUpPosts
import com.telletix.locari.data.model.common.BannerPosts
import com.telletix.locari.data.model.common.CarouselPostCollections
import com.telletix.locari.data.model.common.CarouselPosts
import com.telletix.locari.data.model.common.CarouselTrendingPostTags
import com.telletix.locari.data.model.common.DefaultPosts
import com.telletix.locari.data.model.common.LatestPosts
import com.telletix.locari.data.model.common.PremiumPosts
import com.telletix.locari.data.model.common.RankingPosts
import com.telletix.locari.data.model.common.SpecialFeaturesPosts
import com.telletix.locari.data.model.common.TopSection

@Dao
interface TopSectionDao : PostSummaryDao, PostCollectionDao, PostTagWithPostDao {
    /**
     * The comparison is on strings, so this matches every id that sorts at or after the prefix,
     * not only ids that begin with it.
     */
    @Query("""
        DELETE FROM top_sections WHERE id >= :prefix
    """)
    suspend fun deleteTopSectionsByPrefix(prefix: String)

    /**
     * Sets the three link columns to NULL for every row the prefix comparison matches, including
     * rows inserted just before this call.
     */
    @Query("""
        UPDATE top_sections SET post_summary_ids = NULL, post_collection_ids = NULL, post_tag_ids = NULL WHERE id >= :prefix
    """)
    suspend fun clearSectionsForPrefix(prefix: String)

    /**
     * Each subquery reuses the stored link column's name, so the result column holds a
     * comma-joined list of child ids rather than the section key.
     */
    @Query("""
        SELECT 
            s.*,
            (
                SELECT GROUP_CONCAT(d.summary_id)
                FROM section_post_summaries AS d
                WHERE s.post_summary_ids = d.section_id
                ORDER BY d.id ASC
            ) AS post_summary_ids,
            (
                SELECT GROUP_CONCAT(dd.post_linked_collection_id)
                FROM section_post_collections AS dd
                WHERE s.post_collection_ids = dd.section_id
                ORDER BY dd.id ASC
            ) AS post_collection_ids,
            (
                SELECT GROUP_CONCAT(ddd.post_tag_id)
                FROM section_post_tags AS ddd
                WHERE s.post_tag_ids = ddd.section_id
                ORDER BY ddd.id ASC
            ) AS post_tag_ids
        FROM top_sections AS s
        WHERE s.id >= :prefix
        ORDER BY s.id
    """)
    /**
     * Rows come back sorted by id as strings, under the same prefix comparison as the delete and
     * clear queries.
     */
    suspend fun getTopSectionEntities(prefix: String): List<TopSectionData>

    @Insert
    suspend fun insertPosts(posts: Array<TopSectionEntity>): List<Long>

    suspend fun getTopSections(prefix: String): List<TopSection> {
        return toTopSections(getTopSectionEntities(prefix))
    }

    /**
     * Saves given sections to the database with prefix
     *
     * @param prefix given prefix for all sections
     * @param s given sections
     */
    suspend fun saveTopSection(prefix: String, s: Array<TopSection>): List<Long> {
        // Insert first so the returned row ids can form the child keys below. The clear that
        // follows also covers these new rows.
        val ids = insertPosts(toEntities(s.toList(), prefix).toTypedArray())
        clearSectionsForPrefix(prefix)
        // zip stops at the shorter of ids and sections. For example, prefix "top@" and row id 12
        // give the key "top@12@".
        ids.zip(s).forEach { (id, section) ->
            val key = prefix + id + "@"
            // Any section type not listed here gets no child rows saved.
            when (section) {
                // post summaries
                is AdPickUpPosts -> savePostSummaries(key, section.posts.toTypedArray())
                is BannerPosts -> savePostSummaries(key, section.posts.toTypedArray())
                is CarouselPosts -> savePostSummaries(key, section.posts.toTypedArray())
                is DefaultPosts -> savePostSummaries(key, section.posts.toTypedArray())
                is LatestPosts -> savePostSummaries(key, section.posts.toTypedArray())
                is PremiumPosts -> savePostSummaries(key, section.posts.toTypedArray())
                is RankingPosts -> savePostSummaries(key, section.posts.toTypedArray())
                is SpecialFeaturesPosts -> savePostSummaries(key, section.posts.toTypedArray())

                // post collections
                is CarouselPostCollections -> savePostCollectionsForKey(
                    key, section.collections.map {
                        it.collection
                    }.toTypedArray()
                )

                // post tags
                is CarouselTrendingPostTags -> savePostTagsForKey(
                    key, section.tags.map {
                        it.tag
                    }.toTypedArray()
                )
            }
        }
        return ids
    }

    /**
     * Removes the section rows first, then the child post rows under the same prefix.
     */
    suspend fun deleteTopSection(prefix: String) {
        deleteTopSectionsByPrefix(prefix)
        deleteSectionPosts(prefix)
    }

    suspend fun getTopSections(): List<TopSection> {
        return getTopSections("top@")
    }

    suspend fun deleteAllTopSections() {
        deleteTopSection("top@")
    }

    suspend fun saveTopSection(s: Array<TopSection>): List<Long> {
        return saveTopSection("top@", s)
    }
}
