/*
 * Saves groups of tagged posts in three steps. Tag entities built from the prefix are inserted
 * first, and each returned id is paired in order with its input group. That group's posts are then
 * stored under a column key made of the prefix plus the id. Last, one display row per group links
 * the tag id, the prefix and that column, and the insert result for these rows is returned.
 */
package app.section.dao

import app.feed.cache.PostDisplayEntity
import app.feed.cache.toEntities
import com.telletix.locari.data.model.common.PostTagWithPosts

interface PostTagWithPostDao: PostSummaryBatchDao, PostSummaryDao {

    suspend fun savePostTagWithPost(
            idPrefix: String,
            vararg postTagWithPosts: PostTagWithPosts
    ): List<Long> {
        val postTags = postTagWithPosts.toList().toEntities(idPrefix).toTypedArray()
        val dynamicSectionColumnIds = insertPostTags(postTags)
        // zip stops at the shorter side, so if insertPostTags returns fewer ids than there are
        // groups, the trailing groups are silently skipped.
        val postDisplays = dynamicSectionColumnIds
                .zip(postTagWithPosts)
                .map {
                    val idx = it.first
                    val posts = it.second
                    val column = "$idPrefix$idx"
                    savePostSummary(column, *posts.posts.toTypedArray())
                    PostDisplayEntity(
                            entityId = idx,
                            moduleId = idPrefix,
                            postSummaryModuleId = column,
                            displayed = posts.isAd
                    )
                }
                .toTypedArray()
        return insertPostTagWithPosts(*postDisplays)
    }

    suspend fun insertPostTagWithPosts(vararg postDisplays: PostDisplayEntity): List<Long>
}
