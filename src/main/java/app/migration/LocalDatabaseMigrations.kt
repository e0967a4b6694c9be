package app.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The steps of local.db up to its schema version 4. Each one adds the newer schema's small tables
 * that an older file lacks (as LocalDatabase_Impl creates them) and keeps the rows already stored.
 */
object LocalDatabaseMigrations {
    fun firstMigration(): Migration = addTables(1, 2)

    fun secondMigration(): Migration = addTables(2, 3)

    fun thirdMigration(): Migration = addTables(3, 4)

    /**
     * Each step runs the same statements. IF NOT EXISTS turns them into no-ops where a table
     * already exists, so no step fails on a file that has one.
     */
    private fun addTables(from: Int, to: Int) = object : Migration(from, to) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Room checks the schema after migrating, so these definitions must match the
            // generated ones exactly.
            db.execSQL("CREATE TABLE IF NOT EXISTS `finish_reading_collection` (`collectionId` INTEGER NOT NULL, `lastReadAt` TEXT, PRIMARY KEY(`collectionId`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `usage_time` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT)")
        }
    }
}
