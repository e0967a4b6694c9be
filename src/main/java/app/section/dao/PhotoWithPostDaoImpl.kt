/*
 * Stores and reads a cache of photos, posts and post summaries in four SQLite tables through Room:
 * photo, post, post_summary and photo_with_post, each row keyed by a numeric uid and tagged with a
 * moduleId string. Writes go through INSERT OR REPLACE adapters that flatten nested models into
 * prefixed columns, turning lists and pictures into text with two converter fields; reads rebuild
 * the same models from those columns. loadPhotoWithPostData reads photo_with_post rows,
 * batch-loads the matching photo rows by uid and the post_summary rows by postSummaryModuleId, and
 * each summary then pulls its post row by uid, all inside one transaction. Deletes match moduleId
 * by prefix. Four suspend wrappers run the interface's default bodies inside withTransaction so
 * that their several calls commit or roll back as one.
 */
package app.section.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.PhotoEntity
import app.feed.cache.PhotoWithPostData
import app.feed.cache.PostSourceEntity
import app.feed.cache.PostSummaryData
import app.feed.cache.PostViewEntity
import app.feed.cache.PostProvisionallyEntity
import com.telletix.locari.data.model.Cover
import com.telletix.locari.data.model.CoverPosition
import com.telletix.locari.data.model.Delivery
import com.telletix.locari.data.model.ListData
import com.telletix.locari.data.model.PostProvisionally
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.Media
import com.telletix.locari.data.model.common.MediaVersion
import com.telletix.locari.data.model.common.Picture
import com.telletix.locari.data.model.common.PictureVersions
import com.telletix.locari.data.model.common.PostCategory
import com.telletix.locari.data.model.common.PostTag
import com.telletix.locari.data.model.common.Source
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.response.Photo
import com.telletix.locari.data.model.response.PhotoWithPost
import com.telletix.locari.data.model.response.PostSummary
import com.telletix.locari.data.model.response.View
import converters.JsonConverter
import converters.StringListConverter
import java.util.ArrayList
import java.util.concurrent.Callable
import kotlin.collections.getValue

/**
 * Each adapter and shared delete statement below is created once per DAO instance and reused on
 * every call, so its SQL is prepared again only when the statement is not free for reuse.
 */
