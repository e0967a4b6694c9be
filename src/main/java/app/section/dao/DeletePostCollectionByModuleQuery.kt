package app.section.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

// Deletes every row whose moduleId starts with the bound prefix.
class DeletePostCollectionByModuleQuery(
    database: RoomDatabase
) : SharedSQLiteStatement(database) {
    /**
     * An empty prefix deletes every row, and '%' or '_' inside the prefix also act as wildcards.
     */
    override fun createQuery(): String =
        "DELETE FROM post_collection WHERE moduleId like (? || '%')"
}
