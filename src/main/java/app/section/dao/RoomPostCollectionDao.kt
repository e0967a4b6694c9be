/*
 * Implements PostCollectionDao on Room by hand, running queries, inserts and deletes through
 * CoroutinesRoom.execute on the database executors. The composed methods call the interface
 * defaults with super, and those defaults call back into these primitives. Media lists are stored
 * as text through JsonConverter and each color list through StringListConverter, with the same
 * converter instances used both when binding rows and when reading them. Embedded PostCollection
 * fields live in columns prefixed "collection@", and the color pair lives in columns prefixed
 * "collection@custom_colors@".
 */
package app.section.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.PostCollectionEntity
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.Media
import com.telletix.locari.data.model.response.PostCollection
import converters.JsonConverter
import converters.StringListConverter
import java.util.concurrent.Callable

public class RoomPostCollectionDao(
  private val __db: RoomDatabase,
) : PostCollectionDao {
  private val mediaConverter = JsonConverter()

  private val colorConverter = StringListConverter()

  /**
   * The insertion adapter is an inner class so that its bind method can use this DAO's converter
   * fields.
   */
  private val __insertionAdapterOfPostCollectionEntity =
      PostCollectionInsertionAdapter(__db)

  /**
   * A single compiled delete statement is shared across calls; each call acquires it and must
   * release it afterwards, which deleteByModuleId does in a finally block.
   */
  private val __preparedStmtOfDeleteByModuleId: SharedSQLiteStatement =
      PostCollectionDeleteStatement(__db)

  /**
   * Delegates to the interface default, which maps the rows returned by findEntitiesByModuleId to
   * PostCollection values.
   */
  public override suspend fun getPostCollections(moduleId: String):
      List<PostCollection> = super.getPostCollections(moduleId)

  public override suspend fun findEntitiesByModuleId(moduleId: String):
      List<PostCollectionEntity> {
    val _sql: String = "SELECT * FROM post_collection WHERE moduleId = ?"
    // Pooled query sized for one bind argument; it goes back to the pool through release in the
    // finally block below, after the cursor is closed.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, moduleId)
    // The signal lets coroutine cancellation abort the read, and false as the second argument runs
    // the read outside a transaction.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<PostCollectionEntity>> {
      public override fun call(): List<PostCollectionEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indexes are looked up by name once, before the loop; a missing column throws
          // instead of reading the wrong data.
          val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_cursor, "uid")
          val _cursorIndexOfModuleId: Int = getColumnIndexOrThrow(_cursor,
              "moduleId")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor,
              "collection@id")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor,
              "collection@title")
          val _cursorIndexOfDesc: Int = getColumnIndexOrThrow(_cursor,
              "collection@desc")
          val _cursorIndexOfIsSeries: Int = getColumnIndexOrThrow(_cursor,
              "collection@is_series")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor,
              "collection@updated_at")
          val _cursorIndexOfMedia: Int = getColumnIndexOrThrow(_cursor,
              "collection@media")
          val _cursorIndexOfForeground: Int = getColumnIndexOrThrow(_cursor,
              "collection@custom_colors@foreground")
          val _cursorIndexOfBackground: Int = getColumnIndexOrThrow(_cursor,
              "collection@custom_colors@background")
          // Capacity is set to the row count, so the list never has to grow while rows are added.
          val _result: MutableList<PostCollectionEntity> = ArrayList<PostCollectionEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: PostCollectionEntity
            val _tmpUid: Long
            _tmpUid = _cursor.getLong(_cursorIndexOfUid)
            val _tmpModuleId: String
            _tmpModuleId = _cursor.getString(_cursorIndexOfModuleId)
            val _tmpCollection: PostCollection
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpTitle: String
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            val _tmpDesc: String
            _tmpDesc = _cursor.getString(_cursorIndexOfDesc)
            val _tmpIs_series: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsSeries)
            // Any nonzero stored value reads as true, while bind only ever writes 1 or 0.
            _tmpIs_series = _tmp != 0
            val _tmpUpdated_at: String?
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdated_at = null
            } else {
              _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt)
            }
            val _tmpMedia: kotlin.collections.List<com.telletix.locari.data.model.common.Media>?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMedia)
            }
            // decodeMediaList receives null for a NULL column; what it returns in that case is up
            // to JsonConverter.
            _tmpMedia = mediaConverter.decodeMediaList(_tmp_1)
            val _tmpCustom_colors: CustomColors?
            if (_cursor.isNull(_cursorIndexOfForeground) && _cursor.isNull(_cursorIndexOfBackground)) {
              _tmpCustom_colors = null
            } else {
              val _tmpForeground: kotlin.collections.List<kotlin.String>?
              val _tmp_2: String?
              if (_cursor.isNull(_cursorIndexOfForeground)) {
                _tmp_2 = null
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfForeground)
              }
              _tmpForeground = colorConverter.splitStrings(_tmp_2)
              val _tmpBackground: kotlin.collections.List<kotlin.String>?
              val _tmp_3: String?
              if (_cursor.isNull(_cursorIndexOfBackground)) {
                _tmp_3 = null
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfBackground)
              }
              _tmpBackground = colorConverter.splitStrings(_tmp_3)
              _tmpCustom_colors = CustomColors(_tmpForeground,_tmpBackground)
            }
            // Values are passed positionally, in the same order in which the columns were read.
            _tmpCollection = PostCollection(_tmpId,_tmpTitle,_tmpDesc,_tmpIs_series,_tmpUpdated_at,_tmpMedia,_tmpCustom_colors)
            _item = PostCollectionEntity(_tmpUid,_tmpModuleId,_tmpCollection)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed before the statement is released, and this happens even when a
          // column lookup or a converter throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Prefix delete: moduleId "collection@" removes every row whose moduleId starts with it, and
   * true routes the work through Room's transaction path.
   */
  public override suspend fun deleteByModuleId(moduleId: String) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByModuleId.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, moduleId)
        try {
          // Only calling setTransactionSuccessful before endTransaction commits the delete; an
          // exception from executeUpdateDelete skips that call and the delete is rolled back.
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          // Release runs even when the transaction throws, so the shared statement can be acquired
          // again by the next call.
          __preparedStmtOfDeleteByModuleId.release(_stmt)
        }
      }
    })
  }

  /**
   * These overrides only forward to the interface defaults, which choose the fixed moduleId and
   * call back into the primitives above.
   */
  public override suspend fun loadSearchPostCollections(): List<PostCollection> =
      super.loadSearchPostCollections()

  public override suspend fun insertSearchCollections(collections: Array<PostCollection>):
      List<Long> = super.insertSearchCollections(collections)

  public override suspend fun loadCollections(): List<PostCollection> =
      super.loadCollections()

  public override suspend fun deleteCollections() {
    super.deleteCollections()
  }

  /**
   * All entities are written in one transaction, so a failure partway through leaves none of them
   * stored; the ids come back in the order of the entities.
   */
  public override suspend fun insertEntities(vararg entities: PostCollectionEntity): List<Long> {
    return CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
      public override fun call(): List<Long> {
        __db.beginTransaction()
        try {
          // insertAndReturnIdsList binds and executes the adapter's statement once per entity and
          // collects each resulting row id.
          val _result: List<Long> = __insertionAdapterOfPostCollectionEntity.insertAndReturnIdsList(entities)
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun insertCollections(collections: Array<PostCollection>): List<Long> =
      super.insertCollections(collections)

  public override suspend fun insertCollectionsForModule(moduleId: String,
      vararg collections: PostCollection): List<Long> =
      super.insertCollectionsForModule(moduleId, *collections)

  public override suspend fun deleteSearchCollections() {
    super.deleteSearchCollections()
  }

  /**
   * Binds one PostCollectionEntity for each execution of the INSERT OR REPLACE statement; the
   * order of the column list must match the bind indexes 1 to 10 below.
   */
  inner class PostCollectionInsertionAdapter(
    __db: RoomDatabase,
  ) : EntityInsertionAdapter<PostCollectionEntity>(__db) {
    /**
     * nullif(?, 0) stores NULL in uid when entityId is 0, and OR REPLACE makes a row that clashes
     * on a unique key overwrite the stored one.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `post_collection` (`uid`,`moduleId`,`collection@id`,`collection@title`,`collection@desc`,`collection@is_series`,`collection@updated_at`,`collection@media`,`collection@custom_colors@foreground`,`collection@custom_colors@background`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: PostCollectionEntity) {
      statement.bindLong(1, entity.entityId)
      statement.bindString(2, entity.moduleId)
      val _tmpCollection: PostCollection = entity.postCollection
      val _tmpId: Long = _tmpCollection.id
      statement.bindLong(3, _tmpId)
      val _tmpTitle: String = _tmpCollection.title
      statement.bindString(4, _tmpTitle)
      val _tmpDesc: String = _tmpCollection.desc
      statement.bindString(5, _tmpDesc)
      // The Boolean is stored as 1 or 0, which matches the != 0 test used when reading.
      val _tmp: Int = if (_tmpCollection.is_series) 1 else 0
      statement.bindLong(6, _tmp.toLong())
      val _tmpUpdated_at: String? = _tmpCollection.updated_at
      if (_tmpUpdated_at == null) {
        statement.bindNull(7)
      } else {
        statement.bindString(7, _tmpUpdated_at)
      }
      val _tmpMedia: List<Media>? = _tmpCollection.media
      // The converter's result, not just a null media list, decides whether the column is written
      // as NULL.
      val _tmp_1: String? = mediaConverter.encodeMediaList(_tmpMedia)
      if (_tmp_1 == null) {
        statement.bindNull(8)
      } else {
        statement.bindString(8, _tmp_1)
      }
      val _tmpCustom_colors: CustomColors? = _tmpCollection.custom_colors
      // A null CustomColors writes NULL to both color columns and reads back as null; a
      // CustomColors whose two lists both encode to null also reads back as null.
      if (_tmpCustom_colors != null) {
        val _tmpForeground: List<String>? = _tmpCustom_colors.foreground
        val _tmp_2: String? = colorConverter.joinStrings(_tmpForeground)
        if (_tmp_2 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_2)
        }
        val _tmpBackground: List<String>? = _tmpCustom_colors.background
        val _tmp_3: String? = colorConverter.joinStrings(_tmpBackground)
        if (_tmp_3 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_3)
        }
      } else {
        statement.bindNull(9)
        statement.bindNull(10)
      }
    }
  }

  /**
   * No type converter classes are reported here; the converters this DAO uses are its own fields.
   */
  public companion object {
    public fun getRequiredConverters(): List<Class<*>> {
      return emptyList()
    }
  }
}
