/*
 * Implements the post category queries against a RoomDatabase. An insertion adapter writes
 * entities with INSERT OR REPLACE, a shared prepared statement deletes rows by moduleId prefix,
 * and a parameterised SELECT reads rows back into entities. Each operation runs through
 * CoroutinesRoom.execute, so the suspend functions do their work through Room's coroutine support,
 * and the writes open an explicit transaction. The pictures column holds text produced by a
 * JsonConverter, encoded on insert and decoded on read.
 */
package app.section.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.PostCategoryEntity
import com.telletix.locari.data.model.common.PictureVersions
import converters.JsonConverter
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
public class PostCategoryDaoImpl(
  __db: RoomDatabase,
) : PostCategoryDao() {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert call.
   */
  private val __insertAdapterOfPostCategoryEntity: EntityInsertionAdapter<PostCategoryEntity>

  private val __preparedStmtOfDeleteBySearch: SharedSQLiteStatement

  /**
   * Converts between PictureVersions and the text stored in the pictures column.
   */
  private val pictureVersionsConverter: JsonConverter = JsonConverter()

  init {
    this.__db = __db
    this.__insertAdapterOfPostCategoryEntity = object : EntityInsertionAdapter<PostCategoryEntity>(__db) {
      // nullif turns an entityId of 0 into NULL, so uid is left for the database to assign. Any
      // other value is written as given and, with OR REPLACE, replaces a conflicting row.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `post_category` (`uid`,`moduleId`,`id`,`name`,`pictures`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PostCategoryEntity) {
        statement.bindLong(1, entity.entityId)
        statement.bindString(2, entity.moduleId)
        statement.bindLong(3, entity.id)
        statement.bindString(4, entity.name)
        // A null encoding is stored as SQL NULL rather than as text.
        val _tmp: String? = pictureVersionsConverter.encodePictureVersions(entity.pictures)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmp)
        }
      }
    }
    // One compiled statement is shared across calls, so each use must acquire it and release it
    // afterwards.
    this.__preparedStmtOfDeleteBySearch = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM post_category WHERE moduleId like (? || '%')"
        return _query
      }
    }
  }

  public override suspend fun insertPostCategories(vararg categories: PostCategoryEntity):
      List<Long> = CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      __db.beginTransaction()
      try {
        // The ids come back in the same order as categories.
        val _result: List<Long> = __insertAdapterOfPostCategoryEntity.insertAndReturnIdsList(categories)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteBySearch(id: String): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteBySearch.acquire()
      var _argIndex: Int = 1
      // id is bound as text and concatenated with '%' in SQL, so "search@" deletes every key that
      // starts with it.
      _stmt.bindString(_argIndex, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        // The release sits in the outer finally so the shared statement is returned even when the
        // update or the transaction throws.
        __preparedStmtOfDeleteBySearch.release(_stmt)
      }
    }
  })

  public override suspend fun queryPostCategories(moduleId: String): List<PostCategoryEntity> {
    val _sql: String = "SELECT * FROM post_category WHERE moduleId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, moduleId)
    // Lets cancellation of the calling coroutine cancel the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        object : Callable<List<PostCategoryEntity>> {
      public override fun call(): List<PostCategoryEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfUid: Int = getColumnIndexOrThrow(_cursor, "uid")
          val _columnIndexOfModuleId: Int = getColumnIndexOrThrow(_cursor, "moduleId")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _columnIndexOfPictures: Int = getColumnIndexOrThrow(_cursor, "pictures")
          // Presized to the row count of the cursor.
          val _result: MutableList<PostCategoryEntity> = ArrayList<PostCategoryEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: PostCategoryEntity
            val _tmpUid: Long
            _tmpUid = _cursor.getLong(_columnIndexOfUid)
            val _tmpModuleId: String
            _tmpModuleId = _cursor.getString(_columnIndexOfModuleId)
            val _tmpId: Long
            _tmpId = _cursor.getLong(_columnIndexOfId)
            val _tmpName: String
            _tmpName = _cursor.getString(_columnIndexOfName)
            val _tmpPictures: PictureVersions?
            val _tmp: String?
            if (_cursor.isNull(_columnIndexOfPictures)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_columnIndexOfPictures)
            }
            _tmpPictures = pictureVersionsConverter.decodePictureVersions(_tmp)
            _item = PostCategoryEntity(_tmpUid, _tmpModuleId, _tmpId, _tmpName, _tmpPictures)
            _result.add(_item)
          }
          return _result
        } finally {
          // Running in finally, this closes the cursor and releases the query whether mapping
          // succeeds or getColumnIndexOrThrow throws for a missing column.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public companion object {
    /**
     * Returns an empty list, so no type converter classes need to be supplied for this DAO.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
