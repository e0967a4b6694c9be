/*
 * Implements the favorite-post queries on Room. Reads build a pooled RoomSQLiteQuery, bind its
 * arguments and run through CoroutinesRoom.execute with a cancellation signal, then turn cursor
 * rows into results. Writes run in execute with the transaction flag set and open their own
 * transaction around a cached insertion adapter or a shared delete statement. The FlaggedId flag
 * is stored in the isVideo column as 1 or 0 and is read back as true for any nonzero value. Every
 * pooled query, cursor and shared statement is released in a finally block.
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
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.FlaggedId
import java.util.concurrent.Callable

class FavoritePostDaoImpl(
  __db: RoomDatabase,
) : FavoritePostDaoBase() {
  private val __db: RoomDatabase

  /**
   * Reused for every insert, and its SQL uses INSERT OR REPLACE to match the REPLACE conflict rule
   * declared on the base method.
   */
  private val __insertionAdapterOfFlaggedId: EntityInsertionAdapter<FlaggedId>

  /**
   * Shared statements are compiled once and handed out through acquire and release, so each delete
   * call must release what it acquires.
   */
  private val __preparedStmtOfDeleteAllFavoritePosts: SharedSQLiteStatement

  private val __preparedStmtOfDeleteFavoritePost: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfFlaggedId = object : EntityInsertionAdapter<FlaggedId>(__db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `favorite_post` (`id`,`isVideo`) VALUES (?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: FlaggedId) {
        statement.bindLong(1, entity.id)
        // The flag goes into the isVideo column as 1 for true and 0 for false.
        val _tmp: Int = if (entity.enabled) 1 else 0
        statement.bindLong(2, _tmp.toLong())
      }
    }
    this.__preparedStmtOfDeleteAllFavoritePosts = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM favorite_post"
        return _query
      }
    }
    this.__preparedStmtOfDeleteFavoritePost = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM favorite_post WHERE id = ?"
        return _query
      }
    }
  }

  /**
   * The IN list is built at call time because its length follows ids. For three ids the SQL ends
   * "in (?,?,?)" and the ids bind to positions 1 to 3.
   */
  public override suspend fun getFavoritePosts(ids: LongArray): List<FlaggedId> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM favorite_post WHERE id in (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Long in ids) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    // The signal lets cancelling the calling coroutine abort the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // Passing false marks this as a read that runs without a transaction.
    return execute(__db, false, _cancellationSignal, object : Callable<List<FlaggedId>> {
      public override fun call(): List<FlaggedId> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfEnabled: Int = getColumnIndexOrThrow(_cursor, "isVideo")
          // There is no ORDER BY, so rows come back in the database's order rather than the order
          // of ids. Ids that were never saved produce no entry, so the list can be shorter than
          // ids.
          val _result: MutableList<FlaggedId> = ArrayList<FlaggedId>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: FlaggedId
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpEnabled: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfEnabled)
            _tmpEnabled = _tmp != 0
            _item_1 = FlaggedId(_tmpId, _tmpEnabled)
            _result.add(_item_1)
          }
          return _result
        } finally {
          _cursor.close()
          // Releasing returns the query object to Room's pool, so it runs after the cursor closes
          // even when reading throws.
          _statement.release()
        }
      }
    })
  }

  /**
   * The whole vararg batch is inserted inside one transaction, so if an insert throws, none of the
   * batch is committed.
   */
  public override suspend fun insertFavoritePosts(vararg favoritePosts: FlaggedId): Unit {
    return execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertionAdapterOfFlaggedId.insert(favoritePosts)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun deleteAllFavoritePosts(): Unit {
    return execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // The outer finally releases the statement even if the transaction throws, so the next
        // delete call can reuse it.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllFavoritePosts.acquire()
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteAllFavoritePosts.release(_stmt)
        }
      }
    })
  }

  public override suspend fun deleteFavoritePost(id: Long): Unit {
    return execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteFavoritePost.acquire()
        var _argIndex: Int = 1
        // The id binds to the single placeholder of the WHERE clause. Deleting an id that is not
        // stored changes no rows and does not fail.
        _stmt.bindLong(_argIndex, id)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteFavoritePost.release(_stmt)
        }
      }
    })
  }

  public override suspend fun countFavoritePosts(): Long {
    val _sql: String = "SELECT COUNT(*) FROM favorite_post"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<Long> {
      public override fun call(): Long {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Long
          // COUNT(*) yields one row, so the 0 fallback only covers a cursor that has no rows.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getLong(0)
          } else {
            _result = 0L
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun isFavoritePost(id: Long): Boolean {
    // EXISTS evaluates to 1 or 0, which is turned into true or false. An empty cursor also gives
    // false.
    val _sql: String = "SELECT EXISTS(SELECT * FROM favorite_post WHERE id = ?)"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<Boolean> {
      public override fun call(): Boolean {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Boolean
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp != 0
          } else {
            _result = false
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public companion object {
    /**
     * Reports no type converters for this DAO.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
