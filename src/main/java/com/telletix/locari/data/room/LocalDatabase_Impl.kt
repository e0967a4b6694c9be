/*
 * Supplies the Room database behind LocalDatabase over four tables: finish_reading_collection,
 * search_history, usage_time and view_history. createOpenHelper builds a RoomOpenHelper delegate
 * that creates, drops and validates these tables at schema version 4. It hands that delegate to
 * the helper factory from the configuration. createInvalidationTracker names the same four tables
 * so that changes to them can be observed. Each DAO accessor lazily builds one DAO bound to this
 * database. clearAllTables empties every table in a single transaction and then compacts the file.
 */
package com.telletix.locari.data.room

import android.os.Build
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.section.dao.FinishReadingCollectionDao
import app.section.dao.FinishReadingCollectionDao_Impl
import app.section.dao.SearchHistoryDao
import app.section.dao.SearchHistoryDao_Impl
import app.section.dao.UsageTimeDao
import app.section.dao.UsageTimeDao_Impl
import app.section.dao.ViewHistoryDao
import app.section.dao.ViewHistoryDao_Impl

/**
 * Concrete LocalDatabase whose four abstract DAO accessors are answered by the lazy fields below,
 * and whose schema must match the identity hash written into room_master_table.
 */
@Suppress("LOCAL_VARIABLE_EARLY_DECLARATION", "OVERRIDE_DEPRECATION", "REDUNDANT_CALL_OF_CONVERSION_METHOD", "VARIABLE_WITH_REDUNDANT_INITIALIZER")
@SuppressWarnings("unchecked", "deprecation")
internal class LocalDatabase_Impl : LocalDatabase() {
  /**
   * Built on first access and then reused, so every searchHistoryDao() call returns the same
   * instance; Kotlin's default lazy is synchronized, so concurrent first calls still create only
   * one. Passing this makes the DAO run its statements through this database.
   */
  private val _searchHistoryDao: Lazy<SearchHistoryDao> = lazy {
    SearchHistoryDao_Impl(this)
  }

  private val _viewHistoryDao: Lazy<ViewHistoryDao> = lazy {
    ViewHistoryDao_Impl(this)
  }

  private val _finishReadingCollectionDao: Lazy<FinishReadingCollectionDao> = lazy {
    FinishReadingCollectionDao_Impl(this)
  }

  private val _usageTimeDao: Lazy<UsageTimeDao> = lazy {
    UsageTimeDao_Impl(this)
  }

