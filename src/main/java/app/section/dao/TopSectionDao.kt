/*
 * Stores top sections in Room. Each section becomes a top_sections row, and its posts, collections
 * or tags go to child tables under a key built from the prefix, the row id and "@". Saving inserts
 * the rows, runs the key update, then writes the children through the inherited post, collection
 * and tag DAOs. Loading gathers the child ids into comma-joined columns and converts the rows with
 * toTopSections. Deleting drops the section rows first, then their child rows.
 */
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
     * The id >= :prefix test is an ordering comparison, not a starts-with match, so it reaches
     * every row whose id sorts at or after the prefix; the update and select below use the same
     * filter.
     */
    @Query("""
        DELETE FROM top_sections WHERE id >= :prefix
    """)
    suspend fun deleteTopSectionsByModule(prefix: String)

    /**
     * Sets every section's dataModuleId, the key of its child rows, to the prefix, its uid and
     * "@".
     */
    @Query("""
        UPDATE top_sections SET post_summary_ids = NULL, post_collection_ids = NULL, post_tag_ids = NULL WHERE id >= :prefix
    """)
    suspend fun updateDataModuleIds(prefix: String)

    suspend fun deleteTopSectionById(dataModuleId: String)

    suspend fun deletePostCollectionsByModule(moduleId: String)

    suspend fun deletePostTagWithPosts(moduleId: String)

    suspend fun deletePostTagWithPostsByTag(postSummaryModuleId: String)

    /** Deletes the post_summary rows whose moduleId starts with the prefix. */
    suspend fun deletePostSummariesByTopSection(prefix: String)

    /** Deletes the post_tag_with_post rows whose moduleId starts with the prefix. */
    suspend fun deletePostTagWithPostsByPrefix(prefix: String)

    /**
     * Each correlated subquery matches the section's stored key against a child table's section_id
     * and folds the matching child ids into one comma-separated string. The result is aliased to
     * the column name so it feeds TopSectionData, and a section with no matching children gets
     * NULL there.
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
    suspend fun getTopSectionEntities(prefix: String): List<TopSectionData>

    @Insert
    suspend fun insertTopSectionEntities(posts: Array<out TopSectionEntity>): List<Long>

    /**
     * Sections come back in id order, as the query sorts them, after toTopSections turns the
     * joined rows into TopSection values.
     */
    suspend fun getTopSections(prefix: String): List<TopSection> {
        return getTopSectionEntities(prefix).toTopSections()
    }

    /**
     * Saves given sections to the database with prefix
     *
     * @param prefix given prefix for all sections
     * @param s given sections
     */
    suspend fun saveTopSection(prefix: String, vararg s: TopSection): List<Long> {
        // Insert first so the returned row ids can form the child keys below, which the update
        // that follows stores in each row.
        val ids = insertTopSectionEntities(s.toList().toEntities(prefix).toTypedArray())
        // Runs after the insert and covers every row the prefix filter selects, including rows
        // saved by earlier calls.
        updateDataModuleIds(prefix)
        // Room returns row ids in the order of the inserted array, so zip pairs each id with the
        // section it came from.
        ids.zip(s).forEach { (id, section) ->
            val key = prefix + id + "@"
            // Sections of any type not listed here are stored as rows only, with no child rows
            // written.
            when (section) {
                // post summaries
                is AdPickUpPosts -> savePostSummary(key, *section.posts.toTypedArray())
                is BannerPosts -> savePostSummary(key, *section.posts.toTypedArray())
                is CarouselPosts -> savePostSummary(key, *section.posts.toTypedArray())
                is DefaultPosts -> savePostSummary(key, *section.posts.toTypedArray())
                is LatestPosts -> savePostSummary(key, *section.posts.toTypedArray())
                is PremiumPosts -> savePostSummary(key, *section.posts.toTypedArray())
                is RankingPosts -> savePostSummary(key, *section.posts.toTypedArray())
                is SpecialFeaturesPosts -> savePostSummary(key, *section.posts.toTypedArray())

                // post collections
                is CarouselPostCollections -> insertCollectionsForModule(
                    key, *section.collections.map {
                        // Only the inner collection of each entry is saved, not the wrapper around
                        // it.
                        it.collection
                    }.toTypedArray()
                )

                // post tags
                is CarouselTrendingPostTags -> savePostTagWithPost(
                    key, *section.tags.map {
                        it.tag
                    }.toTypedArray()
                )
            }
        }
        return ids
    }

    suspend fun deleteTopSection(prefix: String) {
        deleteTopSectionsByModule(prefix)
        // Child rows are removed after the section rows, using the same prefix.
        deleteSectionPosts(prefix)
    }

    /**
     * Deletes the child rows (posts, summaries, collections, tags) of the sections saved under the
     * prefix.
     */
    suspend fun deleteSectionPosts(prefix: String) {
        // Runs five child-row deletes in turn, all with the same bare prefix.
        deletePostSummariesByTopSection(prefix)
        removeByModuleId(prefix)
        deleteByModuleId(prefix)
        deletePostTagsByModule(prefix)
        deletePostTagWithPostsByPrefix(prefix)
    }

    /**
     * Uses the fixed "top@" prefix, the same one the no-argument delete and array save use.
     */
    suspend fun getTopSections(): List<TopSection> {
        return getTopSections("top@")
    }

    suspend fun deleteAllTopSections() {
        deleteTopSection("top@")
    }

    /**
     * Spreads the array into the vararg overload under the "top@" prefix.
     */
    suspend fun saveTopSection(s: Array<TopSection>): List<Long> {
        return saveTopSection("top@", *s)
    }
}