class PhotoWithPostDaoImpl(
  private val __db: RoomDatabase,
) : PhotoWithPostDao {
  /**
   * Turns nested models (media lists, sources, pictures, picture versions, covers, post tags) into
   * text columns and back; where the model field is required, a null decode result is turned into
   * an error by the read code.
   */
  private val __converters = JsonConverter()

  /**
   * Joins a List<String> into one text column and splits it back; used for custom colors and the
   * delivery via list, with null passing through on both sides.
   */
  private val __listConverters = StringListConverter()

  /**
   * Writes PhotoEntity rows into the photo table; used by insert.
   */
  private val __insertAdapterOfPhotoEntity = PhotoInsertAdapter(__db)

  /**
   * Writes PostProvisionallyEntity rows into the post table; used by insertEntries.
   */
  private val __insertAdapterOfPostEntity = PostInsertAdapter(__db)

  /**
   * Writes PostViewEntity rows into the post_summary table; used by insertPostSummaryRows.
   */
  private val __insertAdapterOfPostViewEntity =
      PostSummaryInsertAdapter(__db)

  /**
   * Writes PostSourceEntity rows into the photo_with_post table; used by insertPostSources.
   */
  private val __insertAdapterOfPostSourceEntity =
      PhotoWithPostInsertAdapter(__db)

  /**
   * Prefix delete on the photo table, bound with one moduleId argument.
   */
  private val __preparedStmtOfDeletePhotosByModule: SharedSQLiteStatement =
      DeletePhotoQuery(__db)

  /**
   * Prefix delete on the post table.
   */
  private val __preparedStmtOfDeletePostsByModule: SharedSQLiteStatement =
      DeletePostQuery(__db)

  /**
   * Prefix delete on the post_summary table.
   */
  private val __preparedStmtOfClearPostSummaries: SharedSQLiteStatement =
      DeletePostSummaryQuery(__db)

  /**
   * Prefix delete on the photo_with_post table.
   */
  private val __preparedStmtOfDeletePhotoEntries: SharedSQLiteStatement =
      DeletePhotoWithPostQuery(__db)

  /**
   * Runs the interface's default body inside one Room transaction, so every insert or delete it
   * makes through this DAO commits together; if any of them throws, the whole batch rolls back and
   * the exception reaches the caller. The single-statement methods below start their own
   * transactions, which then nest inside this one.
   */
  override suspend fun savePhotoWithPost(
    moduleId: String,
    vararg posts: PhotoWithPost,
  ): List<Long> = __db.withTransaction {
    // The qualified super call reaches the interface's default implementation rather than this
    // override, which would otherwise call itself forever.
    super@PhotoWithPostDaoImpl.savePhotoWithPost(moduleId, *posts)
  }

  /**
   * Same pattern as savePhotoWithPost: the default body's writes for the summaries either all land
   * or none do.
   */
  override suspend fun savePostSummary(
    moduleId: String,
    vararg summaries: PostSummary,
  ): List<Long> = __db.withTransaction {
    super@PhotoWithPostDaoImpl.savePostSummary(moduleId, *summaries)
  }

  /**
   * Wraps the default delete body in one transaction, so the several table deletes it may issue
   * are seen by readers all at once or not at all.
   */
  override suspend fun deletePhotoWithPostById(moduleId: String) {
    __db.withTransaction {
      super@PhotoWithPostDaoImpl.deletePhotoWithPostById(moduleId)
    }
  }

  /**
   * Same transaction wrapper for the default summary delete body.
   */
  override suspend fun deletePostSummary(moduleId: String) {
    __db.withTransaction {
      super@PhotoWithPostDaoImpl.deletePostSummary(moduleId)
    }
  }

  /**
   * Inserts posts into the post table and returns one row id per entity, in input order; an empty
   * array gives an empty list. A row whose key already exists is replaced, not duplicated.
   */
  override suspend fun insertEntries(entities: Array<out PostProvisionallyEntity>): List<Long> =
      CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      val _result: List<Long>
      // setTransactionSuccessful is reached only after every entity is written; if any bind or
      // insert throws, endTransaction in the finally block rolls back all rows of this call and
      // the exception propagates out of execute.
      __db.beginTransaction()
      try {
        _result = __insertAdapterOfPostEntity.insertAndReturnIdsList(entities)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Inserts photos with the same all-or-nothing transaction and id list as insertEntries.
   */
  override suspend fun insert(entities: Array<out PhotoEntity>): List<Long> =
      CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      val _result: List<Long>
      __db.beginTransaction()
      try {
        _result = __insertAdapterOfPhotoEntity.insertAndReturnIdsList(entities)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns every post_summary row whose moduleId equals the argument exactly, each paired with
   * the post row that has the same uid. The cursor is walked twice: once to collect uids, then,
   * after one batched post query, again to build the results.
   */
  override suspend fun loadPostSummaryEntities(moduleId: String): List<PostSummaryData> {
    val _sql: String = "SELECT * FROM post_summary WHERE moduleId = ?"
    // The query object comes from Room's shared pool with room for one argument; it is handed back
    // in the inner finally block once the cursor is done.
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, moduleId)
    // Lets cancellation of the calling coroutine cancel the running SQLite query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, object : Callable<List<PostSummaryData>> {
      public override fun call(): List<PostSummaryData> {
        // A transaction keeps the post_summary read and the follow-up post read on one consistent
        // view, so a concurrent delete cannot slip between them.
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            // Each lookup throws IllegalArgumentException if the table no longer has that column,
            // rather than reading a wrong index.
            val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_cursor, "uid")
            val _cursorIndexOfModuleId: Int = getColumnIndexOrThrow(_cursor, "moduleId")
            val _cursorIndexOfIndex: Int = getColumnIndexOrThrow(_cursor, "index")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "view@type")
            val _cursorIndexOfShowTitle: Int = getColumnIndexOrThrow(_cursor, "view@show_title")
            // Keys are the summary uids; values start as null and are filled by the batched post
            // fetch below.
            val _collectionPostEntity: LongSparseArray<PostProvisionallyEntity?> = LongSparseArray<PostProvisionallyEntity?>()
            while (_cursor.moveToNext()) {
              val _tmpKey: Long = _cursor.getLong(_cursorIndexOfUid)
              _collectionPostEntity.put(_tmpKey, null)
            }
            // Rewinds before the first row so the second loop starts from the top again.
            _cursor.moveToPosition(-1)
            // One IN query fills every collected uid that has a post row; uids without one keep
            // their null value.
            __fetchRelationshippostAsappSectionFeedCachePostEntity(_collectionPostEntity)
            val _result: MutableList<PostSummaryData> =
                ArrayList<PostSummaryData>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: PostSummaryData
              val _tmpPostViewEntity: PostViewEntity
              val _tmpUid: Long
              _tmpUid = _cursor.getLong(_cursorIndexOfUid)
              val _tmpModuleId: String
              _tmpModuleId = _cursor.getString(_cursorIndexOfModuleId)
              val _tmpIndex: Int?
              if (_cursor.isNull(_cursorIndexOfIndex)) {
                _tmpIndex = null
              } else {
                _tmpIndex = _cursor.getInt(_cursorIndexOfIndex)
              }
              val _tmpView: View
              val _tmpType: String
              _tmpType = _cursor.getString(_cursorIndexOfType)
              val _tmpShow_title: Boolean
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfShowTitle)
              // show_title is stored as an integer; any nonzero value reads as true, so 1 and 2
              // both give true and only 0 gives false.
              _tmpShow_title = _tmp != 0
              _tmpView = View(_tmpType,_tmpShow_title)
              _tmpPostViewEntity = PostViewEntity(_tmpUid,_tmpModuleId,_tmpIndex,_tmpView)
              val _tmpPostEntity: PostProvisionallyEntity?
              val _tmpKey_1: Long = _cursor.getLong(_cursorIndexOfUid)
              _tmpPostEntity = _collectionPostEntity.get(_tmpKey_1)
              // A summary whose uid has no post row aborts the whole load with
              // IllegalStateException, and nothing is returned. For example, summaries with uids 5
              // and 7 and a post table holding only uid 5 fail on the row for 7.
              if (_tmpPostEntity == null) {
                error("Relationship item 'postEntity' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'uid' and entityColumn named 'uid'.")
              }
              _item = PostSummaryData(_tmpPostViewEntity,_tmpPostEntity)
              _result.add(_item)
            }
            // Nothing was written; marking success just ends the read transaction normally.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
            _statement.release()
          }
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Inserts summary rows into post_summary in one transaction and returns their row ids in input
   * order; existing keys are replaced.
   */
  override suspend fun insertPostSummaryRows(entities: Array<out PostViewEntity>): List<Long> =
      CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      val _result: List<Long>
      __db.beginTransaction()
      try {
        _result = __insertAdapterOfPostViewEntity.insertAndReturnIdsList(entities)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Inserts photo_with_post rows in one transaction; takes a vararg so callers can pass single
   * entities.
   */
  override suspend fun insertPostSources(vararg entities: PostSourceEntity): List<Long> =
      CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      val _result: List<Long>
      __db.beginTransaction()
      try {
        _result = __insertAdapterOfPostSourceEntity.insertAndReturnIdsList(entities)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Removes photo rows whose moduleId starts with the argument; "feed" removes rows for "feed",
   * "feed-2" and "feeds" alike. Other tables are untouched.
   */
  override suspend fun deleteByModuleId(moduleId: String) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // The shared statement is taken and bound before the transaction begins; the outer finally
        // returns it even if the delete fails, so later calls can reuse it instead of preparing a
        // new one.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeletePhotosByModule.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, moduleId)
        try {
          __db.beginTransaction()
          try {
            // The affected-row count is discarded; deleting zero rows is not an error.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeletePhotosByModule.release(_stmt)
        }
      }
    })
  }

  /**
   * Same prefix delete as deleteByModuleId, but on the post table.
   */
  override suspend fun removeByModuleId(moduleId: String) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeletePostsByModule.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, moduleId)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeletePostsByModule.release(_stmt)
        }
      }
    })
  }

  /**
   * Prefix delete on post_summary; rows in photo_with_post that point at these summaries through
   * postSummaryModuleId are kept.
   */
  override suspend fun deleteSummariesByKey(moduleId: String) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfClearPostSummaries.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, moduleId)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfClearPostSummaries.release(_stmt)
        }
      }
    })
  }

  /**
   * Prefix delete on photo_with_post only; the photo, post and post_summary rows it referenced
   * stay in place.
   */
  override suspend fun deletePhotoWithPostsById(moduleId: String) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeletePhotoEntries.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, moduleId)
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeletePhotoEntries.release(_stmt)
        }
      }
    })
  }

  /**
   * Returns each photo_with_post row for the exact moduleId with its photo (same uid) and every
   * post summary whose moduleId equals the row's postSummaryModuleId. Related rows are loaded in
   * batches between two passes over the cursor, inside one read transaction.
   */
  override suspend fun loadPhotoWithPostData(moduleId: String): List<PhotoWithPostData> {
    val _sql: String = "SELECT * FROM photo_with_post WHERE moduleId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, moduleId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, object : Callable<List<PhotoWithPostData>> {
      public override fun call(): List<PhotoWithPostData> {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_cursor, "uid")
            val _cursorIndexOfModuleId: Int = getColumnIndexOrThrow(_cursor, "moduleId")
            val _cursorIndexOfPostSummaryModuleId: Int = getColumnIndexOrThrow(_cursor,
                "postSummaryModuleId")
            val _cursorIndexOfSources: Int = getColumnIndexOrThrow(_cursor, "sources")
            // Photo keys are the photo_with_post uids and start with null values.
            val _collectionPhotoEntity: LongSparseArray<PhotoEntity?> =
                LongSparseArray<PhotoEntity?>()
            // Summary keys are distinct postSummaryModuleId strings, each mapped to the list that
            // will collect its summaries.
            val _collectionPostSummary: ArrayMap<String, ArrayList<PostSummaryData>> =
                ArrayMap<String, ArrayList<PostSummaryData>>()
            // First pass only gathers keys; no result objects are built yet.
            while (_cursor.moveToNext()) {
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfUid)
              _collectionPhotoEntity.put(_tmpKey_1, null)
              val _tmpKey: String
              _tmpKey = _cursor.getString(_cursorIndexOfPostSummaryModuleId)
              // A key seen on several rows gets one list, so those rows end up sharing the same
              // list object: with two rows both pointing at "m", changing one row's summary list
              // also changes the other's.
              if (!_collectionPostSummary.containsKey(_tmpKey)) {
                _collectionPostSummary.put(_tmpKey, ArrayList<PostSummaryData>())
              }
            }
            // Rewind so the build loop below visits every row from the start.
            _cursor.moveToPosition(-1)
            // Photos must be fetched before the build loop, which treats a missing photo as an
            // error.
            __fetchRelationshipphotoAsappSectionFeedCachePhotoEntity(_collectionPhotoEntity)
            // Fills each key's list with its summaries, which also fetches each summary's post; a
            // key with no summaries keeps an empty list.
            __fetchRelationshippostSummaryAsappSectionFeedCachePostSummaryData(_collectionPostSummary)
            // Capacity is the row count, as each cursor row yields exactly one result item.
            val _result: MutableList<PhotoWithPostData> =
                ArrayList<PhotoWithPostData>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: PhotoWithPostData
              val _tmpPhotoWithPostEntity: PostSourceEntity
              val _tmpUid: Long
              _tmpUid = _cursor.getLong(_cursorIndexOfUid)
              val _tmpModuleId: String
              _tmpModuleId = _cursor.getString(_cursorIndexOfModuleId)
              val _tmpPostSummaryModuleId: String
              _tmpPostSummaryModuleId = _cursor.getString(_cursorIndexOfPostSummaryModuleId)
              val _tmpSources: List<Source>?
              val _tmp: String?
              if (_cursor.isNull(_cursorIndexOfSources)) {
                _tmp = null
              } else {
                _tmp = _cursor.getString(_cursorIndexOfSources)
              }
              _tmpSources = __converters.decodeSources(_tmp)
              // Sources are required here: a NULL column, or text the decoder returns as null,
              // aborts the load with IllegalStateException.
              if (_tmpSources == null) {
                error("Expected NON-NULL 'kotlin.collections.List<com.telletix.locari.`data`.model.common.Source>', but it was NULL.")
              }
              _tmpPhotoWithPostEntity = PostSourceEntity(_tmpUid,_tmpModuleId,_tmpPostSummaryModuleId,_tmpSources)
              val _tmpPhotoEntity: PhotoEntity?
              val _tmpKey_2: Long
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfUid)
              // Looks up the photo filled in by the batched fetch for this row's uid.
              _tmpPhotoEntity = _collectionPhotoEntity.get(_tmpKey_2)
              // A photo_with_post row with no photo row of the same uid aborts the whole load.
              if (_tmpPhotoEntity == null) {
                error("Relationship item 'photoEntity' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'uid' and entityColumn named 'uid'.")
              }
              val _tmpPostSummaryKey: String
              _tmpPostSummaryKey = _cursor.getString(_cursorIndexOfPostSummaryModuleId)
              val _tmpPostSummaryCollection: ArrayList<PostSummaryData>
              // getValue cannot miss, because the first pass added every postSummaryModuleId found
              // on these rows; the list it returns may be empty.
              _tmpPostSummaryCollection = _collectionPostSummary.getValue(_tmpPostSummaryKey)
              _item = PhotoWithPostData(_tmpPhotoWithPostEntity,_tmpPhotoEntity,_tmpPostSummaryCollection)
              _result.add(_item)
            }
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
            _statement.release()
          }
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Replaces each null value in _map with the post row whose uid equals the key. Keys that have no
   * post row keep null, which the callers then report as an error.
   */
  private fun __fetchRelationshippostAsappSectionFeedCachePostEntity(_map: LongSparseArray<PostProvisionallyEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for one query's bind parameters: fetch in chunks
    if (_map.size() > 999) {
      // The helper hands this function smaller sub-maps one at a time and copies their filled
      // values back into _map.
      recursiveFetchLongSparseArray(_map, false) {
        __fetchRelationshippostAsappSectionFeedCachePostEntity(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The select list order is fixed; the hard-coded column indices 0 to 46 below depend on it, so
    // a column added or moved here must be matched there and in PostInsertAdapter.
    _stringBuilder.append("SELECT `uid`,`moduleId`,`post@id`,`post@title`,`post@description`,`post@annotation`,`post@published_at`,`post@script`,`post@is_video`,`post@is_ad`,`post@is_series`,`post@favorited_count`,`post@updated_at`,`post@redirect_url`,`post@original_url`,`post@editors_comment`,`post@post_tags`,`post@callback_url`,`post@writer@id`,`post@writer@slug`,`post@writer@name`,`post@writer@desc`,`post@writer@is_official`,`post@writer@favorited_posts_count`,`post@writer@favorited_users_count`,`post@writer@profile_picture`,`post@writer@cover_picture`,`post@cover@position`,`post@cover@media`,`post@cover@sources`,`post@cover@vertical_picture@width`,`post@cover@vertical_picture@height`,`post@cover@vertical_picture@fallback`,`post@cover@vertical_picture@webp`,`post@custom_colors@foreground`,`post@custom_colors@background`,`post@post_category@id`,`post@post_category@name`,`post@post_category@pictures`,`post@list_data@title`,`post@list_data@cover`,`post@delivery@post_campaign_id`,`post@delivery@frame`,`post@delivery@frame_name`,`post@delivery@revenue_per_click`,`post@delivery@via`,`post@delivery@unit_id` FROM `post` WHERE `uid` IN (")
    val _inputSize: Int = _map.size()
    // Appends one comma-separated ? per key, so three keys give "?,?,?".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    var _i: Int = 0
    val _limit_1: Int = _map.size()
    // Binds the keys in the map's index order; the k-th key goes to parameter k+1.
    while (_i < _limit_1) {
      val _item: Long = _map.keyAt(_i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
      _i++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "uid")
      // If the result has no uid column, the function returns with every value still null, and the
      // caller then raises its NON-NULL error.
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed positions follow the select list above rather than a name lookup.
      val _cursorIndexOfUid: Int = 0
      val _cursorIndexOfModuleId: Int = 1
      val _cursorIndexOfPostId: Int = 2
      val _cursorIndexOfTitle: Int = 3
      val _cursorIndexOfDescription: Int = 4
      val _cursorIndexOfAnnotation: Int = 5
      val _cursorIndexOfPublishedAt: Int = 6
      val _cursorIndexOfScript: Int = 7
      val _cursorIndexOfIsVideo: Int = 8
      val _cursorIndexOfIsAd: Int = 9
      val _cursorIndexOfIsSeries: Int = 10
      val _cursorIndexOfFavoritedCount: Int = 11
      val _cursorIndexOfUpdatedAt: Int = 12
      val _cursorIndexOfRedirectUrl: Int = 13
      val _cursorIndexOfOriginalUrl: Int = 14
      val _cursorIndexOfEditorsComment: Int = 15
      val _cursorIndexOfPostTags: Int = 16
      val _cursorIndexOfCallbackUrl: Int = 17
      val _cursorIndexOfId: Int = 18
      val _cursorIndexOfSlug: Int = 19
      val _cursorIndexOfName: Int = 20
      val _cursorIndexOfDesc: Int = 21
      val _cursorIndexOfIsOfficial: Int = 22
      val _cursorIndexOfFavoritedPostsCount: Int = 23
      val _cursorIndexOfFavoritedUsersCount: Int = 24
      val _cursorIndexOfProfilePicture: Int = 25
      val _cursorIndexOfCoverPicture: Int = 26
      val _cursorIndexOfPosition: Int = 27
      val _cursorIndexOfMedia: Int = 28
      val _cursorIndexOfSources: Int = 29
      val _cursorIndexOfWidth: Int = 30
      val _cursorIndexOfHeight: Int = 31
      val _cursorIndexOfFallback: Int = 32
      val _cursorIndexOfWebp: Int = 33
      val _cursorIndexOfForeground: Int = 34
      val _cursorIndexOfBackground: Int = 35
      val _cursorIndexOfId_1: Int = 36
      val _cursorIndexOfName_1: Int = 37
      val _cursorIndexOfPictures: Int = 38
      val _cursorIndexOfTitle_1: Int = 39
      val _cursorIndexOfCover: Int = 40
      val _cursorIndexOfPostCampaignId: Int = 41
      val _cursorIndexOfFrame: Int = 42
      val _cursorIndexOfFrameName: Int = 43
      val _cursorIndexOfRevenuePerClick: Int = 44
      val _cursorIndexOfVia: Int = 45
      val _cursorIndexOfUnitId: Int = 46
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        // Only rows for requested keys are turned into entities; the IN clause already limits the
        // rows, so this check merely guards the put.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: PostProvisionallyEntity?
          val _tmpUid: Long
          _tmpUid = _cursor.getLong(_cursorIndexOfUid)
          val _tmpModuleId: String
          _tmpModuleId = _cursor.getString(_cursorIndexOfModuleId)
          val _tmpPost: PostProvisionally?
          val _tmpPost_1: Long?
          if (_cursor.isNull(_cursorIndexOfPostId)) {
            _tmpPost_1 = null
          } else {
            _tmpPost_1 = _cursor.getLong(_cursorIndexOfPostId)
          }
          val _tmpTitle: String?
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
          }
          val _tmpDescription: String?
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
          }
          val _tmpAnnotation: String?
          if (_cursor.isNull(_cursorIndexOfAnnotation)) {
            _tmpAnnotation = null
          } else {
            _tmpAnnotation = _cursor.getString(_cursorIndexOfAnnotation)
          }
          val _tmpPublished_at: String?
          if (_cursor.isNull(_cursorIndexOfPublishedAt)) {
            _tmpPublished_at = null
          } else {
            _tmpPublished_at = _cursor.getString(_cursorIndexOfPublishedAt)
          }
          val _tmpScript: String?
          if (_cursor.isNull(_cursorIndexOfScript)) {
            _tmpScript = null
          } else {
            _tmpScript = _cursor.getString(_cursorIndexOfScript)
          }
          val _tmpIs_video: Boolean?
          val _tmp: Int?
          if (_cursor.isNull(_cursorIndexOfIsVideo)) {
            _tmp = null
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsVideo)
          }
          // The nullable flag keeps three states: NULL stays null, 0 reads as false and any other
          // integer as true.
          _tmpIs_video = if (_tmp == null) null else _tmp != 0
          val _tmpIs_ad: Boolean?
          val _tmp_1: Int?
          if (_cursor.isNull(_cursorIndexOfIsAd)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAd)
          }
          _tmpIs_ad = if (_tmp_1 == null) null else _tmp_1 != 0
          val _tmpIs_series: Boolean?
          val _tmp_2: Int?
          if (_cursor.isNull(_cursorIndexOfIsSeries)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSeries)
          }
          _tmpIs_series = if (_tmp_2 == null) null else _tmp_2 != 0
          val _tmpFavorited_count: Long?
          if (_cursor.isNull(_cursorIndexOfFavoritedCount)) {
            _tmpFavorited_count = null
          } else {
            _tmpFavorited_count = _cursor.getLong(_cursorIndexOfFavoritedCount)
          }
          val _tmpUpdated_at: String?
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdated_at = null
          } else {
            _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt)
          }
          val _tmpRedirect_url: String?
          if (_cursor.isNull(_cursorIndexOfRedirectUrl)) {
            _tmpRedirect_url = null
          } else {
            _tmpRedirect_url = _cursor.getString(_cursorIndexOfRedirectUrl)
          }
          val _tmpOriginal_url: String?
          if (_cursor.isNull(_cursorIndexOfOriginalUrl)) {
            _tmpOriginal_url = null
          } else {
            _tmpOriginal_url = _cursor.getString(_cursorIndexOfOriginalUrl)
          }
          val _tmpEditors_comment: String?
          if (_cursor.isNull(_cursorIndexOfEditorsComment)) {
            _tmpEditors_comment = null
          } else {
            _tmpEditors_comment = _cursor.getString(_cursorIndexOfEditorsComment)
          }
          val _tmpPost_tags: List<PostTag>?
          val _tmp_3: String?
          if (_cursor.isNull(_cursorIndexOfPostTags)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfPostTags)
          }
          // Post tags may decode to null; the field is nullable, so no error is raised here.
          _tmpPost_tags = __converters.decodePostTags(_tmp_3)
          val _tmpCallback_url: String?
          if (_cursor.isNull(_cursorIndexOfCallbackUrl)) {
            _tmpCallback_url = null
          } else {
            _tmpCallback_url = _cursor.getString(_cursorIndexOfCallbackUrl)
          }
          val _tmpWriter: Writer?
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSlug) &&
              _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDesc) &&
              _cursor.isNull(_cursorIndexOfIsOfficial) &&
              _cursor.isNull(_cursorIndexOfFavoritedPostsCount) &&
              _cursor.isNull(_cursorIndexOfFavoritedUsersCount) &&
              _cursor.isNull(_cursorIndexOfProfilePicture) &&
              _cursor.isNull(_cursorIndexOfCoverPicture)) {
            _tmpWriter = null
          } else {
            val _tmpId: Long?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId)
            }
            val _tmpSlug: String?
            if (_cursor.isNull(_cursorIndexOfSlug)) {
              _tmpSlug = null
            } else {
              _tmpSlug = _cursor.getString(_cursorIndexOfSlug)
            }
            val _tmpName: String
            // name is read without a NULL check because Writer requires it; PostInsertAdapter
            // always writes it when a writer exists.
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpDesc: String?
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc)
            }
            val _tmpIs_official: Boolean
            val _tmp_4: Int
            // is_official is read as an integer, with nonzero meaning true.
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsOfficial)
            _tmpIs_official = _tmp_4 != 0
            val _tmpFavorited_posts_count: Long?
            if (_cursor.isNull(_cursorIndexOfFavoritedPostsCount)) {
              _tmpFavorited_posts_count = null
            } else {
              _tmpFavorited_posts_count = _cursor.getLong(_cursorIndexOfFavoritedPostsCount)
            }
            val _tmpFavorited_users_count: Long?
            if (_cursor.isNull(_cursorIndexOfFavoritedUsersCount)) {
              _tmpFavorited_users_count = null
            } else {
              _tmpFavorited_users_count = _cursor.getLong(_cursorIndexOfFavoritedUsersCount)
            }
            val _tmpProfile_picture: Picture?
            val _tmp_5: String?
            if (_cursor.isNull(_cursorIndexOfProfilePicture)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfProfilePicture)
            }
            _tmpProfile_picture = __converters.decodePicture(_tmp_5)
            val _tmpCover_picture: Picture?
            val _tmp_6: String?
            if (_cursor.isNull(_cursorIndexOfCoverPicture)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCoverPicture)
            }
            _tmpCover_picture = __converters.decodePicture(_tmp_6)
            _tmpWriter = Writer(_tmpId,_tmpSlug,_tmpName,_tmpDesc,_tmpIs_official,_tmpFavorited_posts_count,_tmpFavorited_users_count,_tmpProfile_picture,_tmpCover_picture)
          }
          val _tmpCover: Cover?
          if (_cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfMedia) &&
              _cursor.isNull(_cursorIndexOfSources) && _cursor.isNull(_cursorIndexOfWidth) &&
              _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfFallback) &&
              _cursor.isNull(_cursorIndexOfWebp)) {
            _tmpCover = null
          } else {
            val _tmpPosition: CoverPosition?
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null
            } else {
              // Stored position text is mapped back through positionFromString; text outside the
              // five enum names throws IllegalArgumentException and aborts the load.
              val _tmp_7: String = _cursor.getString(_cursorIndexOfPosition)
              _tmpPosition = positionFromString(_tmp_7)
            }
            val _tmpMedia: List<Media>?
            val _tmp_8: String?
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfMedia)
            }
            _tmpMedia = __converters.decodeMediaList(_tmp_8)
            val _tmpSources: List<Source>?
            val _tmp_9: String?
            if (_cursor.isNull(_cursorIndexOfSources)) {
              _tmp_9 = null
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfSources)
            }
            _tmpSources = __converters.decodeSources(_tmp_9)
            val _tmpVertical_picture: MediaVersion?
            if (_cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) &&
                _cursor.isNull(_cursorIndexOfFallback) && _cursor.isNull(_cursorIndexOfWebp)) {
              _tmpVertical_picture = null
            } else {
              val _tmpWidth: Int?
              if (_cursor.isNull(_cursorIndexOfWidth)) {
                _tmpWidth = null
              } else {
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
              }
              val _tmpHeight: Int?
              if (_cursor.isNull(_cursorIndexOfHeight)) {
                _tmpHeight = null
              } else {
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
              }
              val _tmpFallback: String?
              if (_cursor.isNull(_cursorIndexOfFallback)) {
                _tmpFallback = null
              } else {
                _tmpFallback = _cursor.getString(_cursorIndexOfFallback)
              }
              val _tmpWebp: String?
              if (_cursor.isNull(_cursorIndexOfWebp)) {
                _tmpWebp = null
              } else {
                _tmpWebp = _cursor.getString(_cursorIndexOfWebp)
              }
              _tmpVertical_picture = MediaVersion(_tmpWidth,_tmpHeight,_tmpFallback,_tmpWebp)
            }
            _tmpCover = Cover(_tmpPosition,_tmpMedia,_tmpSources,_tmpVertical_picture)
          }
          val _tmpCustom_colors: CustomColors?
          if (_cursor.isNull(_cursorIndexOfForeground) &&
              _cursor.isNull(_cursorIndexOfBackground)) {
            _tmpCustom_colors = null
          } else {
            val _tmpForeground: List<String>?
            val _tmp_10: String?
            if (_cursor.isNull(_cursorIndexOfForeground)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfForeground)
            }
            _tmpForeground = __listConverters.splitStrings(_tmp_10)
            val _tmpBackground: List<String>?
            val _tmp_11: String?
            if (_cursor.isNull(_cursorIndexOfBackground)) {
              _tmp_11 = null
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfBackground)
            }
            _tmpBackground = __listConverters.splitStrings(_tmp_11)
            _tmpCustom_colors = CustomColors(_tmpForeground,_tmpBackground)
          }
          val _tmpPost_category: PostCategory?
          if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) &&
              _cursor.isNull(_cursorIndexOfPictures)) {
            _tmpPost_category = null
          } else {
            val _tmpId_1: Long
            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1)
            val _tmpName_1: String
            _tmpName_1 = _cursor.getString(_cursorIndexOfName_1)
            val _tmpPictures: PictureVersions?
            val _tmp_12: String?
            if (_cursor.isNull(_cursorIndexOfPictures)) {
              _tmp_12 = null
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfPictures)
            }
            _tmpPictures = __converters.decodePictureVersions(_tmp_12)
            _tmpPost_category = PostCategory(_tmpId_1,_tmpName_1,_tmpPictures)
          }
          val _tmpList: ListData?
          if (_cursor.isNull(_cursorIndexOfTitle_1) && _cursor.isNull(_cursorIndexOfCover)) {
            _tmpList = null
          } else {
            val _tmpTitle_1: String?
            if (_cursor.isNull(_cursorIndexOfTitle_1)) {
              _tmpTitle_1 = null
            } else {
              _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle_1)
            }
            val _tmp_13: Cover?
            val _tmp_14: String?
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmp_14 = null
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfCover)
            }
            _tmp_13 = __converters.decodeCover(_tmp_14)
            if (_tmp_13 == null) {
              error("Expected NON-NULL 'com.telletix.locari.`data`.model.Cover', but it was NULL.")
            } else {
              _tmpList = ListData(_tmpTitle_1,_tmp_13)
            }
          }
          val _tmpDelivery: Delivery?
          if (_cursor.isNull(_cursorIndexOfPostCampaignId) && _cursor.isNull(_cursorIndexOfFrame) &&
              _cursor.isNull(_cursorIndexOfFrameName) &&
              _cursor.isNull(_cursorIndexOfRevenuePerClick) && _cursor.isNull(_cursorIndexOfVia) &&
              _cursor.isNull(_cursorIndexOfUnitId)) {
            _tmpDelivery = null
          } else {
            val _tmpPost_campaign_id: String?
            if (_cursor.isNull(_cursorIndexOfPostCampaignId)) {
              _tmpPost_campaign_id = null
            } else {
              _tmpPost_campaign_id = _cursor.getString(_cursorIndexOfPostCampaignId)
            }
            val _tmpFrame: String
            _tmpFrame = _cursor.getString(_cursorIndexOfFrame)
            val _tmpFrame_name: String?
            if (_cursor.isNull(_cursorIndexOfFrameName)) {
              _tmpFrame_name = null
            } else {
              _tmpFrame_name = _cursor.getString(_cursorIndexOfFrameName)
            }
            val _tmpRevenue_per_click: Double?
            if (_cursor.isNull(_cursorIndexOfRevenuePerClick)) {
              _tmpRevenue_per_click = null
            } else {
              _tmpRevenue_per_click = _cursor.getDouble(_cursorIndexOfRevenuePerClick)
            }
            val _tmpVia: List<String>?
            val _tmp_15: String?
            if (_cursor.isNull(_cursorIndexOfVia)) {
              _tmp_15 = null
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfVia)
            }
            _tmpVia = __listConverters.splitStrings(_tmp_15)
            val _tmpUnit_id: String?
            if (_cursor.isNull(_cursorIndexOfUnitId)) {
              _tmpUnit_id = null
            } else {
              _tmpUnit_id = _cursor.getString(_cursorIndexOfUnitId)
            }
            _tmpDelivery = Delivery(_tmpPost_campaign_id,_tmpFrame,_tmpFrame_name,_tmpRevenue_per_click,_tmpVia,_tmpUnit_id)
          }
          // Argument order must match the PostProvisionally constructor; every nested object is
          // already null or fully built at this point.
          _tmpPost = PostProvisionally(_tmpPost_1,_tmpTitle,_tmpDescription,_tmpAnnotation,_tmpPublished_at,_tmpScript,_tmpIs_video,_tmpIs_ad,_tmpIs_series,_tmpFavorited_count,_tmpUpdated_at,_tmpRedirect_url,_tmpOriginal_url,_tmpEditors_comment,_tmpWriter,_tmpCover,_tmpCustom_colors,_tmpPost_category,_tmpList,_tmpPost_tags,_tmpCallback_url,_tmpDelivery)
          _item_1 = PostProvisionallyEntity(_tmpUid,_tmpModuleId,_tmpPost)
          // Overwrites the null placeholder for this key with the built entity.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Fills each null value in _map with the photo row whose uid equals the key, in the same way as
   * the post fetch, but over six columns.
   */
  private fun __fetchRelationshipphotoAsappSectionFeedCachePhotoEntity(_map: LongSparseArray<PhotoEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Key sets above 999 entries are fetched in smaller chunks, each through a recursive call.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) {
        __fetchRelationshipphotoAsappSectionFeedCachePhotoEntity(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Column order here fixes the indices 0 to 5 used below.
    _stringBuilder.append("SELECT `uid`,`moduleId`,`photo@id`,`photo@picture_category_id`,`photo@favorited_count`,`photo@media` FROM `photo` WHERE `uid` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    var _i: Int = 0
    val _limit_1: Int = _map.size()
    while (_i < _limit_1) {
      val _item: Long = _map.keyAt(_i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
      _i++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "uid")
      // A result without a uid column leaves every value null, and the caller then reports the
      // missing photo.
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfUid: Int = 0
      val _cursorIndexOfModuleId: Int = 1
      val _cursorIndexOfId: Int = 2
      val _cursorIndexOfPictureCategoryId: Int = 3
      val _cursorIndexOfFavoritedCount: Int = 4
      val _cursorIndexOfMedia: Int = 5
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: PhotoEntity?
          val _tmpUid: Long
          _tmpUid = _cursor.getLong(_cursorIndexOfUid)
          val _tmpModuleId: String
          _tmpModuleId = _cursor.getString(_cursorIndexOfModuleId)
          val _tmpPhoto: Photo?
          val _tmpId: Long
          // id and favorited_count are read as required longs, with no NULL check.
          _tmpId = _cursor.getLong(_cursorIndexOfId)
          val _tmpPicture_category_id: Long?
          if (_cursor.isNull(_cursorIndexOfPictureCategoryId)) {
            _tmpPicture_category_id = null
          } else {
            _tmpPicture_category_id = _cursor.getLong(_cursorIndexOfPictureCategoryId)
          }
          val _tmpFavorited_count: Long
          _tmpFavorited_count = _cursor.getLong(_cursorIndexOfFavoritedCount)
          val _tmpMedia: List<Media>?
          val _tmp: String?
          if (_cursor.isNull(_cursorIndexOfMedia)) {
            _tmp = null
          } else {
            _tmp = _cursor.getString(_cursorIndexOfMedia)
          }
          _tmpMedia = __converters.decodeMediaList(_tmp)
          // A photo whose media column is NULL or decodes to null aborts the load instead of
          // producing a Photo without media.
          if (_tmpMedia == null) {
            error("Expected NON-NULL 'kotlin.collections.List<com.telletix.locari.`data`.model.common.Media>', but it was NULL.")
          } else {
            _tmpPhoto = Photo(_tmpId,_tmpPicture_category_id,_tmpFavorited_count,_tmpMedia)
            _item_1 = PhotoEntity(_tmpUid,_tmpModuleId,_tmpPhoto)
            _map.put(_tmpKey, _item_1)
          }
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Fills each list in _map with the post_summary rows whose moduleId equals its key, each summary
   * paired with its post by uid. Rows are appended in the order the cursor returns them.
   */
  private fun __fetchRelationshippostSummaryAsappSectionFeedCachePostSummaryData(_map: ArrayMap<String, ArrayList<PostSummaryData>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are split into chunks; the true flag marks the values as collections, so
    // chunk results are merged into the existing lists.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) {
        __fetchRelationshippostSummaryAsappSectionFeedCachePostSummaryData(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Selects the five summary columns in a fixed order; indices 0 to 4 below follow it.
    _stringBuilder.append("SELECT `uid`,`moduleId`,`index`,`view@type`,`view@show_title` FROM `post_summary` WHERE `moduleId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Binds the keys in the key set's iteration order; the IN match does not depend on that order.
    for (_item in __mapKeySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, true, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "moduleId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Collects the summary uids from column 0 so that all their posts can be fetched in one
      // batch before the lists are filled.
      val _collectionPostEntity: LongSparseArray<PostProvisionallyEntity?> = LongSparseArray<PostProvisionallyEntity?>()
      while (_cursor.moveToNext()) {
        val _tmpKey_1: Long
        _tmpKey_1 = _cursor.getLong(0)
        _collectionPostEntity.put(_tmpKey_1, null)
      }
      // Rewinds so the fill loop reads every summary row again.
      _cursor.moveToPosition(-1)
      __fetchRelationshippostAsappSectionFeedCachePostEntity(_collectionPostEntity)
      val _cursorIndexOfUid: Int = 0
      val _cursorIndexOfModuleId: Int = 1
      val _cursorIndexOfRank: Int = 2
      val _cursorIndexOfType: Int = 3
      val _cursorIndexOfShowTitle: Int = 4
      while (_cursor.moveToNext()) {
        val _tmpKey: String
        _tmpKey = _cursor.getString(_itemKeyIndex)
        // Rows whose moduleId is not a key of this map are skipped; the IN clause keeps them out
        // in practice.
        val _tmpRelation: ArrayList<PostSummaryData>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: PostSummaryData
          val _tmpPostViewEntity: PostViewEntity
          val _tmpUid: Long
          _tmpUid = _cursor.getLong(_cursorIndexOfUid)
          val _tmpModuleId: String
          _tmpModuleId = _cursor.getString(_cursorIndexOfModuleId)
          val _tmpIndex: Int?
          if (_cursor.isNull(_cursorIndexOfRank)) {
            _tmpIndex = null
          } else {
            _tmpIndex = _cursor.getInt(_cursorIndexOfRank)
          }
          val _tmpView: View
          val _tmpType: String
          _tmpType = _cursor.getString(_cursorIndexOfType)
          val _tmpShow_title: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(_cursorIndexOfShowTitle)
          // Nonzero show_title values read as true, as in loadPostSummaryEntities.
          _tmpShow_title = _tmp != 0
          _tmpView = View(_tmpType,_tmpShow_title)
          _tmpPostViewEntity = PostViewEntity(_tmpUid,_tmpModuleId,_tmpIndex,_tmpView)
          val _tmpPostEntity: PostProvisionallyEntity
          val _tmpKey_1: Long
          // Column 0 is uid, the key used in the post batch fetched above.
          _tmpKey_1 = _cursor.getLong(0)
          val _tmpRelation_1: PostProvisionallyEntity? = _collectionPostEntity.get(_tmpKey_1)
          // A summary without a post row of the same uid aborts the enclosing load with
          // IllegalStateException.
          if (_tmpRelation_1 == null) {
            error("Relationship item 'postEntity' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'uid' and entityColumn named 'uid'.")
          } else {
            _tmpPostEntity = _tmpRelation_1
            _item_1 = PostSummaryData(_tmpPostViewEntity,_tmpPostEntity)
            _tmpRelation.add(_item_1)
          }
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Stores CoverPosition as its constant name; PostInsertAdapter writes this text and
   * positionFromString reads it back, so TOP round-trips as "TOP".
   */
  private fun positionToString(_enum: CoverPosition): String = when (_enum) {
    CoverPosition.TOP -> "TOP"
    CoverPosition.LEFT -> "LEFT"
    CoverPosition.RIGHT -> "RIGHT"
    CoverPosition.BOTTOM -> "BOTTOM"
    CoverPosition.CENTER -> "CENTER"
  }

  /**
   * Matching is exact and case-sensitive: "TOP" gives CoverPosition.TOP, but "top" or an empty
   * string throws IllegalArgumentException.
   */
  private fun positionFromString(_value: String): CoverPosition = when (_value) {
    "TOP" -> CoverPosition.TOP
    "LEFT" -> CoverPosition.LEFT
    "RIGHT" -> CoverPosition.RIGHT
    "BOTTOM" -> CoverPosition.BOTTOM
    "CENTER" -> CoverPosition.CENTER
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Binds one PhotoEntity to the six photo columns; the parameter numbers in bind follow the
   * column list in createQuery.
   */
  private inner class PhotoInsertAdapter(
    database: RoomDatabase,
  ) : EntityInsertionAdapter<PhotoEntity>(database) {
    /**
     * nullif(?, 0) sends a bound uid of 0 as NULL, so a zero id is never stored as the literal key
     * 0; INSERT OR REPLACE replaces a row whose key is already taken.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `photo` (`uid`,`moduleId`,`photo@id`,`photo@picture_category_id`,`photo@favorited_count`,`photo@media`) VALUES (nullif(?, 0),?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: PhotoEntity) {
      statement.bindLong(1, entity.id)
      statement.bindString(2, entity.moduleId)
      val _tmpPhoto: Photo = entity.photo
      statement.bindLong(3, _tmpPhoto.id)
      if (_tmpPhoto.picture_category_id == null) {
        statement.bindNull(4)
      } else {
        // The !! cannot fail because the null case was handled one branch up.
        statement.bindLong(4, _tmpPhoto.picture_category_id!!)
      }
      statement.bindLong(5, _tmpPhoto.favorited_count)
      // The media list is encoded to text; a null result is stored as NULL, which the read side
      // later rejects.
      val _tmp: String? = __converters.encodeMediaList(_tmpPhoto.media)
      if (_tmp == null) {
        statement.bindNull(6)
      } else {
        statement.bindString(6, _tmp)
      }
    }
  }

  /**
   * Binds a PostProvisionallyEntity into 47 columns, flattening writer, cover, colors, category,
   * list and delivery; each parameter number must match both the column list here and the select
   * order in the post fetch.
   */
  private inner class PostInsertAdapter(
    database: RoomDatabase,
  ) : EntityInsertionAdapter<PostProvisionallyEntity>(database) {
    /**
     * As with photos, nullif turns a uid of 0 into NULL; other values are stored as given.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `post` (`uid`,`moduleId`,`post@id`,`post@title`,`post@description`,`post@annotation`,`post@published_at`,`post@script`,`post@is_video`,`post@is_ad`,`post@is_series`,`post@favorited_count`,`post@updated_at`,`post@redirect_url`,`post@original_url`,`post@editors_comment`,`post@post_tags`,`post@callback_url`,`post@writer@id`,`post@writer@slug`,`post@writer@name`,`post@writer@desc`,`post@writer@is_official`,`post@writer@favorited_posts_count`,`post@writer@favorited_users_count`,`post@writer@profile_picture`,`post@writer@cover_picture`,`post@cover@position`,`post@cover@media`,`post@cover@sources`,`post@cover@vertical_picture@width`,`post@cover@vertical_picture@height`,`post@cover@vertical_picture@fallback`,`post@cover@vertical_picture@webp`,`post@custom_colors@foreground`,`post@custom_colors@background`,`post@post_category@id`,`post@post_category@name`,`post@post_category@pictures`,`post@list_data@title`,`post@list_data@cover`,`post@delivery@post_campaign_id`,`post@delivery@frame`,`post@delivery@frame_name`,`post@delivery@revenue_per_click`,`post@delivery@via`,`post@delivery@unit_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: PostProvisionallyEntity) {
      statement.bindLong(1, entity.entityId)
      statement.bindString(2, entity.moduleId)
      val _tmpPost: PostProvisionally = entity.post
      if (_tmpPost.id == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, _tmpPost.id!!)
      }
      if (_tmpPost.title == null) {
        statement.bindNull(4)
      } else {
        statement.bindString(4, _tmpPost.title!!)
      }
      if (_tmpPost.description == null) {
        statement.bindNull(5)
      } else {
        statement.bindString(5, _tmpPost.description!!)
      }
      if (_tmpPost.annotation == null) {
        statement.bindNull(6)
      } else {
        statement.bindString(6, _tmpPost.annotation!!)
      }
      if (_tmpPost.published_at == null) {
        statement.bindNull(7)
      } else {
        statement.bindString(7, _tmpPost.published_at!!)
      }
      if (_tmpPost.script == null) {
        statement.bindNull(8)
      } else {
        statement.bindString(8, _tmpPost.script!!)
      }
      val _tmp: Int?
      val _tmpIs_video: Boolean? = _tmpPost.is_video
      if (_tmpIs_video == null) {
        _tmp = null
      } else {
        _tmp = if (_tmpIs_video) 1 else 0
      }
      if (_tmp == null) {
        statement.bindNull(9)
      } else {
        statement.bindLong(9, _tmp.toLong())
      }
      val _tmp_1: Int?
      val _tmpIs_ad: Boolean? = _tmpPost.is_ad
      if (_tmpIs_ad == null) {
        _tmp_1 = null
      } else {
        _tmp_1 = if (_tmpIs_ad) 1 else 0
      }
      if (_tmp_1 == null) {
        statement.bindNull(10)
      } else {
        statement.bindLong(10, _tmp_1.toLong())
      }
      val _tmp_2: Int?
      val _tmpIs_series: Boolean? = _tmpPost.is_series
      if (_tmpIs_series == null) {
        _tmp_2 = null
      } else {
        _tmp_2 = if (_tmpIs_series) 1 else 0
      }
      if (_tmp_2 == null) {
        statement.bindNull(11)
      } else {
        statement.bindLong(11, _tmp_2.toLong())
      }
      if (_tmpPost.favorited_count == null) {
        statement.bindNull(12)
      } else {
        statement.bindLong(12, _tmpPost.favorited_count!!)
      }
      if (_tmpPost.updated_at == null) {
        statement.bindNull(13)
      } else {
        statement.bindString(13, _tmpPost.updated_at!!)
      }
      if (_tmpPost.redirect_url == null) {
        statement.bindNull(14)
      } else {
        statement.bindString(14, _tmpPost.redirect_url!!)
      }
      if (_tmpPost.original_url == null) {
        statement.bindNull(15)
      } else {
        statement.bindString(15, _tmpPost.original_url!!)
      }
      if (_tmpPost.editors_comment == null) {
        statement.bindNull(16)
      } else {
        statement.bindString(16, _tmpPost.editors_comment!!)
      }
      // Post tags are encoded to one text column; a null result is stored as NULL.
      val _tmp_3: String? = __converters.encodePostTags(_tmpPost.post_tags)
      if (_tmp_3 == null) {
        statement.bindNull(17)
      } else {
        statement.bindString(17, _tmp_3)
      }
      if (_tmpPost.callback_url == null) {
        statement.bindNull(18)
      } else {
        statement.bindString(18, _tmpPost.callback_url!!)
      }
      // A null writer writes all nine writer columns as NULL, which is exactly what the read side
      // treats as no writer; a present writer always writes a non-NULL name, so it reads back as a
      // Writer.
      val _tmpWriter: Writer? = _tmpPost.writer
      if (_tmpWriter != null) {
        if (_tmpWriter.id == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpWriter.id!!)
        }
        if (_tmpWriter.slug == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpWriter.slug!!)
        }
        // name and is_official are bound without null checks because Writer declares them
        // non-null.
        statement.bindString(21, _tmpWriter.name)
        if (_tmpWriter.desc == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, _tmpWriter.desc!!)
        }
        val _tmp_4: Int = if (_tmpWriter.is_official) 1 else 0
        statement.bindLong(23, _tmp_4.toLong())
        if (_tmpWriter.favorited_posts_count == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, _tmpWriter.favorited_posts_count!!)
        }
        if (_tmpWriter.favorited_users_count == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmpWriter.favorited_users_count!!)
        }
        val _tmp_5: String? = __converters.encodePicture(_tmpWriter.profile_picture)
        if (_tmp_5 == null) {
          statement.bindNull(26)
        } else {
          statement.bindString(26, _tmp_5)
        }
        val _tmp_6: String? = __converters.encodePicture(_tmpWriter.cover_picture)
        if (_tmp_6 == null) {
          statement.bindNull(27)
        } else {
          statement.bindString(27, _tmp_6)
        }
      } else {
        statement.bindNull(19)
        statement.bindNull(20)
        statement.bindNull(21)
        statement.bindNull(22)
        statement.bindNull(23)
        statement.bindNull(24)
        statement.bindNull(25)
        statement.bindNull(26)
        statement.bindNull(27)
      }
      // A null cover writes seven NULLs; a Cover whose fields are all null is also written as
      // seven NULLs and so reads back as null.
      val _tmpCover: Cover? = _tmpPost.cover
      if (_tmpCover != null) {
        val _tmp_7: String?
        val _tmpPosition: CoverPosition? = _tmpCover.position
        if (_tmpPosition == null) {
          _tmp_7 = null
        } else {
          // Position text comes from positionToString and must stay readable by
          // positionFromString.
          _tmp_7 = positionToString(_tmpPosition)
        }
        if (_tmp_7 == null) {
          statement.bindNull(28)
        } else {
          statement.bindString(28, _tmp_7)
        }
        val _tmp_8: String? = __converters.encodeMediaList(_tmpCover.media)
        if (_tmp_8 == null) {
          statement.bindNull(29)
        } else {
          statement.bindString(29, _tmp_8)
        }
        val _tmp_9: String? = __converters.encodeSources(_tmpCover.sources)
        if (_tmp_9 == null) {
          statement.bindNull(30)
        } else {
          statement.bindString(30, _tmp_9)
        }
        // The vertical picture takes columns 31 to 34; when it is null all four are NULL, matching
        // the read-side rule.
        val _tmpVertical_picture: MediaVersion? = _tmpCover.vertical_picture
        if (_tmpVertical_picture != null) {
          if (_tmpVertical_picture.width == null) {
            statement.bindNull(31)
          } else {
            statement.bindLong(31, _tmpVertical_picture.width!!.toLong())
          }
          if (_tmpVertical_picture.height == null) {
            statement.bindNull(32)
          } else {
            statement.bindLong(32, _tmpVertical_picture.height!!.toLong())
          }
          if (_tmpVertical_picture.fallback == null) {
            statement.bindNull(33)
          } else {
            statement.bindString(33, _tmpVertical_picture.fallback!!)
          }
          if (_tmpVertical_picture.webp == null) {
            statement.bindNull(34)
          } else {
            statement.bindString(34, _tmpVertical_picture.webp!!)
          }
        } else {
          statement.bindNull(31)
          statement.bindNull(32)
          statement.bindNull(33)
          statement.bindNull(34)
        }
      } else {
        statement.bindNull(28)
        statement.bindNull(29)
        statement.bindNull(30)
        statement.bindNull(31)
        statement.bindNull(32)
        statement.bindNull(33)
        statement.bindNull(34)
      }
      // Both color lists are joined into text; a null CustomColors writes two NULLs.
      val _tmpCustom_colors: CustomColors? = _tmpPost.custom_colors
      if (_tmpCustom_colors != null) {
        val _tmp_10: String? = __listConverters.joinStrings(_tmpCustom_colors.foreground)
        if (_tmp_10 == null) {
          statement.bindNull(35)
        } else {
          statement.bindString(35, _tmp_10)
        }
        val _tmp_11: String? = __listConverters.joinStrings(_tmpCustom_colors.background)
        if (_tmp_11 == null) {
          statement.bindNull(36)
        } else {
          statement.bindString(36, _tmp_11)
        }
      } else {
        statement.bindNull(35)
        statement.bindNull(36)
      }
      val _tmpPost_category: PostCategory? = _tmpPost.post_category
      // Category id and name are bound directly as required values; only the pictures text may be
      // NULL.
      if (_tmpPost_category != null) {
        statement.bindLong(37, _tmpPost_category.id)
        statement.bindString(38, _tmpPost_category.name)
        val _tmp_12: String? = __converters.encodePictureVersions(_tmpPost_category.pictures)
        if (_tmp_12 == null) {
          statement.bindNull(39)
        } else {
          statement.bindString(39, _tmp_12)
        }
      } else {
        statement.bindNull(37)
        statement.bindNull(38)
        statement.bindNull(39)
      }
      // The list cover is encoded to text; the read side requires it to decode to non-null
      // whenever the list is present.
      val _tmpList: ListData? = _tmpPost.list
      if (_tmpList != null) {
        if (_tmpList.title == null) {
          statement.bindNull(40)
        } else {
          statement.bindString(40, _tmpList.title!!)
        }
        val _tmp_13: String? = __converters.encodeCover(_tmpList.cover)
        if (_tmp_13 == null) {
          statement.bindNull(41)
        } else {
          statement.bindString(41, _tmp_13)
        }
      } else {
        statement.bindNull(40)
        statement.bindNull(41)
      }
      // Delivery takes columns 42 to 47; frame is always bound when delivery exists, and the via
      // list is joined like the color lists.
      val _tmpDelivery: Delivery? = _tmpPost.delivery
      if (_tmpDelivery != null) {
        if (_tmpDelivery.post_campaign_id == null) {
          statement.bindNull(42)
        } else {
          statement.bindString(42, _tmpDelivery.post_campaign_id!!)
        }
        statement.bindString(43, _tmpDelivery.frame)
        if (_tmpDelivery.frame_name == null) {
          statement.bindNull(44)
        } else {
          statement.bindString(44, _tmpDelivery.frame_name!!)
        }
        if (_tmpDelivery.revenue_per_click == null) {
          statement.bindNull(45)
        } else {
          statement.bindDouble(45, _tmpDelivery.revenue_per_click!!)
        }
        val _tmp_14: String? = __listConverters.joinStrings(_tmpDelivery.via)
        if (_tmp_14 == null) {
          statement.bindNull(46)
        } else {
          statement.bindString(46, _tmp_14)
        }
        if (_tmpDelivery.unit_id == null) {
          statement.bindNull(47)
        } else {
          statement.bindString(47, _tmpDelivery.unit_id!!)
        }
      } else {
        statement.bindNull(42)
        statement.bindNull(43)
        statement.bindNull(44)
        statement.bindNull(45)
        statement.bindNull(46)
        statement.bindNull(47)
      }
    }
  }

  /**
   * Binds PostViewEntity rows into post_summary; unlike the photo and post adapters there is no
   * nullif, so a uid of 0 is stored as 0.
   */
  private inner class PostSummaryInsertAdapter(
    database: RoomDatabase,
  ) : EntityInsertionAdapter<PostViewEntity>(database) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `post_summary` (`uid`,`moduleId`,`index`,`view@type`,`view@show_title`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: PostViewEntity) {
      statement.bindLong(1, entity.entityId)
      statement.bindString(2, entity.moduleId)
      // The entity's rank field is written to the index column, which loadPostSummaryEntities
      // reads back into the same slot.
      if (entity.rank == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, entity.rank!!.toLong())
      }
      val _tmpView: View = entity.view
      statement.bindString(4, _tmpView.type)
      // show_title is stored as 1 or 0, the form the read code turns back into a Boolean.
      val _tmp: Int = if (_tmpView.show_title) 1 else 0
      statement.bindLong(5, _tmp.toLong())
    }
  }

  /**
   * Binds PostSourceEntity rows into photo_with_post; postSummaryModuleId is the key later used to
   * group post summaries for each row.
   */
  private inner class PhotoWithPostInsertAdapter(
    database: RoomDatabase,
  ) : EntityInsertionAdapter<PostSourceEntity>(database) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `photo_with_post` (`uid`,`moduleId`,`postSummaryModuleId`,`sources`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: PostSourceEntity) {
      statement.bindLong(1, entity.entityId)
      statement.bindString(2, entity.moduleId)
      statement.bindString(3, entity.postSummaryModuleId)
      // Sources are encoded to text; a null result is written as NULL, which loadPhotoWithPostData
      // later rejects.
      val _tmp: String? = __converters.encodeSources(entity.sources)
      if (_tmp == null) {
        statement.bindNull(4)
      } else {
        statement.bindString(4, _tmp)
      }
    }
  }

  /**
   * LIKE (? || '%') deletes every row whose moduleId starts with the bound text; % and _ inside
   * that text also act as wildcards, and SQLite's LIKE ignores ASCII case by default.
   */
  private inner class DeletePhotoQuery(
    database: RoomDatabase,
  ) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String =
        "DELETE FROM photo WHERE moduleId like (? || '%')"
  }

  /**
   * Same prefix rule, applied to the post table.
   */
  private inner class DeletePostQuery(
    database: RoomDatabase,
  ) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String =
        "DELETE FROM post WHERE moduleId like (? || '%')"
  }

  /**
   * Same prefix rule, applied to post_summary.
   */
  private inner class DeletePostSummaryQuery(
    database: RoomDatabase,
  ) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String =
        "DELETE FROM post_summary WHERE moduleId like (? || '%')"
  }

  /**
   * Same prefix rule, applied to photo_with_post.
   */
  private inner class DeletePhotoWithPostQuery(
    database: RoomDatabase,
  ) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String =
        "DELETE FROM photo_with_post WHERE moduleId like (? || '%')"
  }

  /**
   * Reports no converter classes that Room must supply; the two converters this DAO uses are
   * created directly as fields.
   */
  public companion object {
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
