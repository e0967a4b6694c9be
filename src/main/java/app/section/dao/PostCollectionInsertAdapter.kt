/*
 * Writes PostCollectionEntity rows into post_collection for Room. createQuery supplies the
 * ten-column insert, and bind fills it from one entity by flattening the nested collection and its
 * optional custom colors into columns joined by '@'. Media and color lists become JSON text
 * through converters held by the TopSectionDao_Impl passed in.
 */
package app.section.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.PostCollectionEntity

class PostCollectionInsertAdapter(
    database: RoomDatabase,
    private val dao: TopSectionDao_Impl,
) : EntityInsertionAdapter<PostCollectionEntity>(database) {
    /**
     * nullif(?, 0) sends NULL for uid instead of an entityId of 0, and INSERT OR REPLACE
     * overwrites any row that conflicts on a key.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `post_collection` (`uid`,`moduleId`,`collection@id`,`collection@title`,`collection@desc`,`collection@is_series`,`collection@updated_at`,`collection@media`,`collection@custom_colors@foreground`,`collection@custom_colors@background`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

    override fun bind(stmt: SupportSQLiteStatement, entity: PostCollectionEntity) {
        stmt.bindLong(1, entity.entityId)
        stmt.bindString(2, entity.moduleId)
        val view = entity.postCollection
        stmt.bindLong(3, view.id)
        stmt.bindString(4, view.title)
        stmt.bindString(5, view.desc)
        val isSeries: Int = if (view.is_series) 1 else 0
        stmt.bindLong(6, isSeries.toLong())
        view.updated_at.let { postCollectionUpdated_at ->
            if (postCollectionUpdated_at == null) stmt.bindNull(7) else stmt.bindString(7,
                    postCollectionUpdated_at)
        }

        // The media list is serialized to JSON, and a null converter result binds NULL in column
        // 8.
        val mediaJson: String? = dao.mediaConverters.toMediaListJson(view.media)
        if (mediaJson == null) stmt.bindNull(8) else stmt.bindString(8, mediaJson)
        if (view.custom_colors != null) {
            val customColors = view.custom_colors
            val foregroundJson: String? =
                dao.stringListConverters.toStringListJson(customColors.foreground)
            if (foregroundJson == null) stmt.bindNull(9) else stmt.bindString(9, foregroundJson)
            val backgroundJson: String? =
                dao.stringListConverters.toStringListJson(customColors.background)
            if (backgroundJson == null) stmt.bindNull(10) else stmt.bindString(10, backgroundJson)
        } else {
            // Without custom colors both color columns get NULL, so all ten placeholders are set
            // on every path.
            stmt.bindNull(9)
            stmt.bindNull(10)
        }
    }
}
