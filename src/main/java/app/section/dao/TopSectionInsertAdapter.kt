/*
 * Writes TopSectionEntity rows into top_section for Room: createQuery gives the twelve-column
 * insert, and bind fills it from one entity. Four color values are serialized to JSON through the
 * colorConverters of the TopSectionDao_Impl passed in, and optional text fields bind NULL when
 * absent.
 */
package app.section.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.TopSectionEntity

class TopSectionInsertAdapter(
    database: RoomDatabase,
    private val dao: TopSectionDao_Impl,
) : EntityInsertionAdapter<TopSectionEntity>(database) {
    /**
     * nullif(?, 0) sends NULL for an entityId of 0, and INSERT OR REPLACE overwrites any row that
     * conflicts on a key.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `top_section` (`uid`,`moduleId`,`dataModuleId`,`view`,`title`,`subtitle`,`description`,`backgroundColor`,`titleColor`,`subtitleColor`,`descriptionColor`,`isAd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(stmt: SupportSQLiteStatement, entity: TopSectionEntity) {
        stmt.bindLong(1, entity.entityId)
        stmt.bindString(2, entity.moduleId)
        stmt.bindString(3, entity.dataModuleId)
        stmt.bindString(4, entity.view)
        // label, subtitle and description fill columns 5 to 7 in that order, so the title column
        // takes label.
        entity.label.let {
            if (it == null) stmt.bindNull(5) else stmt.bindString(5, it)
        }

        entity.subtitle.let {
            if (it == null) stmt.bindNull(6) else stmt.bindString(6, it)
        }

        entity.description.let {
            if (it == null) stmt.bindNull(7) else stmt.bindString(7, it)
        }

        // primaryImage, secondaryImage, tertiaryImage and backgroundImage go to columns 8 to 11 in
        // that order, each as JSON or NULL.
        val primaryImageJson: String? = dao.colorConverters.toColorJson(entity.primaryImage)
        if (primaryImageJson == null) stmt.bindNull(8) else stmt.bindString(8, primaryImageJson)
        val secondaryImageJson: String? = dao.colorConverters.toColorJson(entity.secondaryImage)
        if (secondaryImageJson == null) stmt.bindNull(9) else stmt.bindString(9, secondaryImageJson)
        val tertiaryImageJson: String? = dao.colorConverters.toColorJson(entity.tertiaryImage)
        if (tertiaryImageJson == null) stmt.bindNull(10) else stmt.bindString(10, tertiaryImageJson)
        val backgroundImageJson: String? = dao.colorConverters.toColorJson(entity.backgroundImage)
        if (backgroundImageJson == null) stmt.bindNull(11) else stmt.bindString(11, backgroundImageJson)
        // isVisible is written into the isAd column as 1 or 0.
        val isVisible: Int = if (entity.isVisible) 1 else 0
        stmt.bindLong(12, isVisible.toLong())
    }
}
