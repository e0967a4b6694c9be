/*
 * Implements search history on Room. Each write runs through CoroutinesRoom.execute inside its own
 * explicit transaction. Reads come back as a Flow that re-runs its query whenever search_history
 * is invalidated. Times go into the table as strings through DateTimeConverter. saveSearchHistory
 * wraps the base class's insert-then-trim in withTransaction, so both writes commit or roll back
 * together. The shared delete statements are acquired before each use and released in finally
 * blocks.
 */
package app.section.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.TimestampedText
import converters.DateTimeConverter
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime
import java.util.concurrent.Callable

@Suppress("unchecked_cast")
class SearchHistoryDao_Impl(
        __db: RoomDatabase
) : SearchHistoryDao() {

    private val __db: RoomDatabase = __db

    private val __converter: DateTimeConverter = DateTimeConverter()

    /**
     * INSERT OR REPLACE overwrites an existing row only when a key or unique constraint on the
     * table conflicts; otherwise it adds a new row.
     */
    private val __insertionAdapterOfTimestampedText: EntityInsertionAdapter<TimestampedText> = SearchHistoryInsertAdapter(__db)

    private val __preparedStmtOfClearSearchHistory: SharedSQLiteStatement = ClearSearchHistoryStatement(__db)

    private val __preparedStmtOfLimitSearchHistoryEntity: SharedSQLiteStatement = TrimSearchHistoryStatement(__db)

    public override suspend fun insertSearchHistory(vararg entities: TimestampedText): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __insertionAdapterOfTimestampedText.insert(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    public override fun observeSearchHistory(): Flow<List<TimestampedText>> {
        // The query is acquired once per observeSearchHistory call and reused on every re-run of
        // the Flow. It is only released by the callable's finalize.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM search_history ORDER BY time DESC", 0)
        // The table list tells Room which invalidations re-run the query. Passing false runs the
        // read outside a transaction.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("search_history"), object : Callable<List<TimestampedText>> {
            public override fun call(): List<TimestampedText> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
                    val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
                    // The cursor count presizes the list so adding rows never makes it grow.
                    val _result: MutableList<TimestampedText> = ArrayList<TimestampedText>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: TimestampedText
                        val _tmpText: String
                        _tmpText = _cursor.getString(_cursorIndexOfText)
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfTime)
                        }
                        val _tmpTime: LocalDateTime?
                        val _tmpTime_: String? = _tmp
                        // A NULL time column is passed to the converter as null, and any null
                        // result is handled just below.
                        _tmpTime = __converter.parseDateTime(_tmpTime_)
                        if (_tmpTime == null) {
                            // Throwing here makes the collector's Flow fail, not skip the row. So
                            // a single row whose time can't be parsed ends the whole stream.
                            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
                        }
                        _item = TimestampedText(_tmpText, _tmpTime)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                // The shared query goes back to Room's pool only when this callable is
                // garbage-collected.
                _statement.release()
            }
        })
    }

    public override suspend fun clearSearchHistory(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            val _stmt: SupportSQLiteStatement = __preparedStmtOfClearSearchHistory.acquire()
            try {
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                // Release runs in finally, so the shared statement returns to the pool even when
                // the delete throws.
                __preparedStmtOfClearSearchHistory.release(_stmt)
            }
        }
    })

    public override suspend fun limitSearchHistoryEntity(limit: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            val _stmt: SupportSQLiteStatement = __preparedStmtOfLimitSearchHistoryEntity.acquire()
            // Binds the limit to the single placeholder, the LIMIT in the trim query.
            _stmt.bindLong(1, limit)
            try {
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfLimitSearchHistoryEntity.release(_stmt)
            }
        }
    })

    /**
     * The insert and trim each open their own transactions, which nest inside this outer one. An
     * observer therefore never sees the untrimmed state.
     */
    public override suspend fun saveSearchHistory(vararg texts: String): Unit = __db.withTransaction {
        super.saveSearchHistory(*texts)
    }

    private inner class SearchHistoryInsertAdapter(
            __db: RoomDatabase
    ) : EntityInsertionAdapter<TimestampedText>(__db) {
        protected override fun createQuery(): String = "INSERT OR REPLACE INTO `search_history` (`text`,`time`) VALUES (?,?)"

        protected override fun bind(statement: SupportSQLiteStatement, entity: TimestampedText) {
            statement.bindString(1, entity.text)
            // A null formatted time is stored as SQL NULL, not as a string.
            val _tmpTime: String? = __converter.formatDateTime(entity.time)
            if (_tmpTime == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, _tmpTime)
            }
        }
    }

    private class ClearSearchHistoryStatement(
            __db: RoomDatabase
    ) : SharedSQLiteStatement(__db) {
        public override fun createQuery(): String = "DELETE FROM search_history"
    }

    private class TrimSearchHistoryStatement(
            __db: RoomDatabase
    ) : SharedSQLiteStatement(__db) {
        /**
         * Keeps rows whose text is among the newest `limit` rows by time. For example, 22 rows
         * with limit 20 lose the 2 oldest, unless an older row shares its text with one of the
         * kept rows.
         */
        public override fun createQuery(): String = "DELETE FROM search_history where text NOT IN (SELECT text from search_history ORDER BY time DESC LIMIT ?)"
    }

    public companion object {
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
