/*
 * Gives coroutine access to the favorite_photo table, whose rows hold only an id column. Each
 * suspend method hands its work to CoroutinesRoom.execute. Writes pass the in-transaction flag and
 * run inside explicit begin, mark-successful and end steps. Reads acquire a RoomSQLiteQuery, bind
 * its arguments, walk the cursor and release the query in a finally. The shared delete statements
 * and the insertion adapter are built once per instance and reused by every call, with each
 * acquire paired with a release.
 */
package app.section.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.EntityId
import java.util.concurrent.Callable

/**
 * Callers work with favorites only through the id-based operations of IdEntityDao overridden
 * below.
 */
class FavoritePhotoDaoImpl(private val database: RoomDatabase) : IdEntityDao() {

    /**
     * These three objects wrap statements that Room can cache and reuse, so they are created once
     * and shared by every call on this instance.
     */
    private val favoritePhotoInsertionAdapter = FavoritePhotoInsertionAdapter(database)
    private val deleteAllStatement = DeleteAllFavoritePhotosQuery(database)
    private val deleteByIdStatement = DeleteFavoritePhotoByIdQuery(database)

    override suspend fun clear() {
        // The true flag marks the callable as a transaction. setTransactionSuccessful runs only
        // after the delete returns, so a throwing delete rolls back when endTransaction runs.
        CoroutinesRoom.execute(database, true, Callable {
            val stmt = deleteAllStatement.acquire()
            try {
                database.beginTransaction()
                try {
                    stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                // Releasing in the outer finally hands the shared statement back even when the
                // transaction fails, so the next acquire can reuse it.
                deleteAllStatement.release(stmt)
            }
        })
    }

    override suspend fun deleteById(id: Long) {
        CoroutinesRoom.execute(database, true, Callable {
            val stmt = deleteByIdStatement.acquire()
            var argIndex = 1
            // Only rows whose id equals the argument are removed; an unknown id changes nothing
            // and raises no error.
            stmt.bindLong(argIndex, id)
            try {
                database.beginTransaction()
                try {
                    stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                deleteByIdStatement.release(stmt)
            }
        })
    }

    override suspend fun getByIds(ids: LongArray): List<EntityId> {
        // One placeholder is added per id, e.g. three ids give "WHERE id in (?,?,?)", and the loop
        // below binds them in array order from index 1.
        val sql = buildString {
            append("SELECT * FROM favorite_photo WHERE id in (")
            val inputSize: Int = ids.size
            appendPlaceholders(this, inputSize)
            append(")")
        }
        val statement = RoomSQLiteQuery.acquire(sql, ids.size)
        var argIndex = 1
        for (value in ids) {
            statement.bindLong(argIndex, value)
            argIndex++
        }
        return CoroutinesRoom.execute(
            database,
            false,
            createCancellationSignal(),
            Callable {
                // Only the id column is read back. Ids absent from the table are simply missing
                // from the result, and an id repeated in the input still matches its row once.
                val cursor = query(database, statement, false, null)
                try {
                    val idIndex = getColumnIndexOrThrow(cursor, "id")
                    val result = ArrayList<EntityId>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idIndex)
                        result.add(EntityId(id))
                    }
                    result
                } finally {
                    cursor.close()
                    // The query is released only after the cursor closes, inside the callable,
                    // because the bound statement has to outlive the query's execution.
                    statement.release()
                }
            }
        )
    }

    override suspend fun count(): Long {
        val sql = "SELECT COUNT(*) FROM favorite_photo"
        val statement = RoomSQLiteQuery.acquire(sql, 0)
        return CoroutinesRoom.execute(
            database,
            false,
            createCancellationSignal(),
            Callable {
                val cursor = query(database, statement, false, null)
                try {
                    // COUNT(*) yields one row, so the 0L branch only covers a cursor that comes
                    // back empty.
                    if (cursor.moveToFirst()) {
                        cursor.getLong(0)
                    } else {
                        0L
                    }
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
        )
    }

    /**
     * INSERT OR REPLACE makes an existing id overwrite its row instead of failing. All entities go
     * into one transaction, so a failure partway stores none of them.
     */
    override suspend fun insertEntities(vararg entities: EntityId) {
        CoroutinesRoom.execute(
            database,
            true,
            Callable {
                database.beginTransaction()
                try {
                    favoritePhotoInsertionAdapter.insert(entities)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        )
    }

    override suspend fun exists(id: Long): Boolean {
        // EXISTS returns 1 or 0, so the comparison with 0 below gives true exactly when a row with
        // this id is present.
        val sql = "SELECT EXISTS(SELECT * FROM favorite_photo WHERE id = ?)"
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindLong(1, id)
        return CoroutinesRoom.execute(
            database,
            false,
            createCancellationSignal(),
            Callable {
                val cursor = query(database, statement, false, null)
                try {
                    val result = if (cursor.moveToFirst()) {
                        cursor.getInt(0)
                    } else {
                        0
                    }
                    result != 0
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
        )
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }

    private class FavoritePhotoInsertionAdapter(
        database: RoomDatabase
    ) : EntityInsertionAdapter<EntityId>(database) {

        /**
         * Only the id is bound because favorite_photo is written through a single id column.
         */
        override fun createQuery(): String = "INSERT OR REPLACE INTO `favorite_photo` (`id`) VALUES (?)"

        override fun bind(statement: SupportSQLiteStatement, entity: EntityId) {
            statement.bindLong(1, entity.id)
        }
    }

    private class DeleteAllFavoritePhotosQuery(
        database: RoomDatabase
    ) : SharedSQLiteStatement(database) {

        override fun createQuery(): String = "DELETE FROM favorite_photo"
    }

    private class DeleteFavoritePhotoByIdQuery(
        database: RoomDatabase
    ) : SharedSQLiteStatement(database) {

        override fun createQuery(): String = "DELETE FROM favorite_photo WHERE id = ?"
    }
}
