/*
 * Caches feed posts as rows of the Room `post` table and deletes them by module prefix, as the
 * BaseDao implementation. insertEntries opens a transaction and passes the array to
 * PostInsertBinder, which flattens each entity's nested post, writer, cover, colors, category,
 * list and delivery objects into 47 positional columns. It encodes lists and pictures as strings
 * with the two converter instances. removeByModuleId binds a prefix into a shared DELETE
 * statement, runs it in its own transaction and then releases the statement. Both operations go
 * through CoroutinesRoom.execute with inTransaction set to true.
 */
package app.section.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.PostProvisionallyEntity
import com.telletix.locari.data.model.CoverPosition
import converters.JsonConverter
import converters.StringListConverter
import java.util.concurrent.Callable

class PostDaoImpl(
  private val db: RoomDatabase
) : BaseDao {

  /**
   * One converter instance per DAO, reused by bind for every row; each encode method yields a
   * String or null, and null becomes a NULL column.
   */
  private val jsonConverter = JsonConverter()
  private val stringListConverter = StringListConverter()

  /**
   * A single adapter reuses one compiled INSERT statement for every entity passed to
   * insertEntries.
   */
  private val insertBinder: EntityInsertionAdapter<PostProvisionallyEntity> = PostInsertBinder(db)
  /**
   * Shared statement: each acquire must be paired with release, as removeByModuleId does in its
   * outer finally.
   */
  private val deleteQuery: SharedSQLiteStatement = PostDeleteByModuleQuery(db)

  // Name under which a cover position is stored in the database
  private fun getPositionName(position: CoverPosition): String = when (position) {
    // The when is exhaustive over CoverPosition, so adding a constant breaks compilation here
    // until it is mapped; the stored text is a fixed literal, so renaming a constant does not
    // change values already stored.
    CoverPosition.CENTER -> "CENTER"
    CoverPosition.TOP -> "TOP"
    CoverPosition.RIGHT -> "RIGHT"
    CoverPosition.LEFT -> "LEFT"
    CoverPosition.BOTTOM -> "BOTTOM"
  }

  // Binds a post row; columns of absent nested objects are bound as null
  inner class PostInsertBinder(db: RoomDatabase) : EntityInsertionAdapter<PostProvisionallyEntity>(db) {

    /**
     * Column order fixes the 1-based indices used in bind. nullif(?, 0) stores a uid of 0 as NULL,
     * which lets SQLite pick the row id when uid is an INTEGER PRIMARY KEY. OR REPLACE overwrites
     * a row whose key already exists instead of failing.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `post` (`uid`,`moduleId`,`post@id`,`post@title`,`post@description`,`post@annotation`,`post@published_at`,`post@script`,`post@is_video`,`post@is_ad`,`post@is_series`,`post@favorited_count`,`post@updated_at`,`post@redirect_url`,`post@original_url`,`post@editors_comment`,`post@post_tags`,`post@callback_url`,`post@writer@id`,`post@writer@slug`,`post@writer@name`,`post@writer@desc`,`post@writer@is_official`,`post@writer@favorited_posts_count`,`post@writer@favorited_users_count`,`post@writer@profile_picture`,`post@writer@cover_picture`,`post@cover@position`,`post@cover@media`,`post@cover@sources`,`post@cover@vertical_picture@width`,`post@cover@vertical_picture@height`,`post@cover@vertical_picture@fallback`,`post@cover@vertical_picture@webp`,`post@custom_colors@foreground`,`post@custom_colors@background`,`post@post_category@id`,`post@post_category@name`,`post@post_category@pictures`,`post@list_data@title`,`post@list_data@cover`,`post@delivery@post_campaign_id`,`post@delivery@frame`,`post@delivery@frame_name`,`post@delivery@revenue_per_click`,`post@delivery@via`,`post@delivery@unit_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Binds every index from 1 to 47 on each call, even for absent objects. The statement is
     * reused for each entity in the array and keeps earlier bindings, so a skipped index would
     * carry over the previous row's value.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: PostProvisionallyEntity) {
      // A zero entityId is bound as-is; the nullif in the SQL turns it into NULL.
      statement.bindLong(1, entity.entityId)
      statement.bindString(2, entity.moduleId)

      val value = entity.post
      if (value.id != null) {
        statement.bindLong(3, value.id)
      } else {
        statement.bindNull(3)
      }
      if (value.title != null) {
        statement.bindString(4, value.title)
      } else {
        statement.bindNull(4)
      }
      if (value.description != null) {
        statement.bindString(5, value.description)
      } else {
        statement.bindNull(5)
      }
      if (value.annotation != null) {
        statement.bindString(6, value.annotation)
      } else {
        statement.bindNull(6)
      }
      if (value.published_at != null) {
        statement.bindString(7, value.published_at)
      } else {
        statement.bindNull(7)
      }
      if (value.script != null) {
        statement.bindString(8, value.script)
      } else {
        statement.bindNull(8)
      }
      // Nullable Booleans become 1 or 0 and null stays NULL: is_video true binds 1L, false binds
      // 0L.
      val _tmp: Int? = value.is_video?.let { if (it) 1 else 0 }
      if (_tmp == null) {
        statement.bindNull(9)
      } else {
        statement.bindLong(9, _tmp.toLong())
      }
      val _tmp_1: Int? = value.is_ad?.let { if (it) 1 else 0 }
      if (_tmp_1 == null) {
        statement.bindNull(10)
      } else {
        statement.bindLong(10, _tmp_1.toLong())
      }
      val _tmp_2: Int? = value.is_series?.let { if (it) 1 else 0 }
      if (_tmp_2 == null) {
        statement.bindNull(11)
      } else {
        statement.bindLong(11, _tmp_2.toLong())
      }
      if (value.favorited_count != null) {
        statement.bindLong(12, value.favorited_count)
      } else {
        statement.bindNull(12)
      }
      if (value.updated_at != null) {
        statement.bindString(13, value.updated_at)
      } else {
        statement.bindNull(13)
      }
      if (value.redirect_url != null) {
        statement.bindString(14, value.redirect_url)
      } else {
        statement.bindNull(14)
      }
      if (value.original_url != null) {
        statement.bindString(15, value.original_url)
      } else {
        statement.bindNull(15)
      }
      if (value.editors_comment != null) {
        statement.bindString(16, value.editors_comment)
      } else {
        statement.bindNull(16)
      }
      // post_tags is stored as one JSON-encoded string from jsonConverter, or NULL when the
      // encoder returns null.
      val _tmpPostTags: String? = jsonConverter.encodePostTags(value.post_tags)
      if (_tmpPostTags == null) {
        statement.bindNull(17)
      } else {
        statement.bindString(17, _tmpPostTags)
      }
      if (value.callback_url != null) {
        statement.bindString(18, value.callback_url)
      } else {
        statement.bindNull(18)
      }
      // A null writer nulls columns 19–27 together; when a writer is present, its id, slug, desc
      // and counts may still be null individually.
      val _tmpWriter = value.writer
      if (_tmpWriter != null) {
        if (_tmpWriter.id != null) {
          statement.bindLong(19, _tmpWriter.id)
        } else {
          statement.bindNull(19)
        }
        if (_tmpWriter.slug != null) {
          statement.bindString(20, _tmpWriter.slug)
        } else {
          statement.bindNull(20)
        }
        // name and is_official are bound without a null check, so a present writer always fills
        // columns 21 and 23.
        statement.bindString(21, _tmpWriter.name)
        if (_tmpWriter.desc != null) {
          statement.bindString(22, _tmpWriter.desc)
        } else {
          statement.bindNull(22)
        }
        statement.bindLong(23, if (_tmpWriter.is_official) 1L else 0L)
        if (_tmpWriter.favorited_posts_count != null) {
          statement.bindLong(24, _tmpWriter.favorited_posts_count)
        } else {
          statement.bindNull(24)
        }
        if (_tmpWriter.favorited_users_count != null) {
          statement.bindLong(25, _tmpWriter.favorited_users_count)
        } else {
          statement.bindNull(25)
        }
        // Both writer pictures go through encodePicture; a null result leaves that column NULL.
        val _tmp_3: String? = jsonConverter.encodePicture(_tmpWriter.profile_picture)
        if (_tmp_3 == null) {
          statement.bindNull(26)
        } else {
          statement.bindString(26, _tmp_3)
        }
        val _tmp_4: String? = jsonConverter.encodePicture(_tmpWriter.cover_picture)
        if (_tmp_4 == null) {
          statement.bindNull(27)
        } else {
          statement.bindString(27, _tmp_4)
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
      // Cover spans columns 28–34, and vertical_picture nests inside it, so a null cover also
      // nulls the four vertical-picture columns.
      val _tmpCover = value.cover
      if (_tmpCover != null) {
        if (_tmpCover.position != null) {
          // Position is stored as the text from getPositionName, for example TOP becomes "TOP".
          statement.bindString(28, getPositionName(_tmpCover.position))
        } else {
          statement.bindNull(28)
        }
        val _tmp_5: String? = jsonConverter.encodeMediaList(_tmpCover.media)
        if (_tmp_5 == null) {
          statement.bindNull(29)
        } else {
          statement.bindString(29, _tmp_5)
        }
        val _tmp_6: String? = jsonConverter.encodeSources(_tmpCover.sources)
        if (_tmp_6 == null) {
          statement.bindNull(30)
        } else {
          statement.bindString(30, _tmp_6)
        }
        val _tmpVertical_picture = _tmpCover.vertical_picture
        if (_tmpVertical_picture != null) {
          if (_tmpVertical_picture.width != null) {
            // width and height are widened to Long because bindLong is the only integer binder.
            statement.bindLong(31, _tmpVertical_picture.width!!.toLong())
          } else {
            statement.bindNull(31)
          }
          if (_tmpVertical_picture.height != null) {
            statement.bindLong(32, _tmpVertical_picture.height!!.toLong())
          } else {
            statement.bindNull(32)
          }
          if (_tmpVertical_picture.fallback != null) {
            statement.bindString(33, _tmpVertical_picture.fallback)
          } else {
            statement.bindNull(33)
          }
          if (_tmpVertical_picture.webp != null) {
            statement.bindString(34, _tmpVertical_picture.webp)
          } else {
            statement.bindNull(34)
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
      val _tmpCustom_colors = value.custom_colors
      if (_tmpCustom_colors != null) {
        // Each color list is joined into a single string by StringListConverter; a null result
        // binds NULL.
        val _tmpForeground: String? = stringListConverter.joinStrings(_tmpCustom_colors.foreground)
        if (_tmpForeground == null) {
          statement.bindNull(35)
        } else {
          statement.bindString(35, _tmpForeground)
        }
        val _tmpBackground: String? = stringListConverter.joinStrings(_tmpCustom_colors.background)
        if (_tmpBackground == null) {
          statement.bindNull(36)
        } else {
          statement.bindString(36, _tmpBackground)
        }
      } else {
        statement.bindNull(35)
        statement.bindNull(36)
      }
      val _tmpPost_category = value.post_category
      if (_tmpPost_category != null) {
        // Category id and name are bound without null checks, so a present category always fills
        // columns 37 and 38.
        statement.bindLong(37, _tmpPost_category.id)
        statement.bindString(38, _tmpPost_category.name)
        val _tmp_7: String? = jsonConverter.encodePictureVersions(_tmpPost_category.pictures)
        if (_tmp_7 == null) {
          statement.bindNull(39)
        } else {
          statement.bindString(39, _tmp_7)
        }
      } else {
        statement.bindNull(37)
        statement.bindNull(38)
        statement.bindNull(39)
      }
      // The post's list property fills the list_data columns 40 and 41.
      val _tmpRail = value.list
      if (_tmpRail != null) {
        if (_tmpRail.title != null) {
          statement.bindString(40, _tmpRail.title)
        } else {
          statement.bindNull(40)
        }
        val _tmp_8: String? = jsonConverter.encodeCover(_tmpRail.cover)
        if (_tmp_8 == null) {
          statement.bindNull(41)
        } else {
          statement.bindString(41, _tmp_8)
        }
      } else {
        statement.bindNull(40)
        statement.bindNull(41)
      }
      val _tmpDelivery = value.delivery
      if (_tmpDelivery != null) {
        if (_tmpDelivery.post_campaign_id != null) {
          statement.bindString(42, _tmpDelivery.post_campaign_id)
        } else {
          statement.bindNull(42)
        }
        // frame is bound without a null check, so any present delivery always stores column 43.
        statement.bindString(43, _tmpDelivery.frame)
        if (_tmpDelivery.frame_name != null) {
          statement.bindString(44, _tmpDelivery.frame_name)
        } else {
          statement.bindNull(44)
        }
        if (_tmpDelivery.revenue_per_click != null) {
          // revenue_per_click is the only REAL column and is bound with bindDouble.
          statement.bindDouble(45, _tmpDelivery.revenue_per_click)
        } else {
          statement.bindNull(45)
        }
        // via is a string list joined the same way as the custom colors.
        val _tmp_9: String? = stringListConverter.joinStrings(_tmpDelivery.via)
        if (_tmp_9 == null) {
          statement.bindNull(46)
        } else {
          statement.bindString(46, _tmp_9)
        }
        if (_tmpDelivery.unit_id != null) {
          statement.bindString(47, _tmpDelivery.unit_id)
        } else {
          statement.bindNull(47)
        }
      } else {
        // A null delivery nulls all six delivery columns, 42 through 47.
        statement.bindNull(42)
        statement.bindNull(43)
        statement.bindNull(44)
        statement.bindNull(45)
        statement.bindNull(46)
        statement.bindNull(47)
      }
    }
  }

  // Deletes the posts whose moduleId starts with the bound prefix
  class PostDeleteByModuleQuery(db: RoomDatabase) : SharedSQLiteStatement(db) {

    public override fun createQuery(): String {
      // The bound value gets '%' appended, so "home" matches "home", "home_2" and "homepage". Any
      // % or _ inside the value also acts as a LIKE wildcard, and SQLite's LIKE ignores ASCII case
      // by default.
      return "DELETE FROM post WHERE moduleId like (? || '%')"
    }
  }

  /**
   * Returns the row ids in the same order as entries, and an empty list for an empty array.
   * setTransactionSuccessful runs only after every row is inserted, so an exception skips it and
   * endTransaction rolls back the whole batch.
   */
  override suspend fun insertEntries(entries: Array<out PostProvisionallyEntity>): List<Long> =
    CoroutinesRoom.execute(db, true, Callable {
      db.beginTransaction()
      try {
        insertBinder.insertAndReturnIdsList(entries).also { db.setTransactionSuccessful() }
      } finally {
        db.endTransaction()
      }
    })

  override suspend fun removeByModuleId(moduleId: String) =
    CoroutinesRoom.execute(db, true, Callable {
      // The statement is acquired and bound before the transaction begins, so the outer finally
      // returns it to the shared pool even when beginTransaction or the delete throws.
      val stmt = deleteQuery.acquire()
      stmt.bindString(1, moduleId)
      try {
        db.beginTransaction()
        try {
          // The count of deleted rows is discarded; the Callable's result is Unit.
          stmt.executeUpdateDelete()
          db.setTransactionSuccessful()
        } finally {
          db.endTransaction()
        }
      } finally {
        deleteQuery.release(stmt)
      }
    })

  companion object {
    // Returns an empty list; the converters this DAO uses are created as its own fields rather
    // than supplied from outside.
    fun getRequiredConverters(): List<Class<*>> = listOf<Class<*>>()
  }

}
