/*
 * Inserts PostTagEntity rows into post_tag, binding the entity key, the module id, and the tag's
 * id and name in column order.
 */
package app.section.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.PostTagEntity

class PostTagInsertAdapter(
    database: RoomDatabase
) : EntityInsertionAdapter<PostTagEntity>(database) {
    /**
     * nullif turns an entityId of 0 into NULL for uid, and a conflicting row is replaced.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `post_tag` (`uid`,`moduleId`,`id`,`name`) VALUES (nullif(?, 0),?,?,?)"

    override fun bind(stmt: SupportSQLiteStatement, entity: PostTagEntity) {
        stmt.bindLong(1, entity.entityId)
        stmt.bindString(2, entity.moduleId)
        stmt.bindLong(3, entity.id)
        stmt.bindString(4, entity.name)
    }
}
