/*
 * Builds and maintains Room's SQLite cache: it creates fourteen tables and their moduleId indexes,
 * checks an existing file's tables against the expected layout, tracks writes so observers are
 * notified, and hands out one DAO instance per accessor. Room's builder calls createOpenHelper and
 * createInvalidationTracker. RoomOpenHelper then calls back into the delegate to create, drop,
 * open, migrate and validate. Every table name appears in five places: createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables. All five lists
 * must change together, along with the schema version and identity hash, whenever a table changes.
 */
package com.telletix.locari.data.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.section.dao.BaseDao
import app.section.dao.PostDaoImpl
import app.section.dao.FavoritePhotoDaoImpl
import app.section.dao.FavoritePostDaoBase
import app.section.dao.FavoritePostDaoImpl
import app.section.dao.IdEntityDao
import app.section.dao.PhotoDao
import app.section.dao.PhotoDaoImpl
import app.section.dao.PhotoWithPostDao
import app.section.dao.PhotoWithPostDaoImpl
import app.section.dao.PostCategoryDao
import app.section.dao.PostCategoryDaoImpl
import app.section.dao.PostCollectionDao
import app.section.dao.RoomPostCollectionDao
import app.section.dao.PostSummaryDao
import app.section.dao.PostSummaryDao_Impl
import app.section.dao.TopSectionDao
import app.section.dao.TopSectionDao_Impl
import app.section.dao.TrendingTagDao
import app.section.dao.TrendingTagDaoImpl
import app.section.dao.WelviTorDao
import app.section.dao.WelviTorDaoImpl
import app.section.dao.WriterDao
import app.section.dao.WriterDaoImpl
import java.util.HashMap
import java.util.HashSet

/**
 * Room uses this concrete class in place of the abstract CacheDatabase. Each DAO implementation
 * receives this instance, so its queries run through the open helper built in createOpenHelper.
 */
public class CacheDatabase_Impl : CacheDatabase() {
  // Each DAO implementation is created on first access.
  private val topSectionDaoLazy: Lazy<TopSectionDao> = lazy {
    TopSectionDao_Impl(this@CacheDatabase_Impl)
  }

  private val baseDaoLazy: Lazy<BaseDao> = lazy {
    PostDaoImpl(this@CacheDatabase_Impl)
  }

  private val postSummaryDaoLazy: Lazy<PostSummaryDao> = lazy {
    PostSummaryDao_Impl(this@CacheDatabase_Impl)
  }

  private val postCollectionDaoLazy: Lazy<PostCollectionDao> = lazy {
    RoomPostCollectionDao(this@CacheDatabase_Impl)
  }

  private val writerDaoLazy: Lazy<WriterDao> = lazy {
    WriterDaoImpl(this@CacheDatabase_Impl)
  }

  private val photoDaoLazy: Lazy<PhotoDao> = lazy {
    PhotoDaoImpl(this@CacheDatabase_Impl)
  }

  private val photoWithPostDaoLazy: Lazy<PhotoWithPostDao> = lazy {
    PhotoWithPostDaoImpl(this@CacheDatabase_Impl)
  }

  private val idEntityDaoLazy: Lazy<IdEntityDao> = lazy {
    FavoritePhotoDaoImpl(this@CacheDatabase_Impl)
  }

  private val favoritePhotoDaoLazy: Lazy<IdEntityDao> = lazy {
    FavoritePhotoDaoImpl(this@CacheDatabase_Impl)
  }

  private val favoritePostDaoLazy: Lazy<FavoritePostDaoBase> = lazy {
    FavoritePostDaoImpl(this@CacheDatabase_Impl)
  }

  private val trendingTagDaoLazy: Lazy<TrendingTagDao> = lazy {
    TrendingTagDaoImpl(this@CacheDatabase_Impl)
  }

  /**
   * Serves welviTorDao(). The type name is used as it stands; the schema check below names its
   * WelviTor entity against the favorite_writer table.
   */
  private val welviTorDaoLazy: Lazy<WelviTorDao> = lazy {
    WelviTorDaoImpl(this@CacheDatabase_Impl)
  }

  private val postCategoryDaoLazy: Lazy<PostCategoryDao> = lazy {
    PostCategoryDaoImpl(this@CacheDatabase_Impl)
  }