  /**
   * Room calls this while building the database; the returned helper opens the file lazily. The
   * first hash string must equal the identity_hash that createAllTables stores, otherwise Room
   * treats the on-disk schema as different from this code's schema.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Version 4 is compared with the file's stored version. A lower stored version runs the
    // migrations from config, or falls back to dropAllTables followed by createAllTables where the
    // configuration allows destructive migration.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(4) {
      // Runs only for a brand-new file. IF NOT EXISTS makes each statement harmless if the table
      // is already present, so the later schema check decides whether an existing table is
      // acceptable.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // collectionId is the primary key, so there is at most one row per collection; lastReadAt
        // may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `finish_reading_collection` (`collectionId` INTEGER NOT NULL, `lastReadAt` TEXT, PRIMARY KEY(`collectionId`))")
        // The search text itself is the primary key, so saving the same text twice collides on
        // that key, and the DAO's conflict strategy decides the outcome.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`text` TEXT NOT NULL, `time` TEXT NOT NULL, PRIMARY KEY(`text`))")
        // AUTOINCREMENT means uid values are never reused after deletion; endTime is nullable, so
        // a row can record a start without an end.
        db.execSQL("CREATE TABLE IF NOT EXISTS `usage_time` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT)")
        // Nested post objects are flattened into columns joined by @ prefixes, for example
        // post@cover@vertical_picture@width. postId is the key, so each post has at most one
        // history row. Only post@id, the three is_ flags, post@post_tags and post@list_data@cover
        // are NOT NULL among the post columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `view_history` (`postId` INTEGER NOT NULL, `time` TEXT NOT NULL, `post@id` INTEGER NOT NULL, `post@title` TEXT, `post@description` TEXT, `post@annotation` TEXT, `post@published_at` TEXT, `post@script` TEXT, `post@is_video` INTEGER NOT NULL, `post@is_ad` INTEGER NOT NULL, `post@is_series` INTEGER NOT NULL, `post@favorited_count` INTEGER, `post@updated_at` TEXT, `post@redirect_url` TEXT, `post@original_url` TEXT, `post@editors_comment` TEXT, `post@post_tags` TEXT NOT NULL, `post@callback_url` TEXT, `post@writer@id` INTEGER, `post@writer@slug` TEXT, `post@writer@name` TEXT, `post@writer@desc` TEXT, `post@writer@is_official` INTEGER, `post@writer@favorited_posts_count` INTEGER, `post@writer@favorited_users_count` INTEGER, `post@writer@profile_picture` TEXT, `post@writer@cover_picture` TEXT, `post@cover@position` TEXT, `post@cover@media` TEXT, `post@cover@sources` TEXT, `post@cover@vertical_picture@width` INTEGER, `post@cover@vertical_picture@height` INTEGER, `post@cover@vertical_picture@fallback` TEXT, `post@cover@vertical_picture@webp` TEXT, `post@custom_colors@foreground` TEXT, `post@custom_colors@background` TEXT, `post@post_category@id` INTEGER, `post@post_category@name` TEXT, `post@post_category@pictures` TEXT, `post@list_data@title` TEXT, `post@list_data@cover` TEXT NOT NULL, `post@delivery@post_campaign_id` TEXT, `post@delivery@frame` TEXT, `post@delivery@frame_name` TEXT, `post@delivery@revenue_per_click` REAL, `post@delivery@via` TEXT, `post@delivery@unit_id` TEXT, PRIMARY KEY(`postId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE against the fixed id 42 keeps a single row, so reopening or recreating
        // overwrites the hash rather than adding another.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '764f1ba6d73d5f937f5aa1bea8a1e5bf')")
      }

      // Used for destructive migration: it drops the four tables, then tells every registered
      // callback through onDestructiveMigration before createAllTables rebuilds them.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `finish_reading_collection`")
        db.execSQL("DROP TABLE IF EXISTS `search_history`")
        db.execSQL("DROP TABLE IF EXISTS `usage_time`")
        db.execSQL("DROP TABLE IF EXISTS `view_history`")
        // mCallbacks stays null when no callbacks were registered, so the loop is skipped rather
        // than iterating.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Called after createAllTables for a new file, letting callbacks seed data into the freshly
      // made tables.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase is set before the tracker is initialised and before callbacks run, so both can
        // already issue queries through this database on open.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
      }

      // Removes leftover FTS sync triggers after migrations; none of the four tables here is
      // declared as an FTS table.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // For each table in turn, an expected TableInfo is built and compared with TableInfo.read
      // from the real file. The first mismatch returns false with both descriptions, and Room then
      // refuses to open the database. Column arguments are name, type, notNull, primary-key
      // position (0 = not in key), default value and origin; for example collectionId is INTEGER,
      // not null, first key column.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsFinishReadingCollection: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsFinishReadingCollection.put("collectionId", TableInfo.Column("collectionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFinishReadingCollection.put("lastReadAt", TableInfo.Column("lastReadAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected for this table, and the same holds for the other
        // three.
        val _foreignKeysFinishReadingCollection: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesFinishReadingCollection: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoFinishReadingCollection: TableInfo = TableInfo("finish_reading_collection", _columnsFinishReadingCollection, _foreignKeysFinishReadingCollection, _indicesFinishReadingCollection)
        val _existingFinishReadingCollection: TableInfo = TableInfo.read(db, "finish_reading_collection")
        // The message names the table and its entity class and prints the expected and found
        // layouts for diagnosing a bad migration.
        if (!_infoFinishReadingCollection.equals(_existingFinishReadingCollection)) {
          return RoomOpenHelper.ValidationResult(false, "finish_reading_collection(com.telletix.locari.data.room.entity.FinishReadingCollectionEntity).\n Expected:\n" + _infoFinishReadingCollection + "\n Found:\n" + _existingFinishReadingCollection)
        }
        val _columnsSearchHistory: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsSearchHistory.put("text", TableInfo.Column("text", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("time", TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearchHistory: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesSearchHistory: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoSearchHistory: TableInfo = TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory)
        val _existingSearchHistory: TableInfo = TableInfo.read(db, "search_history")
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return RoomOpenHelper.ValidationResult(false, "search_history(com.telletix.locari.data.room.entity.SearchHistoryEntity).\n Expected:\n" + _infoSearchHistory + "\n Found:\n" + _existingSearchHistory)
        }
        // Capacity 3 matches the three columns: uid, startTime and endTime.
        val _columnsUsageTime: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsUsageTime.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsageTime.put("startTime", TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsageTime.put("endTime", TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUsageTime: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesUsageTime: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoUsageTime: TableInfo = TableInfo("usage_time", _columnsUsageTime, _foreignKeysUsageTime, _indicesUsageTime)
        val _existingUsageTime: TableInfo = TableInfo.read(db, "usage_time")
        if (!_infoUsageTime.equals(_existingUsageTime)) {
          return RoomOpenHelper.ValidationResult(false, "usage_time(com.telletix.locari.data.room.entity.UsageTimeEntity).\n Expected:\n" + _infoUsageTime + "\n Found:\n" + _existingUsageTime)
        }
        // Capacity 47 equals the number of view_history columns put below.
        val _columnsViewHistory: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(47)
        _columnsViewHistory.put("postId", TableInfo.Column("postId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("time", TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // post@id is required, separately from postId, which is the key column.
        _columnsViewHistory.put("post@id", TableInfo.Column("post@id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@title", TableInfo.Column("post@title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@description", TableInfo.Column("post@description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@annotation", TableInfo.Column("post@annotation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@published_at", TableInfo.Column("post@published_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@script", TableInfo.Column("post@script", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@is_video", TableInfo.Column("post@is_video", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@is_ad", TableInfo.Column("post@is_ad", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@is_series", TableInfo.Column("post@is_series", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@favorited_count", TableInfo.Column("post@favorited_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@updated_at", TableInfo.Column("post@updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@redirect_url", TableInfo.Column("post@redirect_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@original_url", TableInfo.Column("post@original_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@editors_comment", TableInfo.Column("post@editors_comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@post_tags", TableInfo.Column("post@post_tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@callback_url", TableInfo.Column("post@callback_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@writer@id", TableInfo.Column("post@writer@id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@writer@slug", TableInfo.Column("post@writer@slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@writer@name", TableInfo.Column("post@writer@name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@writer@desc", TableInfo.Column("post@writer@desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@writer@is_official", TableInfo.Column("post@writer@is_official", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@writer@favorited_posts_count", TableInfo.Column("post@writer@favorited_posts_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@writer@favorited_users_count", TableInfo.Column("post@writer@favorited_users_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@writer@profile_picture", TableInfo.Column("post@writer@profile_picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@writer@cover_picture", TableInfo.Column("post@writer@cover_picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@cover@position", TableInfo.Column("post@cover@position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@cover@media", TableInfo.Column("post@cover@media", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@cover@sources", TableInfo.Column("post@cover@sources", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@cover@vertical_picture@width", TableInfo.Column("post@cover@vertical_picture@width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@cover@vertical_picture@height", TableInfo.Column("post@cover@vertical_picture@height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@cover@vertical_picture@fallback", TableInfo.Column("post@cover@vertical_picture@fallback", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@cover@vertical_picture@webp", TableInfo.Column("post@cover@vertical_picture@webp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@custom_colors@foreground", TableInfo.Column("post@custom_colors@foreground", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@custom_colors@background", TableInfo.Column("post@custom_colors@background", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@post_category@id", TableInfo.Column("post@post_category@id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@post_category@name", TableInfo.Column("post@post_category@name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@post_category@pictures", TableInfo.Column("post@post_category@pictures", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@list_data@title", TableInfo.Column("post@list_data@title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // post@list_data@cover is the only NOT NULL column among the nested list_data and cover
        // groups.
        _columnsViewHistory.put("post@list_data@cover", TableInfo.Column("post@list_data@cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@delivery@post_campaign_id", TableInfo.Column("post@delivery@post_campaign_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@delivery@frame", TableInfo.Column("post@delivery@frame", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@delivery@frame_name", TableInfo.Column("post@delivery@frame_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The only REAL column in the schema; every other value is stored as INTEGER or TEXT.
        _columnsViewHistory.put("post@delivery@revenue_per_click", TableInfo.Column("post@delivery@revenue_per_click", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@delivery@via", TableInfo.Column("post@delivery@via", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsViewHistory.put("post@delivery@unit_id", TableInfo.Column("post@delivery@unit_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysViewHistory: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesViewHistory: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoViewHistory: TableInfo = TableInfo("view_history", _columnsViewHistory, _foreignKeysViewHistory, _indicesViewHistory)
        val _existingViewHistory: TableInfo = TableInfo.read(db, "view_history")
        if (!_infoViewHistory.equals(_existingViewHistory)) {
          return RoomOpenHelper.ValidationResult(false, "view_history(com.telletix.locari.data.room.entity.ViewHistoryEntity).\n Expected:\n" + _infoViewHistory + "\n Found:\n" + _existingViewHistory)
        }
        // All four tables matched, so opening continues with no error message.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "764f1ba6d73d5f937f5aa1bea8a1e5bf", "6b3c6ccd22408b24157e1d356fad2ba8")
    // The helper uses the configured file name; a null name here gives an in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory from the configuration decides which SQLite helper implementation actually opens
    // the file.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Empty maps mean there are no FTS shadow tables and no views to translate; observers are
   * notified only for the four listed tables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap<String, String>(0)
    val _viewTables: MutableMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "finish_reading_collection","search_history","usage_time","view_history")
  }

  /**
   * Deletes every row but keeps the tables and the stored hash. assertNotMainThread throws if
   * called on the main thread.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    val _supportsDeferForeignKeys: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE")
      }
      super.beginTransaction()
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      }
      // All four deletes share one transaction; if any throws, setTransactionSuccessful is skipped
      // and endTransaction rolls every delete back.
      _db.execSQL("DELETE FROM `finish_reading_collection`")
      _db.execSQL("DELETE FROM `search_history`")
      _db.execSQL("DELETE FROM `usage_time`")
      _db.execSQL("DELETE FROM `view_history`")
      super.setTransactionSuccessful()
    } finally {
      // Runs on failure too, so the transaction is always closed and foreign keys are re-enabled
      // on older devices.
      super.endTransaction()
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE")
      }
      // A FULL checkpoint writes WAL contents back into the main file; the cursor is closed at
      // once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one and the file is then left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Lists, per DAO interface, the type converter classes its queries need, so Room can check them
   * against the converters supplied when the database was built.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<out Any?>, List<Class<out Any?>>> {
    val _typeConvertersMap: MutableMap<Class<out Any?>, List<Class<out Any?>>> = HashMap<Class<out Any?>, List<Class<out Any?>>>()
    _typeConvertersMap.put(SearchHistoryDao::class.java, SearchHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ViewHistoryDao::class.java, ViewHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FinishReadingCollectionDao::class.java, FinishReadingCollectionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UsageTimeDao::class.java, UsageTimeDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty: no auto-migration needs a spec class.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations exist, so upgrades to version 4 rely entirely on migrations given in the
   * configuration.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the single lazily built instance; the same applies to the other three accessors below.
   */
  public override fun searchHistoryDao(): SearchHistoryDao = _searchHistoryDao.value

  public override fun viewHistoryDao(): ViewHistoryDao = _viewHistoryDao.value

  public override fun finishReadingCollectionDao(): FinishReadingCollectionDao =
      _finishReadingCollectionDao.value

  public override fun usageTimeDao(): UsageTimeDao = _usageTimeDao.value
}
