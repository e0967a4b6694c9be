package app.section.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.Slug
import java.util.concurrent.Callable
import javax.`annotation`.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "LocalVariableName"])
public class WelviTorDaoImpl(
  __db: RoomDatabase,
) : WelviTorDao() {
  private val __db: RoomDatabase

  private val __insertionAdapterOfSlug: EntityInsertionAdapter<Slug>

  private val __preparedStmtOfDeleteAllFavoriteWriters: SharedSQLiteStatement

  private val __preparedStmtOfDeleteWelviTor: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfSlug = object : EntityInsertionAdapter<Slug>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `favorite_writer` (`slug`) VALUES (?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Slug) {
        statement.bindString(1, entity.slug)
      }
    }
    this.__preparedStmtOfDeleteAllFavoriteWriters = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM favorite_writer"
        return _query
      }
    }
    this.__preparedStmtOfDeleteWelviTor = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM favorite_writer WHERE slug = ?"
        return _query
      }
    }
  }

  public override suspend fun insertFavoriteWriters(vararg entities: Slug): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfSlug.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteAllFavoriteWriters(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllFavoriteWriters.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAllFavoriteWriters.release(_stmt)
      }
    }
  })

  public override suspend fun deleteWelviTor(slug: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteWelviTor.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, slug)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteWelviTor.release(_stmt)
      }
    }
  })

  public override suspend fun countFavoriteWriters(): Long {
    val _sql: String = "SELECT COUNT(*) FROM favorite_writer"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.execute(__db, false, createCancellationSignal(), object : Callable<Long> {
      public override fun call(): Long {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Long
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

  public override suspend fun isWelviTor(slug: String): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT * FROM favorite_writer WHERE slug = ?)"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, slug)
    return CoroutinesRoom.execute(__db, false, createCancellationSignal(), object : Callable<Boolean> {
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

  public override suspend fun findFavoriteWritersBySlugs(slugs: Array<out String>): List<Slug> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM favorite_writer WHERE slug in (")
    val _inputSize: Int = slugs.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String in slugs) {
      _statement.bindString(_argIndex, _item)
      _argIndex++
    }
    return CoroutinesRoom.execute(__db, false, createCancellationSignal(), object : Callable<List<Slug>> {
      public override fun call(): List<Slug> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfSlug: Int = getColumnIndexOrThrow(_cursor, "slug")
          val _result: MutableList<Slug> = ArrayList<Slug>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: Slug
            val _tmpSlug: String
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug)
            _item_1 = Slug(_tmpSlug)
            _result.add(_item_1)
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
    public val requiredConverters: List<Class<*>>
      @JvmName(name = "getRequiredConverters")
      get() = emptyList()
  }
}