  /**
   * Builds the helper that Room opens the file through. The delegate supplies schema version 5,
   * the table definitions and the layout checks. The two hash strings passed after it let
   * RoomOpenHelper tell whether an existing file was written with this schema. Creating the helper
   * does not open the file yet.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper compares version 5 with the file's stored user_version. A lower stored
    // version triggers a migration: onPreMigrate, the builder's migrations, onValidateSchema, then
    // onPostMigrate. If no migration path exists and destructive fallback is enabled, it calls
    // dropAllTables and then createAllTables instead.
    val openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(5) {
      // Runs for a new file and after a destructive drop. Every statement uses IF NOT EXISTS, so a
      // table or index that already exists is left as it is rather than causing a failure.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // uid is AUTOINCREMENT, so SQLite keeps the highest id issued in sqlite_sequence and never
        // hands it out again. The moduleId index created next lets queries filtering on moduleId
        // avoid scanning the whole table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `top_section` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `moduleId` TEXT NOT NULL, `dataModuleId` TEXT NOT NULL, `view` TEXT NOT NULL, `title` TEXT, `subtitle` TEXT, `description` TEXT, `backgroundColor` TEXT, `titleColor` TEXT, `subtitleColor` TEXT, `descriptionColor` TEXT, `isAd` INTEGER NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_top_section_moduleId` ON `top_section` (`moduleId`)")
        // Names such as post@writer@id contain @, which is why every name is backquoted. The 47
        // columns here must match the 47 entries onValidateSchema expects for post. Only uid and
        // moduleId are NOT NULL, so a row may carry a moduleId with every post field null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `post` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `moduleId` TEXT NOT NULL, `post@id` INTEGER, `post@title` TEXT, `post@description` TEXT, `post@annotation` TEXT, `post@published_at` TEXT, `post@script` TEXT, `post@is_video` INTEGER, `post@is_ad` INTEGER, `post@is_series` INTEGER, `post@favorited_count` INTEGER, `post@updated_at` TEXT, `post@redirect_url` TEXT, `post@original_url` TEXT, `post@editors_comment` TEXT, `post@post_tags` TEXT, `post@callback_url` TEXT, `post@writer@id` INTEGER, `post@writer@slug` TEXT, `post@writer@name` TEXT, `post@writer@desc` TEXT, `post@writer@is_official` INTEGER, `post@writer@favorited_posts_count` INTEGER, `post@writer@favorited_users_count` INTEGER, `post@writer@profile_picture` TEXT, `post@writer@cover_picture` TEXT, `post@cover@position` TEXT, `post@cover@media` TEXT, `post@cover@sources` TEXT, `post@cover@vertical_picture@width` INTEGER, `post@cover@vertical_picture@height` INTEGER, `post@cover@vertical_picture@fallback` TEXT, `post@cover@vertical_picture@webp` TEXT, `post@custom_colors@foreground` TEXT, `post@custom_colors@background` TEXT, `post@post_category@id` INTEGER, `post@post_category@name` TEXT, `post@post_category@pictures` TEXT, `post@list_data@title` TEXT, `post@list_data@cover` TEXT, `post@delivery@post_campaign_id` TEXT, `post@delivery@frame` TEXT, `post@delivery@frame_name` TEXT, `post@delivery@revenue_per_click` REAL, `post@delivery@via` TEXT, `post@delivery@unit_id` TEXT)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_post_moduleId` ON `post` (`moduleId`)")
        // Unlike the AUTOINCREMENT tables, uid here is a plain INTEGER PRIMARY KEY, so the uid the
        // caller supplies becomes the key and a second row with the same uid conflicts with the
        // first. The column named index is backquoted because index is an SQL keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `post_summary` (`uid` INTEGER NOT NULL, `moduleId` TEXT NOT NULL, `index` INTEGER, `view@type` TEXT NOT NULL, `view@show_title` INTEGER NOT NULL, PRIMARY KEY(`uid`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_post_summary_moduleId` ON `post_summary` (`moduleId`)")
        // collection@id, title, desc and is_series are NOT NULL, so an insert lacking any of them
        // fails. The date, media and colour fields may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `post_collection` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `moduleId` TEXT NOT NULL, `collection@id` INTEGER NOT NULL, `collection@title` TEXT NOT NULL, `collection@desc` TEXT NOT NULL, `collection@is_series` INTEGER NOT NULL, `collection@updated_at` TEXT, `collection@media` TEXT, `collection@custom_colors@foreground` TEXT, `collection@custom_colors@background` TEXT)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_post_collection_moduleId` ON `post_collection` (`moduleId`)")
        // writer@name and writer@is_official are NOT NULL in this table, although the same fields
        // embedded in post rows are nullable. Each table is checked against its own layout.
        db.execSQL("CREATE TABLE IF NOT EXISTS `writer` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `moduleId` TEXT NOT NULL, `writer@id` INTEGER, `writer@slug` TEXT, `writer@name` TEXT NOT NULL, `writer@desc` TEXT, `writer@is_official` INTEGER NOT NULL, `writer@favorited_posts_count` INTEGER, `writer@favorited_users_count` INTEGER, `writer@profile_picture` TEXT, `writer@cover_picture` TEXT)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_writer_moduleId` ON `writer` (`moduleId`)")
        // photo@id, photo@favorited_count and photo@media are required here; only
        // photo@picture_category_id may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `photo` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `moduleId` TEXT NOT NULL, `photo@id` INTEGER NOT NULL, `photo@picture_category_id` INTEGER, `photo@favorited_count` INTEGER NOT NULL, `photo@media` TEXT NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_photo_moduleId` ON `photo` (`moduleId`)")
        // Uses the same caller-supplied uid key as post_summary. postSummaryModuleId is a plain
        // TEXT column with no foreign key, so SQLite does not check that it names a module present
        // in post_summary.
        db.execSQL("CREATE TABLE IF NOT EXISTS `photo_with_post` (`uid` INTEGER NOT NULL, `moduleId` TEXT NOT NULL, `postSummaryModuleId` TEXT NOT NULL, `sources` TEXT NOT NULL, PRIMARY KEY(`uid`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_photo_with_post_moduleId` ON `photo_with_post` (`moduleId`)")
        // The three favourite tables have no uid or moduleId. The post id, photo id or writer slug
        // is the whole primary key, so each item is stored at most once and no moduleId index is
        // needed.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_photo` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_post` (`id` INTEGER NOT NULL, `isVideo` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_writer` (`slug` TEXT NOT NULL, PRIMARY KEY(`slug`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `trending_tag` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `moduleId` TEXT NOT NULL, `pictures` TEXT NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_trending_tag_moduleId` ON `trending_tag` (`moduleId`)")
        // id and name are both required, but id is not unique. The same tag id can therefore
        // appear in several rows, within one module or across modules.
        db.execSQL("CREATE TABLE IF NOT EXISTS `post_tag` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `moduleId` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_post_tag_moduleId` ON `post_tag` (`moduleId`)")
        // Another caller-supplied uid table. isAd is NOT NULL, so every row must carry the flag.
        db.execSQL("CREATE TABLE IF NOT EXISTS `post_tag_with_post` (`uid` INTEGER NOT NULL, `moduleId` TEXT NOT NULL, `postSummaryModuleId` TEXT NOT NULL, `isAd` INTEGER NOT NULL, PRIMARY KEY(`uid`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_post_tag_with_post_moduleId` ON `post_tag_with_post` (`moduleId`)")
        // pictures is the only nullable field. id is not unique, so one category can repeat across
        // modules.
        db.execSQL("CREATE TABLE IF NOT EXISTS `post_category` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `moduleId` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `pictures` TEXT)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_post_category_moduleId` ON `post_category` (`moduleId`)")
        // room_master_table is Room's own bookkeeping table. It is absent from dropAllTables,
        // clearAllTables and the invalidation tracker, so it survives a wipe.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row under a fixed id. The hash stored here must equal
        // the first hash passed to RoomOpenHelper. On later opens RoomOpenHelper reads it back and
        // refuses a file whose stored hash matches neither passed hash.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '704bb7be33516f6b1c5c8bbcd0e81683')")
      }

      // RoomOpenHelper calls this during a destructive fallback, and createAllTables then rebuilds
      // every table empty. The favourite tables are dropped with the cached content, so users'
      // favourites do not survive a version jump without a migration.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `top_section`")
        db.execSQL("DROP TABLE IF EXISTS `post`")
        db.execSQL("DROP TABLE IF EXISTS `post_summary`")
        db.execSQL("DROP TABLE IF EXISTS `post_collection`")
        db.execSQL("DROP TABLE IF EXISTS `writer`")
        db.execSQL("DROP TABLE IF EXISTS `photo`")
        db.execSQL("DROP TABLE IF EXISTS `photo_with_post`")
        db.execSQL("DROP TABLE IF EXISTS `favorite_photo`")
        db.execSQL("DROP TABLE IF EXISTS `favorite_post`")
        db.execSQL("DROP TABLE IF EXISTS `favorite_writer`")
        db.execSQL("DROP TABLE IF EXISTS `trending_tag`")
        db.execSQL("DROP TABLE IF EXISTS `post_tag`")
        db.execSQL("DROP TABLE IF EXISTS `post_tag_with_post`")
        db.execSQL("DROP TABLE IF EXISTS `post_category`")
        // Registered callbacks are told of the wipe only after all fourteen tables are gone and
        // before createAllTables recreates them. The null check covers builders that registered no
        // callbacks.
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables and the identity row are in place for a new file. It only
      // forwards to the builder's callbacks, which can then seed the fresh, empty tables.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      // Runs on every open. mDatabase is set before the invalidation tracker is initialised, and
      // both happen before user callbacks run. Any query a callback issues therefore goes through
      // a database whose table changes are already being tracked.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      // Left empty because nothing in this schema must be set up before the builder's migrations
      // run.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
      }

      // Runs after the migrations and a passing onValidateSchema. dropFtsSyncTriggers removes
      // Room's FTS content-sync triggers from the file; no table here is an FTS table, so none are
      // added back.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Compares each expected table layout with the one found in the database.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Each Column gives the name, declared type, whether it is NOT NULL, and its position in
        // the primary key (1 for uid, 0 elsewhere). TableInfo.equals compares these, plus foreign
        // keys and indices, with what TableInfo.read finds in the file. Any drift, such as
        // titleColor declared NOT NULL in an existing file, fails the check.
        val _columnsTopSection: HashMap<String, TableInfo.Column> = HashMap(12)
        _columnsTopSection.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        _columnsTopSection.put("moduleId", TableInfo.Column("moduleId", "TEXT", true, 0, null, 1))
        _columnsTopSection.put("dataModuleId", TableInfo.Column("dataModuleId", "TEXT", true, 0,
            null, 1))
        _columnsTopSection.put("view", TableInfo.Column("view", "TEXT", true, 0, null, 1))
        _columnsTopSection.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
        _columnsTopSection.put("subtitle", TableInfo.Column("subtitle", "TEXT", false, 0, null, 1))
        _columnsTopSection.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, 1))
        _columnsTopSection.put("backgroundColor", TableInfo.Column("backgroundColor", "TEXT",
            false, 0, null, 1))
        _columnsTopSection.put("titleColor", TableInfo.Column("titleColor", "TEXT", false, 0, null,
            1))
        _columnsTopSection.put("subtitleColor", TableInfo.Column("subtitleColor", "TEXT", false, 0,
            null, 1))
        _columnsTopSection.put("descriptionColor", TableInfo.Column("descriptionColor", "TEXT",
            false, 0, null, 1))
        _columnsTopSection.put("isAd", TableInfo.Column("isAd", "INTEGER", true, 0, null, 1))
        // No table here declares a foreign key, so each expected set is empty. It matches only if
        // the file's table has none either.
        val _foreignKeysTopSection: HashSet<TableInfo.ForeignKey> = HashSet(0)
        // The capacity is only a sizing hint. The single entry describes the non-unique ascending
        // moduleId index from createAllTables, and its name must match because indices are
        // compared by name, uniqueness and columns.
        val _indicesTopSection: HashSet<TableInfo.Index> = HashSet(1)
        _indicesTopSection.add(TableInfo.Index("index_top_section_moduleId", false,
            listOf("moduleId"), listOf("ASC")))
        val _infoTopSection: TableInfo = TableInfo("top_section", _columnsTopSection,
            _foreignKeysTopSection, _indicesTopSection)
        // Reads the real columns, foreign keys and indices of top_section from the open file. If
        // the table is missing, the result has no columns and cannot equal the expected layout.
        val _existingTopSection: TableInfo = TableInfo.Companion.read(db, "top_section")
        // The first mismatching table ends validation. The method returns false with the entity
        // class and the expected and found layouts as text, which Room puts into the exception it
        // throws; later tables go unchecked.
        if (!_infoTopSection.equals(_existingTopSection)) {
          return RoomOpenHelper.ValidationResult(false, """
              |top_section(com.telletix.locari.data.room.entity.TopSectionEntity).
              | Expected:
              |""".trimMargin() + _infoTopSection + """
              |
              | Found:
              |""".trimMargin() + _existingTopSection)
        }
        // Capacity 47 equals post's column count. Every column except uid and moduleId is expected
        // nullable, mirroring the CREATE statement.
        val _columnsPost: HashMap<String, TableInfo.Column> = HashMap(47)
        _columnsPost.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        _columnsPost.put("moduleId", TableInfo.Column("moduleId", "TEXT", true, 0, null, 1))
        _columnsPost.put("post@id", TableInfo.Column("post@id", "INTEGER", false, 0, null, 1))
        _columnsPost.put("post@title", TableInfo.Column("post@title", "TEXT", false, 0, null, 1))
        _columnsPost.put("post@description", TableInfo.Column("post@description", "TEXT", false, 0,
            null, 1))
        _columnsPost.put("post@annotation", TableInfo.Column("post@annotation", "TEXT", false, 0,
            null, 1))
        _columnsPost.put("post@published_at", TableInfo.Column("post@published_at", "TEXT", false,
            0, null, 1))
        _columnsPost.put("post@script", TableInfo.Column("post@script", "TEXT", false, 0, null, 1))
        _columnsPost.put("post@is_video", TableInfo.Column("post@is_video", "INTEGER", false, 0,
            null, 1))
        _columnsPost.put("post@is_ad", TableInfo.Column("post@is_ad", "INTEGER", false, 0, null, 1))
        _columnsPost.put("post@is_series", TableInfo.Column("post@is_series", "INTEGER", false, 0,
            null, 1))
        _columnsPost.put("post@favorited_count", TableInfo.Column("post@favorited_count", "INTEGER",
            false, 0, null, 1))
        _columnsPost.put("post@updated_at", TableInfo.Column("post@updated_at", "TEXT", false, 0,
            null, 1))
        _columnsPost.put("post@redirect_url", TableInfo.Column("post@redirect_url", "TEXT", false,
            0, null, 1))
        _columnsPost.put("post@original_url", TableInfo.Column("post@original_url", "TEXT", false,
            0, null, 1))
        _columnsPost.put("post@editors_comment", TableInfo.Column("post@editors_comment", "TEXT",
            false, 0, null, 1))
        _columnsPost.put("post@post_tags", TableInfo.Column("post@post_tags", "TEXT", false, 0,
            null, 1))
        _columnsPost.put("post@callback_url", TableInfo.Column("post@callback_url", "TEXT", false,
            0, null, 1))
        _columnsPost.put("post@writer@id", TableInfo.Column("post@writer@id", "INTEGER", false, 0,
            null, 1))
        _columnsPost.put("post@writer@slug", TableInfo.Column("post@writer@slug", "TEXT", false, 0,
            null, 1))
        // post@writer@name is expected nullable here, while writer@name in the writer table is
        // expected NOT NULL. Each expectation must mirror its own table's definition, not a shared
        // one.
        _columnsPost.put("post@writer@name", TableInfo.Column("post@writer@name", "TEXT", false, 0,
            null, 1))
        _columnsPost.put("post@writer@desc", TableInfo.Column("post@writer@desc", "TEXT", false, 0,
            null, 1))
        _columnsPost.put("post@writer@is_official",
            TableInfo.Column("post@writer@is_official", "INTEGER", false, 0, null, 1))
        _columnsPost.put("post@writer@favorited_posts_count",
            TableInfo.Column("post@writer@favorited_posts_count", "INTEGER", false, 0, null, 1))
        _columnsPost.put("post@writer@favorited_users_count",
            TableInfo.Column("post@writer@favorited_users_count", "INTEGER", false, 0, null, 1))
        _columnsPost.put("post@writer@profile_picture",
            TableInfo.Column("post@writer@profile_picture", "TEXT", false, 0, null, 1))
        _columnsPost.put("post@writer@cover_picture",
            TableInfo.Column("post@writer@cover_picture", "TEXT", false, 0, null, 1))
        _columnsPost.put("post@cover@position", TableInfo.Column("post@cover@position", "TEXT",
            false, 0, null, 1))
        _columnsPost.put("post@cover@media", TableInfo.Column("post@cover@media", "TEXT", false, 0,
            null, 1))
        _columnsPost.put("post@cover@sources", TableInfo.Column("post@cover@sources", "TEXT", false,
            0, null, 1))
        _columnsPost.put("post@cover@vertical_picture@width",
            TableInfo.Column("post@cover@vertical_picture@width", "INTEGER", false, 0, null, 1))
        _columnsPost.put("post@cover@vertical_picture@height",
            TableInfo.Column("post@cover@vertical_picture@height", "INTEGER", false, 0, null, 1))
        _columnsPost.put("post@cover@vertical_picture@fallback",
            TableInfo.Column("post@cover@vertical_picture@fallback", "TEXT", false, 0, null, 1))
        _columnsPost.put("post@cover@vertical_picture@webp",
            TableInfo.Column("post@cover@vertical_picture@webp", "TEXT", false, 0, null, 1))
        _columnsPost.put("post@custom_colors@foreground",
            TableInfo.Column("post@custom_colors@foreground", "TEXT", false, 0, null, 1))
        _columnsPost.put("post@custom_colors@background",
            TableInfo.Column("post@custom_colors@background", "TEXT", false, 0, null, 1))
        _columnsPost.put("post@post_category@id", TableInfo.Column("post@post_category@id",
            "INTEGER", false, 0, null, 1))
        _columnsPost.put("post@post_category@name", TableInfo.Column("post@post_category@name",
            "TEXT", false, 0, null, 1))
        _columnsPost.put("post@post_category@pictures",
            TableInfo.Column("post@post_category@pictures", "TEXT", false, 0, null, 1))
        _columnsPost.put("post@list_data@title", TableInfo.Column("post@list_data@title", "TEXT",
            false, 0, null, 1))
        _columnsPost.put("post@list_data@cover", TableInfo.Column("post@list_data@cover", "TEXT",
            false, 0, null, 1))
        _columnsPost.put("post@delivery@post_campaign_id",
            TableInfo.Column("post@delivery@post_campaign_id", "TEXT", false, 0, null, 1))
        _columnsPost.put("post@delivery@frame", TableInfo.Column("post@delivery@frame", "TEXT",
            false, 0, null, 1))
        _columnsPost.put("post@delivery@frame_name",
            TableInfo.Column("post@delivery@frame_name", "TEXT", false, 0, null, 1))
        // This is the only REAL column in the schema. Changing its type in createAllTables but not
        // here, or the reverse, fails validation for every file opened.
        _columnsPost.put("post@delivery@revenue_per_click",
            TableInfo.Column("post@delivery@revenue_per_click", "REAL", false, 0, null, 1))
        _columnsPost.put("post@delivery@via", TableInfo.Column("post@delivery@via", "TEXT", false, 0,
            null, 1))
        _columnsPost.put("post@delivery@unit_id", TableInfo.Column("post@delivery@unit_id", "TEXT",
            false, 0, null, 1))
        val _foreignKeysPost: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPost: HashSet<TableInfo.Index> = HashSet(1)
        _indicesPost.add(TableInfo.Index("index_post_moduleId", false, listOf("moduleId"),
            listOf("ASC")))
        val _infoPost: TableInfo = TableInfo("post", _columnsPost, _foreignKeysPost, _indicesPost)
        val _existingPost: TableInfo = TableInfo.Companion.read(db, "post")
        // For example, a file whose post table lacks post@delivery@unit_id reads back 46 columns
        // against 47 expected. The check returns false with both layouts, and post_summary and the
        // tables after it are never checked.
        if (!_infoPost.equals(_existingPost)) {
          return RoomOpenHelper.ValidationResult(false, """
              |post(com.telletix.locari.data.room.entity.PostEntity).
              | Expected:
              |""".trimMargin() + _infoPost + """
              |
              | Found:
              |""".trimMargin() + _existingPost)
        }
        // uid has key position 1 here just as in the AUTOINCREMENT tables. TableInfo does not
        // record AUTOINCREMENT, so a file differing only in that keyword still passes.
        val _columnsPostSummary: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsPostSummary.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        _columnsPostSummary.put("moduleId", TableInfo.Column("moduleId", "TEXT", true, 0, null, 1))
        _columnsPostSummary.put("index", TableInfo.Column("index", "INTEGER", false, 0, null, 1))
        _columnsPostSummary.put("view@type", TableInfo.Column("view@type", "TEXT", true, 0, null,
            1))
        // view@type and view@show_title are both required, while the column named index may be
        // null.
        _columnsPostSummary.put("view@show_title", TableInfo.Column("view@show_title", "INTEGER",
            true, 0, null, 1))
        val _foreignKeysPostSummary: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPostSummary: HashSet<TableInfo.Index> = HashSet(1)
        _indicesPostSummary.add(TableInfo.Index("index_post_summary_moduleId", false,
            listOf("moduleId"), listOf("ASC")))
        val _infoPostSummary: TableInfo = TableInfo("post_summary", _columnsPostSummary,
            _foreignKeysPostSummary, _indicesPostSummary)
        val _existingPostSummary: TableInfo = TableInfo.Companion.read(db, "post_summary")
        if (!_infoPostSummary.equals(_existingPostSummary)) {
          return RoomOpenHelper.ValidationResult(false, """
              |post_summary(com.telletix.locari.data.room.entity.PostSummaryEntity).
              | Expected:
              |""".trimMargin() + _infoPostSummary + """
              |
              | Found:
              |""".trimMargin() + _existingPostSummary)
        }
        // Of the ten columns, uid, moduleId and the four collection fields id, title, desc and
        // is_series are expected NOT NULL; the other four may be null.
        val _columnsPostCollection: HashMap<String, TableInfo.Column> = HashMap(10)
        _columnsPostCollection.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        _columnsPostCollection.put("moduleId", TableInfo.Column("moduleId", "TEXT", true, 0, null,
            1))
        _columnsPostCollection.put("collection@id", TableInfo.Column("collection@id", "INTEGER",
            true, 0, null, 1))
        _columnsPostCollection.put("collection@title", TableInfo.Column("collection@title", "TEXT",
            true, 0, null, 1))
        _columnsPostCollection.put("collection@desc", TableInfo.Column("collection@desc", "TEXT",
            true, 0, null, 1))
        _columnsPostCollection.put("collection@is_series",
            TableInfo.Column("collection@is_series", "INTEGER", true, 0, null, 1))
        _columnsPostCollection.put("collection@updated_at",
            TableInfo.Column("collection@updated_at", "TEXT", false, 0, null, 1))
        _columnsPostCollection.put("collection@media", TableInfo.Column("collection@media", "TEXT",
            false, 0, null, 1))
        _columnsPostCollection.put("collection@custom_colors@foreground",
            TableInfo.Column("collection@custom_colors@foreground", "TEXT", false, 0, null, 1))
        _columnsPostCollection.put("collection@custom_colors@background",
            TableInfo.Column("collection@custom_colors@background", "TEXT", false, 0, null, 1))
        val _foreignKeysPostCollection: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPostCollection: HashSet<TableInfo.Index> = HashSet(1)
        _indicesPostCollection.add(TableInfo.Index("index_post_collection_moduleId", false,
            listOf("moduleId"), listOf("ASC")))
        val _infoPostCollection: TableInfo = TableInfo("post_collection", _columnsPostCollection,
            _foreignKeysPostCollection, _indicesPostCollection)
        val _existingPostCollection: TableInfo = TableInfo.Companion.read(db, "post_collection")
        if (!_infoPostCollection.equals(_existingPostCollection)) {
          return RoomOpenHelper.ValidationResult(false, """
              |post_collection(com.telletix.locari.data.room.entity.PostCollectionEntity).
              | Expected:
              |""".trimMargin() + _infoPostCollection + """
              |
              | Found:
              |""".trimMargin() + _existingPostCollection)
        }
        val _columnsWriter: HashMap<String, TableInfo.Column> = HashMap(11)
        _columnsWriter.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        _columnsWriter.put("moduleId", TableInfo.Column("moduleId", "TEXT", true, 0, null, 1))
        _columnsWriter.put("writer@id", TableInfo.Column("writer@id", "INTEGER", false, 0, null, 1))
        _columnsWriter.put("writer@slug", TableInfo.Column("writer@slug", "TEXT", false, 0, null, 1))
        // writer@name and, two entries later, writer@is_official are the only required writer
        // fields in this table.
        _columnsWriter.put("writer@name", TableInfo.Column("writer@name", "TEXT", true, 0, null, 1))
        _columnsWriter.put("writer@desc", TableInfo.Column("writer@desc", "TEXT", false, 0, null, 1))
        _columnsWriter.put("writer@is_official", TableInfo.Column("writer@is_official", "INTEGER",
            true, 0, null, 1))
        _columnsWriter.put("writer@favorited_posts_count",
            TableInfo.Column("writer@favorited_posts_count", "INTEGER", false, 0, null, 1))
        _columnsWriter.put("writer@favorited_users_count",
            TableInfo.Column("writer@favorited_users_count", "INTEGER", false, 0, null, 1))
        _columnsWriter.put("writer@profile_picture",
            TableInfo.Column("writer@profile_picture", "TEXT", false, 0, null, 1))
        _columnsWriter.put("writer@cover_picture",
            TableInfo.Column("writer@cover_picture", "TEXT", false, 0, null, 1))
        val _foreignKeysWriter: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesWriter: HashSet<TableInfo.Index> = HashSet(1)
        _indicesWriter.add(TableInfo.Index("index_writer_moduleId", false,
            listOf("moduleId"), listOf("ASC")))
        val _infoWriter: TableInfo = TableInfo("writer", _columnsWriter, _foreignKeysWriter,
            _indicesWriter)
        val _existingWriter: TableInfo = TableInfo.Companion.read(db, "writer")
        if (!_infoWriter.equals(_existingWriter)) {
          return RoomOpenHelper.ValidationResult(false, """
              |writer(com.telletix.locari.data.room.entity.WriterEntity).
              | Expected:
              |""".trimMargin() + _infoWriter + """
              |
              | Found:
              |""".trimMargin() + _existingWriter)
        }
        val _columnsPhoto: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsPhoto.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        _columnsPhoto.put("moduleId", TableInfo.Column("moduleId", "TEXT", true, 0, null, 1))
        // photo@id is a required column but not part of the key, so the same photo id may appear
        // in several rows, for example under different moduleIds.
        _columnsPhoto.put("photo@id", TableInfo.Column("photo@id", "INTEGER", true, 0, null, 1))
        _columnsPhoto.put("photo@picture_category_id",
            TableInfo.Column("photo@picture_category_id", "INTEGER", false, 0, null, 1))
        _columnsPhoto.put("photo@favorited_count",
            TableInfo.Column("photo@favorited_count", "INTEGER", true, 0, null, 1))
        _columnsPhoto.put("photo@media", TableInfo.Column("photo@media", "TEXT", true, 0, null, 1))
        val _foreignKeysPhoto: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPhoto: HashSet<TableInfo.Index> = HashSet(1)
        _indicesPhoto.add(TableInfo.Index("index_photo_moduleId", false,
            listOf("moduleId"), listOf("ASC")))
        val _infoPhoto: TableInfo = TableInfo("photo", _columnsPhoto, _foreignKeysPhoto,
            _indicesPhoto)
        val _existingPhoto: TableInfo = TableInfo.Companion.read(db, "photo")
        if (!_infoPhoto.equals(_existingPhoto)) {
          return RoomOpenHelper.ValidationResult(false, """
              |photo(com.telletix.locari.data.room.entity.PhotoEntity).
              | Expected:
              |""".trimMargin() + _infoPhoto + """
              |
              | Found:
              |""".trimMargin() + _existingPhoto)
        }
        val _columnsPhotoWithPost: HashMap<String, TableInfo.Column> = HashMap(4)
        _columnsPhotoWithPost.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        _columnsPhotoWithPost.put("moduleId", TableInfo.Column("moduleId", "TEXT", true, 0, null,
            1))
        _columnsPhotoWithPost.put("postSummaryModuleId",
            TableInfo.Column("postSummaryModuleId", "TEXT", true, 0, null, 1))
        // sources is required here, unlike post@cover@sources in the post table, which may be
        // null.
        _columnsPhotoWithPost.put("sources", TableInfo.Column("sources", "TEXT", true, 0, null, 1))
        val _foreignKeysPhotoWithPost: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPhotoWithPost: HashSet<TableInfo.Index> = HashSet(1)
        _indicesPhotoWithPost.add(TableInfo.Index("index_photo_with_post_moduleId", false,
            listOf("moduleId"), listOf("ASC")))
        val _infoPhotoWithPost: TableInfo = TableInfo("photo_with_post", _columnsPhotoWithPost,
            _foreignKeysPhotoWithPost, _indicesPhotoWithPost)
        val _existingPhotoWithPost: TableInfo = TableInfo.Companion.read(db, "photo_with_post")
        if (!_infoPhotoWithPost.equals(_existingPhotoWithPost)) {
          return RoomOpenHelper.ValidationResult(false, """
              |photo_with_post(com.telletix.locari.data.room.entity.PhotoWithPostEntity).
              | Expected:
              |""".trimMargin() + _infoPhotoWithPost + """
              |
              | Found:
              |""".trimMargin() + _existingPhotoWithPost)
        }
        // A favourite photo is keyed by id alone. Its index set is empty because the table
        // declares no CREATE INDEX of its own.
        val _columnsFavoritePhoto: HashMap<String, TableInfo.Column> = HashMap(1)
        _columnsFavoritePhoto.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        val _foreignKeysFavoritePhoto: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesFavoritePhoto: HashSet<TableInfo.Index> = HashSet(0)
        val _infoFavoritePhoto: TableInfo = TableInfo("favorite_photo", _columnsFavoritePhoto,
            _foreignKeysFavoritePhoto, _indicesFavoritePhoto)
        val _existingFavoritePhoto: TableInfo = TableInfo.Companion.read(db, "favorite_photo")
        if (!_infoFavoritePhoto.equals(_existingFavoritePhoto)) {
          return RoomOpenHelper.ValidationResult(false, """
              |favorite_photo(com.telletix.locari.data.room.entity.FavoritePhotoEntity).
              | Expected:
              |""".trimMargin() + _infoFavoritePhoto + """
              |
              | Found:
              |""".trimMargin() + _existingFavoritePhoto)
        }
        // id holds key position 1 and isVideo is a required non-key column, so a favourite post is
        // identified by id alone. The same id cannot be stored once as a video and once as a
        // non-video.
        val _columnsFavoritePost: HashMap<String, TableInfo.Column> = HashMap(2)
        _columnsFavoritePost.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsFavoritePost.put("isVideo", TableInfo.Column("isVideo", "INTEGER", true, 0, null,
            1))
        val _foreignKeysFavoritePost: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesFavoritePost: HashSet<TableInfo.Index> = HashSet(0)
        val _infoFavoritePost: TableInfo = TableInfo("favorite_post", _columnsFavoritePost,
            _foreignKeysFavoritePost, _indicesFavoritePost)
        val _existingFavoritePost: TableInfo = TableInfo.Companion.read(db, "favorite_post")
        if (!_infoFavoritePost.equals(_existingFavoritePost)) {
          return RoomOpenHelper.ValidationResult(false, """
              |favorite_post(com.telletix.locari.data.room.entity.FavoritePostEntity).
              | Expected:
              |""".trimMargin() + _infoFavoritePost + """
              |
              | Found:
              |""".trimMargin() + _existingFavoritePost)
        }
        // These variables carry the WelviTor name but check the favorite_writer table, whose
        // single TEXT column slug is the whole primary key. The automatic index SQLite builds for
        // that key is not a declared index, so the empty index set still matches.
        val _columnsWelviTor: HashMap<String, TableInfo.Column> = HashMap(1)
        _columnsWelviTor.put("slug", TableInfo.Column("slug", "TEXT", true, 1, null, 1))
        val _foreignKeysWelviTor: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesWelviTor: HashSet<TableInfo.Index> = HashSet(0)
        val _infoWelviTor: TableInfo = TableInfo("favorite_writer", _columnsWelviTor,
            _foreignKeysWelviTor, _indicesWelviTor)
        val _existingWelviTor: TableInfo = TableInfo.Companion.read(db, "favorite_writer")
        if (!_infoWelviTor.equals(_existingWelviTor)) {
          return RoomOpenHelper.ValidationResult(false, """
              |favorite_writer(com.telletix.locari.data.room.entity.WelviTorEntity).
              | Expected:
              |""".trimMargin() + _infoWelviTor + """
              |
              | Found:
              |""".trimMargin() + _existingWelviTor)
        }
        val _columnsTrendingTag: HashMap<String, TableInfo.Column> = HashMap(3)
        _columnsTrendingTag.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        _columnsTrendingTag.put("moduleId", TableInfo.Column("moduleId", "TEXT", true, 0, null, 1))
        // All three trending_tag columns are required.
        _columnsTrendingTag.put("pictures", TableInfo.Column("pictures", "TEXT", true, 0, null, 1))
        val _foreignKeysTrendingTag: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesTrendingTag: HashSet<TableInfo.Index> = HashSet(1)
        _indicesTrendingTag.add(TableInfo.Index("index_trending_tag_moduleId", false,
            listOf("moduleId"), listOf("ASC")))
        val _infoTrendingTag: TableInfo = TableInfo("trending_tag", _columnsTrendingTag,
            _foreignKeysTrendingTag, _indicesTrendingTag)
        val _existingTrendingTag: TableInfo = TableInfo.Companion.read(db, "trending_tag")
        if (!_infoTrendingTag.equals(_existingTrendingTag)) {
          return RoomOpenHelper.ValidationResult(false, """
              |trending_tag(com.telletix.locari.data.room.entity.TrendingTagEntity).
              | Expected:
              |""".trimMargin() + _infoTrendingTag + """
              |
              | Found:
              |""".trimMargin() + _existingTrendingTag)
        }
        val _columnsPostTag: HashMap<String, TableInfo.Column> = HashMap(4)
        _columnsPostTag.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        _columnsPostTag.put("moduleId", TableInfo.Column("moduleId", "TEXT", true, 0, null, 1))
        // Both id and name must be present in every post_tag row, matching the NOT NULL columns in
        // createAllTables.
        _columnsPostTag.put("id", TableInfo.Column("id", "INTEGER", true, 0, null, 1))
        _columnsPostTag.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        val _foreignKeysPostTag: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPostTag: HashSet<TableInfo.Index> = HashSet(1)
        _indicesPostTag.add(TableInfo.Index("index_post_tag_moduleId", false,
            listOf("moduleId"), listOf("ASC")))
        val _infoPostTag: TableInfo = TableInfo("post_tag", _columnsPostTag, _foreignKeysPostTag,
            _indicesPostTag)
        val _existingPostTag: TableInfo = TableInfo.Companion.read(db, "post_tag")
        if (!_infoPostTag.equals(_existingPostTag)) {
          return RoomOpenHelper.ValidationResult(false, """
              |post_tag(com.telletix.locari.data.room.entity.PostTagEntity).
              | Expected:
              |""".trimMargin() + _infoPostTag + """
              |
              | Found:
              |""".trimMargin() + _existingPostTag)
        }
        val _columnsPostTagWithPost: HashMap<String, TableInfo.Column> = HashMap(4)
        _columnsPostTagWithPost.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        _columnsPostTagWithPost.put("moduleId", TableInfo.Column("moduleId", "TEXT", true, 0, null,
            1))
        _columnsPostTagWithPost.put("postSummaryModuleId",
            TableInfo.Column("postSummaryModuleId", "TEXT", true, 0, null, 1))
        // isAd is a required INTEGER column and not part of the key.
        _columnsPostTagWithPost.put("isAd", TableInfo.Column("isAd", "INTEGER", true, 0, null, 1))
        val _foreignKeysPostTagWithPost: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPostTagWithPost: HashSet<TableInfo.Index> = HashSet(1)
        _indicesPostTagWithPost.add(TableInfo.Index("index_post_tag_with_post_moduleId", false,
            listOf("moduleId"), listOf("ASC")))
        val _infoPostTagWithPost: TableInfo = TableInfo("post_tag_with_post",
            _columnsPostTagWithPost, _foreignKeysPostTagWithPost, _indicesPostTagWithPost)
        val _existingPostTagWithPost: TableInfo = TableInfo.Companion.read(db, "post_tag_with_post")
        if (!_infoPostTagWithPost.equals(_existingPostTagWithPost)) {
          return RoomOpenHelper.ValidationResult(false, """
              |post_tag_with_post(com.telletix.locari.data.room.entity.PostTagWithPostEntity).
              | Expected:
              |""".trimMargin() + _infoPostTagWithPost + """
              |
              | Found:
              |""".trimMargin() + _existingPostTagWithPost)
        }
        // This is the last table checked. pictures is its only nullable column.
        val _columnsPostCategory: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsPostCategory.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        _columnsPostCategory.put("moduleId", TableInfo.Column("moduleId", "TEXT", true, 0, null, 1))
        _columnsPostCategory.put("id", TableInfo.Column("id", "INTEGER", true, 0, null, 1))
        _columnsPostCategory.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsPostCategory.put("pictures", TableInfo.Column("pictures", "TEXT", false, 0, null, 1))
        val _foreignKeysPostCategory: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPostCategory: HashSet<TableInfo.Index> = HashSet(1)
        _indicesPostCategory.add(TableInfo.Index("index_post_category_moduleId", false,
            listOf("moduleId"), listOf("ASC")))
        val _infoPostCategory: TableInfo = TableInfo("post_category", _columnsPostCategory,
            _foreignKeysPostCategory, _indicesPostCategory)
        val _existingPostCategory: TableInfo = TableInfo.Companion.read(db, "post_category")
        if (!_infoPostCategory.equals(_existingPostCategory)) {
          return RoomOpenHelper.ValidationResult(false, """
              |post_category(com.telletix.locari.data.room.entity.PostCategoryEntity).
              | Expected:
              |""".trimMargin() + _infoPostCategory + """
              |
              | Found:
              |""".trimMargin() + _existingPostCategory)
        }
        // Reached only when all fourteen tables matched, so RoomOpenHelper continues with the rest
        // of the open or migration.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "704bb7be33516f6b1c5c8bbcd0e81683", "2024cfaf9e95bbcc5e5253d2a275f573")
    // The file name comes from the builder's configuration and is passed through unchanged. The
    // factory held in config decides which SQLite implementation backs the helper.
    val helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openCallback).build()
    val sqLiteOpenHelper = config.sqliteOpenHelperFactory.create(helperConfiguration)
    return sqLiteOpenHelper
  }

  /**
   * Registers all fourteen tables so that writes through this database mark observers of those
   * tables as stale. The shadow-table and view maps are empty because the schema has no FTS tables
   * or views. A table left out of this list can still be written, but its observers would never be
   * notified.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, HashSet<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "top_section", "post",
        "post_summary", "post_collection", "writer", "photo", "photo_with_post",
        "favorite_photo", "favorite_post", "favorite_writer", "trending_tag", "post_tag",
        "post_tag_with_post", "post_category")
  }

  /**
   * Deletes every row of every table, favourites included, inside one transaction and then
   * compacts the file. assertNotMainThread throws if this runs on the main thread, unless the
   * builder allowed main-thread queries.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls all of them back, so the tables are not left half cleared.
      super.beginTransaction()
      // DELETE keeps each table and its indices and leaves sqlite_sequence untouched. For example,
      // if post last issued uid 120, the next post inserted after clearing gets 121, not 1.
      _db.execSQL("DELETE FROM `top_section`")
      _db.execSQL("DELETE FROM `post`")
      _db.execSQL("DELETE FROM `post_summary`")
      _db.execSQL("DELETE FROM `post_collection`")
      _db.execSQL("DELETE FROM `writer`")
      _db.execSQL("DELETE FROM `photo`")
      _db.execSQL("DELETE FROM `photo_with_post`")
      _db.execSQL("DELETE FROM `favorite_photo`")
      _db.execSQL("DELETE FROM `favorite_post`")
      _db.execSQL("DELETE FROM `favorite_writer`")
      _db.execSQL("DELETE FROM `trending_tag`")
      _db.execSQL("DELETE FROM `post_tag`")
      _db.execSQL("DELETE FROM `post_tag_with_post`")
      _db.execSQL("DELETE FROM `post_category`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Flush the WAL and reclaim free pages once no transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // If the caller wrapped this call in its own transaction, endTransaction closes only the
      // inner level and inTransaction stays true. VACUUM is then skipped because SQLite rejects it
      // inside a transaction, and the deletes commit only when the outer transaction does.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing. Room uses
   * this map to check that converters registered on the builder with addTypeConverter cover them,
   * and fails at build time if one is absent.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(TopSectionDao::class.java, TopSectionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BaseDao::class.java, PostDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(PostSummaryDao::class.java, PostSummaryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PostCollectionDao::class.java,
        RoomPostCollectionDao.getRequiredConverters())
    _typeConvertersMap.put(WriterDao::class.java, WriterDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(PhotoDao::class.java, PhotoDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(PhotoWithPostDao::class.java,
        PhotoWithPostDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(IdEntityDao::class.java, FavoritePhotoDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(IdEntityDao::class.java,
        FavoritePhotoDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(FavoritePostDaoBase::class.java,
        FavoritePostDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(TrendingTagDao::class.java, TrendingTagDaoImpl.getRequiredConverters())
    // WelviTorDaoImpl exposes its converter list as a property rather than a getter call; the
    // value is stored in the map the same way.
    _typeConvertersMap.put(WelviTorDao::class.java, WelviTorDaoImpl.requiredConverters)
    _typeConvertersMap.put(PostCategoryDao::class.java,
        PostCategoryDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are needed, so Room has nothing to match against specs passed to the
   * builder.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so an upgrade to version 5 relies on migrations added to the builder or
   * on destructive fallback. With neither, Room fails when it opens a file from an older version.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor builds its DAO on the first call and returns that same instance on every later
   * call for the life of this database object.
   */
  public override fun topSectionDao(): TopSectionDao = topSectionDaoLazy.value

  public override fun postSummaryDao(): PostSummaryDao = postSummaryDaoLazy.value

  public override fun postCollectionDao(): PostCollectionDao = postCollectionDaoLazy.value

  public override fun writerDao(): WriterDao = writerDaoLazy.value

  public override fun idEntityDao(): IdEntityDao = idEntityDaoLazy.value

  /**
   * This method has no override, so callers reach it only through a CacheDatabase_Impl reference,
   * not through the CacheDatabase type.
   */
  public fun favoritePhotoDao(): IdEntityDao = favoritePhotoDaoLazy.value

  public override fun favoritePostDao(): FavoritePostDaoBase = favoritePostDaoLazy.value

  public override fun trendingTagDao(): TrendingTagDao = trendingTagDaoLazy.value

  public override fun postCategoryDao(): PostCategoryDao = postCategoryDaoLazy.value

  public override fun photoWithPostDao(): PhotoWithPostDao = photoWithPostDaoLazy.value

  public override fun welviTorDao(): WelviTorDao = welviTorDaoLazy.value
}
