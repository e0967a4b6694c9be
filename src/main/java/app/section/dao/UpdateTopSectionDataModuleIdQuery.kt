package app.section.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

// Rebuilds dataModuleId of every row as the bound prefix followed by the row's uid and '@'.
class UpdateTopSectionDataModuleIdQuery(
    database: RoomDatabase
) : SharedSQLiteStatement(database) {
    /**
     * With no WHERE clause, every row is rewritten. For example, prefix "a" and uid 7 give "a7@".
     */
    override fun createQuery(): String =
        "UPDATE top_section SET dataModuleId = (? || uid || '@')"
}
