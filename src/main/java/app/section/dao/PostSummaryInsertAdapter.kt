/*
 * Writes PostViewEntity rows into post_summary: bind copies the keys, puts the optional rank into
 * the index column, and stores the view's type and show_title.
 */
package app.section.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.PostViewEntity

class PostSummaryInsertAdapter(
    database: RoomDatabase
) : EntityInsertionAdapter<PostViewEntity>(database) {
    /**
     * uid is bound as it is, without nullif, so an entityId of 0 is written as 0.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `post_summary` (`uid`,`moduleId`,`index`,`view@type`,`view@show_title`) VALUES (?,?,?,?,?)"

    override fun bind(stmt: SupportSQLiteStatement, entity: PostViewEntity) {
        stmt.bindLong(1, entity.entityId)
        stmt.bindString(2, entity.moduleId)
        // A rank of 3 binds 3, and a null rank binds NULL.
        entity.rank.let {
            if (it == null) stmt.bindNull(3) else stmt.bindLong(3, it.toLong())
        }
        val view = entity.view
        stmt.bindString(4, view.type)
        val showTitle: Int = if (view.show_title) 1 else 0
        stmt.bindLong(5, showTitle.toLong())
    }
}
