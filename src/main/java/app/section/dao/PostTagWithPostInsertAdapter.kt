/*
 * Inserts PostDisplayEntity rows into post_tag_with_post, linking a module id to a post summary
 * module id along with a flag.
 */
package app.section.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.PostDisplayEntity

class PostTagWithPostInsertAdapter(
    database: RoomDatabase
) : EntityInsertionAdapter<PostDisplayEntity>(database) {
    /**
     * Unlike the post, tag and collection inserts, uid takes entityId unchanged with no nullif
     * around it, so 0 stays 0.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `post_tag_with_post` (`uid`,`moduleId`,`postSummaryModuleId`,`isAd`) VALUES (?,?,?,?)"

    override fun bind(stmt: SupportSQLiteStatement, entity: PostDisplayEntity) {
        stmt.bindLong(1, entity.entityId)
        stmt.bindString(2, entity.moduleId)
        stmt.bindString(3, entity.postSummaryModuleId)
        // displayed is written into the isAd column as 1 or 0.
        val isDisplayed: Int = if (entity.displayed) 1 else 0
        stmt.bindLong(4, isDisplayed.toLong())
    }
}
