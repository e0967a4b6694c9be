/*
 * Implements the usage-time DAO on Room. Reads turn cursor rows into ScheduledPeriod values, while
 * writes run inside CoroutinesRoom.execute with their own transaction. saveStartUsageTime wraps
 * the inherited insert-then-trim in an outer withTransaction so both steps commit together.
 * Date-times pass through DateTimeConverter as strings in both directions, and a null string is
 * stored or read as SQL NULL. The pruning delete is a shared statement acquired and released per
 * call, whereas the end-time update is compiled fresh each time because its SQL is built from the
 * argument count.
 */
package app.section.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom.Companion.execute
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.ScheduledPeriod
import converters.DateTimeConverter
import java.time.LocalDateTime
import java.util.concurrent.Callable

class UsageTimeDao_Impl(
  __db: RoomDatabase,
) : UsageTimeDao() {
  private val __db: RoomDatabase

  /**
   * One converter instance serves both binding and reading, so formatDateTime and parseDateTime
   * set the stored text form of each LocalDateTime.
   */
  private val __converters: DateTimeConverter = DateTimeConverter()

  private val __insertionAdapterOfScheduledPeriod: EntityInsertionAdapter<ScheduledPeriod>

  private val __preparedStmtOfDeleteAllUsageTimes: SharedSQLiteStatement

  private val __preparedStmtOfDeleteOldUsageTimes: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfScheduledPeriod = object : EntityInsertionAdapter<ScheduledPeriod>(__db) {
      // nullif binds an index of 0 as NULL, so a period with index 0 is written with a NULL uid
      // rather than 0, while a nonzero index is written as the uid as given.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `usage_time` (`uid`,`startTime`,`endTime`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ScheduledPeriod) {
        statement.bindLong(1, entity.index.toLong())
        // A null start or end time is bound as SQL NULL rather than as a string.
        val _tmp: String? = __converters.formatDateTime(entity.startTime)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        val _tmp_1: String? = __converters.formatDateTime(entity.endTime)
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp_1)
        }
      }
    }
    this.__preparedStmtOfDeleteAllUsageTimes = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM usage_time"
        return _query
      }
    }
    // The LIMIT placeholder takes the number of newest rows to keep. Bound to 0 it deletes every
    // row. SQLite treats a negative limit as no limit, so in that case nothing is deleted.
    this.__preparedStmtOfDeleteOldUsageTimes = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String =
            "DELETE FROM usage_time where uid NOT IN (SELECT uid from usage_time ORDER BY startTime DESC LIMIT ?)"
        return _query
      }
    }
  }

  public override suspend fun getUsageTimes(): List<ScheduledPeriod> {
    val _sql: String = "SELECT * FROM usage_time ORDER BY startTime ASC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // This read runs without a transaction and can be cancelled through the signal. Rows arrive in
    // ascending order of their stored startTime values.
    return execute(__db, false, _cancellationSignal, object : Callable<List<ScheduledPeriod>> {
      public override fun call(): List<ScheduledPeriod> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfIndex: Int = getColumnIndexOrThrow(_cursor, "uid")
          val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "startTime")
          val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "endTime")
          val _result: MutableList<ScheduledPeriod> = ArrayList<ScheduledPeriod>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ScheduledPeriod
            val _tmpIndex: Int
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex)
            val _tmpStartTime: LocalDateTime?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStartTime)
            }
            _tmpStartTime = __converters.parseDateTime(_tmp)
            // startTime is required: a row whose start parses to null stops the read with an
            // IllegalStateException. A null endTime is kept and left as null in the period.
            if (_tmpStartTime == null) {
              error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
            }
            val _tmpEndTime: LocalDateTime?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEndTime)
            }
            _tmpEndTime = __converters.parseDateTime(_tmp_1)
            _item = ScheduledPeriod(_tmpIndex, _tmpStartTime, _tmpEndTime)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun insertUsageTimes(vararg usageTime: ScheduledPeriod): Unit {
    return execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          // All periods in one call are inserted in a single transaction.
          __insertionAdapterOfScheduledPeriod.insert(usageTime)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun limitUsageTimeEntity(limit: Long): Unit {
    return execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteOldUsageTimes.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit)
        // The statement is released in the outer finally, so it returns to the shared slot even
        // when the delete throws.
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteOldUsageTimes.release(_stmt)
        }
      }
    })
  }

  /**
   * withTransaction makes the insert and the trim in the base method commit or roll back together,
   * and the transactions opened by the inner execute calls nest inside it.
   */
  public override suspend fun saveStartUsageTime(vararg times: LocalDateTime): Unit = __db.withTransaction {
      super@UsageTimeDao_Impl.saveStartUsageTime(*times) }

  public override suspend fun updateEndTimes(vararg times: LocalDateTime): Unit = execute(__db, true,
      UpdateEndTimeTask(times))

  /**
   * Holds the vararg times for one update call and runs that update when execute invokes call.
   */
  private inner class UpdateEndTimeTask(
    private val times: Array<out LocalDateTime>,
  ) : Callable<Unit> {
    public override fun call() {
      val _stringBuilder: StringBuilder = newStringBuilder()
      _stringBuilder.append("UPDATE usage_time SET endTime = ")
      // One placeholder is appended per time, and the times are bound in order from position 1.
      // With a single time the SQL reads "SET endTime = ?" and that time binds at position 1.
      appendPlaceholders(_stringBuilder, times.size)
      _stringBuilder.append(" WHERE startTime = (SELECT MAX(startTime) FROM usage_time)")
      val _sql: String = _stringBuilder.toString()
      // Compiled on every call because the placeholder count follows times, so no shared statement
      // is kept for this update.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      for (_item: LocalDateTime? in times) {
        val _tmp: String? = __converters.formatDateTime(_item)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindString(_argIndex, _tmp)
        }
        _argIndex++
      }
      // The update runs in its own transaction and is committed only if executeUpdateDelete
      // returns without throwing.
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  }

  public companion object {
    /**
     * Reports no type converters for this DAO.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
