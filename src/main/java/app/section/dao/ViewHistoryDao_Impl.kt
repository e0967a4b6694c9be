package app.section.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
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
import app.feed.cache.PostWithTime
import com.telletix.locari.data.model.Cover
import com.telletix.locari.data.model.CoverPosition
import com.telletix.locari.data.model.Delivery
import com.telletix.locari.data.model.ListData
import com.telletix.locari.data.model.Post
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.Media
import com.telletix.locari.data.model.common.MediaVersion
import com.telletix.locari.data.model.common.Picture
import com.telletix.locari.data.model.common.PictureVersions
import com.telletix.locari.data.model.common.PostCategory
import com.telletix.locari.data.model.common.PostTag
import com.telletix.locari.data.model.common.Source
import com.telletix.locari.data.model.common.Writer
import converters.CoverPositionConverter
import converters.DateTimeConverter
import converters.JsonConverter
import converters.StringListConverter
import java.time.LocalDateTime
import java.util.concurrent.Callable
import javax.annotation.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress("LocalVariableName", "NAME_SHADOWING", "RedundantObjectTypeCast", "RemoveRedundantSpreadOperator", "RemoveExplicitTypeArguments")
class ViewHistoryDao_Impl(
  __db: RoomDatabase,
) : ViewHistoryDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfPostWithTime: EntityInsertionAdapter<PostWithTime>

  private val __dateTimeConverter: DateTimeConverter = DateTimeConverter()

  private val __converters: JsonConverter = JsonConverter()

  private val __positionConverter: CoverPositionConverter = CoverPositionConverter()

  private val __stringListConverter: StringListConverter = StringListConverter()

  private val __updateAdapterOfPostWithTime: EntityDeletionOrUpdateAdapter<PostWithTime>

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  private val __preparedStmtOfDeleteByPostId: SharedSQLiteStatement

  private val __preparedStmtOfTrim: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertAdapterOfPostWithTime = object : EntityInsertionAdapter<PostWithTime>(__db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `view_history` (`postId`,`time`,`post@id`,`post@title`,`post@description`,`post@annotation`,`post@published_at`,`post@script`,`post@is_video`,`post@is_ad`,`post@is_series`,`post@favorited_count`,`post@updated_at`,`post@redirect_url`,`post@original_url`,`post@editors_comment`,`post@post_tags`,`post@callback_url`,`post@writer@id`,`post@writer@slug`,`post@writer@name`,`post@writer@desc`,`post@writer@is_official`,`post@writer@favorited_posts_count`,`post@writer@favorited_users_count`,`post@writer@profile_picture`,`post@writer@cover_picture`,`post@cover@position`,`post@cover@media`,`post@cover@sources`,`post@cover@vertical_picture@width`,`post@cover@vertical_picture@height`,`post@cover@vertical_picture@fallback`,`post@cover@vertical_picture@webp`,`post@custom_colors@foreground`,`post@custom_colors@background`,`post@post_category@id`,`post@post_category@name`,`post@post_category@pictures`,`post@list_data@title`,`post@list_data@cover`,`post@delivery@post_campaign_id`,`post@delivery@frame`,`post@delivery@frame_name`,`post@delivery@revenue_per_click`,`post@delivery@via`,`post@delivery@unit_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PostWithTime) {
        statement.bindLong(1, entity.id)
        val _tmp: String? = __dateTimeConverter.formatDateTime(entity.time)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        val _tmpPost: Post = entity.post
        statement.bindLong(3, _tmpPost.id)
        val _tmpTitle: String? = _tmpPost.title
        if (_tmpTitle == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpTitle)
        }
        val _tmpDescription: String? = _tmpPost.description
        if (_tmpDescription == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpDescription)
        }
        val _tmpAnnotation: String? = _tmpPost.annotation
        if (_tmpAnnotation == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpAnnotation)
        }
        val _tmpPublished_at: String? = _tmpPost.published_at
        if (_tmpPublished_at == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpPublished_at)
        }
        val _tmpScript: String? = _tmpPost.script
        if (_tmpScript == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpScript)
        }
        val _tmp_1: Int = if (_tmpPost.is_video) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        val _tmp_2: Int = if (_tmpPost.is_ad) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
        val _tmp_3: Int = if (_tmpPost.is_series) 1 else 0
        statement.bindLong(11, _tmp_3.toLong())
        val _tmpFavorited_count: Long? = _tmpPost.favorited_count
        if (_tmpFavorited_count == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpFavorited_count)
        }
        val _tmpUpdated_at: String? = _tmpPost.updated_at
        if (_tmpUpdated_at == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmpUpdated_at)
        }
        val _tmpRedirect_url: String? = _tmpPost.redirect_url
        if (_tmpRedirect_url == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmpRedirect_url)
        }
        val _tmpOriginal_url: String? = _tmpPost.original_url
        if (_tmpOriginal_url == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmpOriginal_url)
        }
        val _tmpEditors_comment: String? = _tmpPost.editors_comment
        if (_tmpEditors_comment == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmpEditors_comment)
        }
        val _tmp_4: String? = __converters.encodePostTags(_tmpPost.post_tags)
        if (_tmp_4 == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmp_4)
        }
        val _tmpCallback_url: String? = _tmpPost.callback_url
        if (_tmpCallback_url == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmpCallback_url)
        }
        val _tmpWriter: Writer? = _tmpPost.writer
        if (_tmpWriter != null) {
          val _tmpId: Long? = _tmpWriter.id
          if (_tmpId == null) {
            statement.bindNull(19)
          } else {
            statement.bindLong(19, _tmpId)
          }
          val _tmpSlug: String? = _tmpWriter.slug
          if (_tmpSlug == null) {
            statement.bindNull(20)
          } else {
            statement.bindString(20, _tmpSlug)
          }
          val _tmpName: String = _tmpWriter.name
          statement.bindString(21, _tmpName)
          val _tmpDesc: String? = _tmpWriter.desc
          if (_tmpDesc == null) {
            statement.bindNull(22)
          } else {
            statement.bindString(22, _tmpDesc)
          }
          val _tmp_5: Int = if (_tmpWriter.is_official) 1 else 0
          statement.bindLong(23, _tmp_5.toLong())
          val _tmpFavorited_posts_count: Long? = _tmpWriter.favorited_posts_count
          if (_tmpFavorited_posts_count == null) {
            statement.bindNull(24)
          } else {
            statement.bindLong(24, _tmpFavorited_posts_count)
          }
          val _tmpFavorited_users_count: Long? = _tmpWriter.favorited_users_count
          if (_tmpFavorited_users_count == null) {
            statement.bindNull(25)
          } else {
            statement.bindLong(25, _tmpFavorited_users_count)
          }
          val _tmpProfile_picture: Picture? = _tmpWriter.profile_picture
          val _tmp_6: String? = __converters.encodePicture(_tmpProfile_picture)
          if (_tmp_6 == null) {
            statement.bindNull(26)
          } else {
            statement.bindString(26, _tmp_6)
          }
          val _tmpCover_picture: Picture? = _tmpWriter.cover_picture
          val _tmp_7: String? = __converters.encodePicture(_tmpCover_picture)
          if (_tmp_7 == null) {
            statement.bindNull(27)
          } else {
            statement.bindString(27, _tmp_7)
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
        val _tmpCover: Cover? = _tmpPost.cover
        if (_tmpCover != null) {
          val _tmpPosition: CoverPosition? = _tmpCover.position
          val _tmp_8: String? = __positionConverter.toSerialName(_tmpPosition)
          if (_tmp_8 == null) {
            statement.bindNull(28)
          } else {
            statement.bindString(28, _tmp_8)
          }
          val _tmpMedia: List<Media>? = _tmpCover.media
          val _tmp_9: String? = __converters.encodeMediaList(_tmpMedia)
          if (_tmp_9 == null) {
            statement.bindNull(29)
          } else {
            statement.bindString(29, _tmp_9)
          }
          val _tmpSources: List<Source>? = _tmpCover.sources
          val _tmp_10: String? = __converters.encodeSources(_tmpSources)
          if (_tmp_10 == null) {
            statement.bindNull(30)
          } else {
            statement.bindString(30, _tmp_10)
          }
          val _tmpVertical_picture: MediaVersion? = _tmpCover.vertical_picture
          if (_tmpVertical_picture != null) {
            val _tmpWidth: Int? = _tmpVertical_picture.width
            if (_tmpWidth == null) {
              statement.bindNull(31)
            } else {
              statement.bindLong(31, _tmpWidth.toLong())
            }
            val _tmpHeight: Int? = _tmpVertical_picture.height
            if (_tmpHeight == null) {
              statement.bindNull(32)
            } else {
              statement.bindLong(32, _tmpHeight.toLong())
            }
            val _tmpFallback: String? = _tmpVertical_picture.fallback
            if (_tmpFallback == null) {
              statement.bindNull(33)
            } else {
              statement.bindString(33, _tmpFallback)
            }
            val _tmpWebp: String? = _tmpVertical_picture.webp
            if (_tmpWebp == null) {
              statement.bindNull(34)
            } else {
              statement.bindString(34, _tmpWebp)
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
        val _tmpCustom_colors: CustomColors? = _tmpPost.custom_colors
        if (_tmpCustom_colors != null) {
          val _tmpForeground: List<String>? = _tmpCustom_colors.foreground
          val _tmp_11: String? = __stringListConverter.joinStrings(_tmpForeground)
          if (_tmp_11 == null) {
            statement.bindNull(35)
          } else {
            statement.bindString(35, _tmp_11)
          }
          val _tmpBackground: List<String>? = _tmpCustom_colors.background
          val _tmp_12: String? = __stringListConverter.joinStrings(_tmpBackground)
          if (_tmp_12 == null) {
            statement.bindNull(36)
          } else {
            statement.bindString(36, _tmp_12)
          }
        } else {
          statement.bindNull(35)
          statement.bindNull(36)
        }
        val _tmpPost_category: PostCategory? = _tmpPost.post_category
        if (_tmpPost_category != null) {
          statement.bindLong(37, _tmpPost_category.id)
          statement.bindString(38, _tmpPost_category.name)
          val _tmpPictures: PictureVersions? = _tmpPost_category.pictures
          val _tmp_13: String? = __converters.encodePictureVersions(_tmpPictures)
          if (_tmp_13 == null) {
            statement.bindNull(39)
          } else {
            statement.bindString(39, _tmp_13)
          }
        } else {
          statement.bindNull(37)
          statement.bindNull(38)
          statement.bindNull(39)
        }
        val _tmpList: ListData = _tmpPost.list
        val _tmpTitle_1: String? = _tmpList.title
        if (_tmpTitle_1 == null) {
          statement.bindNull(40)
        } else {
          statement.bindString(40, _tmpTitle_1)
        }
        val _tmp_14: String? = __converters.encodeCover(_tmpList.cover)
        if (_tmp_14 == null) {
          statement.bindNull(41)
        } else {
          statement.bindString(41, _tmp_14)
        }
        val _tmpDelivery: Delivery? = _tmpPost.delivery
        if (_tmpDelivery != null) {
          val _tmpPost_campaign_id: String? = _tmpDelivery.post_campaign_id
          if (_tmpPost_campaign_id == null) {
            statement.bindNull(42)
          } else {
            statement.bindString(42, _tmpPost_campaign_id)
          }
          statement.bindString(43, _tmpDelivery.frame)
          val _tmpFrame_name: String? = _tmpDelivery.frame_name
          if (_tmpFrame_name == null) {
            statement.bindNull(44)
          } else {
            statement.bindString(44, _tmpFrame_name)
          }
          val _tmpRevenue_per_click: Double? = _tmpDelivery.revenue_per_click
          if (_tmpRevenue_per_click == null) {
            statement.bindNull(45)
          } else {
            statement.bindDouble(45, _tmpRevenue_per_click)
          }
          val _tmpVia: List<String>? = _tmpDelivery.via
          val _tmp_15: String? = __stringListConverter.joinStrings(_tmpVia)
          if (_tmp_15 == null) {
            statement.bindNull(46)
          } else {
            statement.bindString(46, _tmp_15)
          }
          val _tmpUnit_id: String? = _tmpDelivery.unit_id
          if (_tmpUnit_id == null) {
            statement.bindNull(47)
          } else {
            statement.bindString(47, _tmpUnit_id)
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
    this.__updateAdapterOfPostWithTime = object : EntityDeletionOrUpdateAdapter<PostWithTime>(__db) {
      protected override fun createQuery(): String = "UPDATE OR ABORT `view_history` SET `postId` = ?,`post@id` = ?,`post@title` = ?,`post@description` = ?,`post@annotation` = ?,`post@published_at` = ?,`post@script` = ?,`post@is_video` = ?,`post@is_ad` = ?,`post@is_series` = ?,`post@favorited_count` = ?,`post@updated_at` = ?,`post@redirect_url` = ?,`post@original_url` = ?,`post@editors_comment` = ?,`post@post_tags` = ?,`post@callback_url` = ?,`post@writer@id` = ?,`post@writer@slug` = ?,`post@writer@name` = ?,`post@writer@desc` = ?,`post@writer@is_official` = ?,`post@writer@favorited_posts_count` = ?,`post@writer@favorited_users_count` = ?,`post@writer@profile_picture` = ?,`post@writer@cover_picture` = ?,`post@cover@position` = ?,`post@cover@media` = ?,`post@cover@sources` = ?,`post@cover@vertical_picture@width` = ?,`post@cover@vertical_picture@height` = ?,`post@cover@vertical_picture@fallback` = ?,`post@cover@vertical_picture@webp` = ?,`post@custom_colors@foreground` = ?,`post@custom_colors@background` = ?,`post@post_category@id` = ?,`post@post_category@name` = ?,`post@post_category@pictures` = ?,`post@list_data@title` = ?,`post@list_data@cover` = ?,`post@delivery@post_campaign_id` = ?,`post@delivery@frame` = ?,`post@delivery@frame_name` = ?,`post@delivery@revenue_per_click` = ?,`post@delivery@via` = ?,`post@delivery@unit_id` = ? WHERE `postId` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PostWithTime) {
        statement.bindLong(1, entity.id)
        val _tmpPost: Post = entity.post
        statement.bindLong(2, _tmpPost.id)
        val _tmpTitle: String? = _tmpPost.title
        if (_tmpTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpTitle)
        }
        val _tmpDescription: String? = _tmpPost.description
        if (_tmpDescription == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpDescription)
        }
        val _tmpAnnotation: String? = _tmpPost.annotation
        if (_tmpAnnotation == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpAnnotation)
        }
        val _tmpPublished_at: String? = _tmpPost.published_at
        if (_tmpPublished_at == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpPublished_at)
        }
        val _tmpScript: String? = _tmpPost.script
        if (_tmpScript == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpScript)
        }
        val _tmp: Int = if (_tmpPost.is_video) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmp_1: Int = if (_tmpPost.is_ad) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        val _tmp_2: Int = if (_tmpPost.is_series) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
        val _tmpFavorited_count: Long? = _tmpPost.favorited_count
        if (_tmpFavorited_count == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpFavorited_count)
        }
        val _tmpUpdated_at: String? = _tmpPost.updated_at
        if (_tmpUpdated_at == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpUpdated_at)
        }
        val _tmpRedirect_url: String? = _tmpPost.redirect_url
        if (_tmpRedirect_url == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmpRedirect_url)
        }
        val _tmpOriginal_url: String? = _tmpPost.original_url
        if (_tmpOriginal_url == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmpOriginal_url)
        }
        val _tmpEditors_comment: String? = _tmpPost.editors_comment
        if (_tmpEditors_comment == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmpEditors_comment)
        }
        val _tmp_3: String? = __converters.encodePostTags(_tmpPost.post_tags)
        if (_tmp_3 == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp_3)
        }
        val _tmpCallback_url: String? = _tmpPost.callback_url
        if (_tmpCallback_url == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmpCallback_url)
        }
        val _tmpWriter: Writer? = _tmpPost.writer
        if (_tmpWriter != null) {
          val _tmpId: Long? = _tmpWriter.id
          if (_tmpId == null) {
            statement.bindNull(18)
          } else {
            statement.bindLong(18, _tmpId)
          }
          val _tmpSlug: String? = _tmpWriter.slug
          if (_tmpSlug == null) {
            statement.bindNull(19)
          } else {
            statement.bindString(19, _tmpSlug)
          }
          val _tmpName: String = _tmpWriter.name
          statement.bindString(20, _tmpName)
          val _tmpDesc: String? = _tmpWriter.desc
          if (_tmpDesc == null) {
            statement.bindNull(21)
          } else {
            statement.bindString(21, _tmpDesc)
          }
          val _tmp_4: Int = if (_tmpWriter.is_official) 1 else 0
          statement.bindLong(22, _tmp_4.toLong())
          val _tmpFavorited_posts_count: Long? = _tmpWriter.favorited_posts_count
          if (_tmpFavorited_posts_count == null) {
            statement.bindNull(23)
          } else {
            statement.bindLong(23, _tmpFavorited_posts_count)
          }
          val _tmpFavorited_users_count: Long? = _tmpWriter.favorited_users_count
          if (_tmpFavorited_users_count == null) {
            statement.bindNull(24)
          } else {
            statement.bindLong(24, _tmpFavorited_users_count)
          }
          val _tmpProfile_picture: Picture? = _tmpWriter.profile_picture
          val _tmp_5: String? = __converters.encodePicture(_tmpProfile_picture)
          if (_tmp_5 == null) {
            statement.bindNull(25)
          } else {
            statement.bindString(25, _tmp_5)
          }
          val _tmpCover_picture: Picture? = _tmpWriter.cover_picture
          val _tmp_6: String? = __converters.encodePicture(_tmpCover_picture)
          if (_tmp_6 == null) {
            statement.bindNull(26)
          } else {
            statement.bindString(26, _tmp_6)
          }
        } else {
          statement.bindNull(18)
          statement.bindNull(19)
          statement.bindNull(20)
          statement.bindNull(21)
          statement.bindNull(22)
          statement.bindNull(23)
          statement.bindNull(24)
          statement.bindNull(25)
          statement.bindNull(26)
        }
        val _tmpCover: Cover? = _tmpPost.cover
        if (_tmpCover != null) {
          val _tmpPosition: CoverPosition? = _tmpCover.position
          val _tmp_7: String? = __positionConverter.toSerialName(_tmpPosition)
          if (_tmp_7 == null) {
            statement.bindNull(27)
          } else {
            statement.bindString(27, _tmp_7)
          }
          val _tmpMedia: List<Media>? = _tmpCover.media
          val _tmp_8: String? = __converters.encodeMediaList(_tmpMedia)
          if (_tmp_8 == null) {
            statement.bindNull(28)
          } else {
            statement.bindString(28, _tmp_8)
          }
          val _tmpSources: List<Source>? = _tmpCover.sources
          val _tmp_9: String? = __converters.encodeSources(_tmpSources)
          if (_tmp_9 == null) {
            statement.bindNull(29)
          } else {
            statement.bindString(29, _tmp_9)
          }
          val _tmpVertical_picture: MediaVersion? = _tmpCover.vertical_picture
          if (_tmpVertical_picture != null) {
            val _tmpWidth: Int? = _tmpVertical_picture.width
            if (_tmpWidth == null) {
              statement.bindNull(30)
            } else {
              statement.bindLong(30, _tmpWidth.toLong())
            }
            val _tmpHeight: Int? = _tmpVertical_picture.height
            if (_tmpHeight == null) {
              statement.bindNull(31)
            } else {
              statement.bindLong(31, _tmpHeight.toLong())
            }
            val _tmpFallback: String? = _tmpVertical_picture.fallback
            if (_tmpFallback == null) {
              statement.bindNull(32)
            } else {
              statement.bindString(32, _tmpFallback)
            }
            val _tmpWebp: String? = _tmpVertical_picture.webp
            if (_tmpWebp == null) {
              statement.bindNull(33)
            } else {
              statement.bindString(33, _tmpWebp)
            }
          } else {
            statement.bindNull(30)
            statement.bindNull(31)
            statement.bindNull(32)
            statement.bindNull(33)
          }
        } else {
          statement.bindNull(27)
          statement.bindNull(28)
          statement.bindNull(29)
          statement.bindNull(30)
          statement.bindNull(31)
          statement.bindNull(32)
          statement.bindNull(33)
        }
        val _tmpCustom_colors: CustomColors? = _tmpPost.custom_colors
        if (_tmpCustom_colors != null) {
          val _tmpForeground: List<String>? = _tmpCustom_colors.foreground
          val _tmp_10: String? = __stringListConverter.joinStrings(_tmpForeground)
          if (_tmp_10 == null) {
            statement.bindNull(34)
          } else {
            statement.bindString(34, _tmp_10)
          }
          val _tmpBackground: List<String>? = _tmpCustom_colors.background
          val _tmp_11: String? = __stringListConverter.joinStrings(_tmpBackground)
          if (_tmp_11 == null) {
            statement.bindNull(35)
          } else {
            statement.bindString(35, _tmp_11)
          }
        } else {
          statement.bindNull(34)
          statement.bindNull(35)
        }
        val _tmpPost_category: PostCategory? = _tmpPost.post_category
        if (_tmpPost_category != null) {
          statement.bindLong(36, _tmpPost_category.id)
          statement.bindString(37, _tmpPost_category.name)
          val _tmpPictures: PictureVersions? = _tmpPost_category.pictures
          val _tmp_12: String? = __converters.encodePictureVersions(_tmpPictures)
          if (_tmp_12 == null) {
            statement.bindNull(38)
          } else {
            statement.bindString(38, _tmp_12)
          }
        } else {
          statement.bindNull(36)
          statement.bindNull(37)
          statement.bindNull(38)
        }
        val _tmpList: ListData = _tmpPost.list
        val _tmpTitle_1: String? = _tmpList.title
        if (_tmpTitle_1 == null) {
          statement.bindNull(39)
        } else {
          statement.bindString(39, _tmpTitle_1)
        }
        val _tmp_13: String? = __converters.encodeCover(_tmpList.cover)
        if (_tmp_13 == null) {
          statement.bindNull(40)
        } else {
          statement.bindString(40, _tmp_13)
        }
        val _tmpDelivery: Delivery? = _tmpPost.delivery
        if (_tmpDelivery != null) {
          val _tmpPost_campaign_id: String? = _tmpDelivery.post_campaign_id
          if (_tmpPost_campaign_id == null) {
            statement.bindNull(41)
          } else {
            statement.bindString(41, _tmpPost_campaign_id)
          }
          statement.bindString(42, _tmpDelivery.frame)
          val _tmpFrame_name: String? = _tmpDelivery.frame_name
          if (_tmpFrame_name == null) {
            statement.bindNull(43)
          } else {
            statement.bindString(43, _tmpFrame_name)
          }
          val _tmpRevenue_per_click: Double? = _tmpDelivery.revenue_per_click
          if (_tmpRevenue_per_click == null) {
            statement.bindNull(44)
          } else {
            statement.bindDouble(44, _tmpRevenue_per_click)
          }
          val _tmpVia: List<String>? = _tmpDelivery.via
          val _tmp_14: String? = __stringListConverter.joinStrings(_tmpVia)
          if (_tmp_14 == null) {
            statement.bindNull(45)
          } else {
            statement.bindString(45, _tmp_14)
          }
          val _tmpUnit_id: String? = _tmpDelivery.unit_id
          if (_tmpUnit_id == null) {
            statement.bindNull(46)
          } else {
            statement.bindString(46, _tmpUnit_id)
          }
        } else {
          statement.bindNull(41)
          statement.bindNull(42)
          statement.bindNull(43)
          statement.bindNull(44)
          statement.bindNull(45)
          statement.bindNull(46)
        }
        statement.bindLong(47, entity.id)
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM view_history"
        return _query
      }
    }
    this.__preparedStmtOfDeleteByPostId = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM view_history WHERE postId = ?"
        return _query
      }
    }
    this.__preparedStmtOfTrim = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM view_history where postId NOT IN (SELECT postId from view_history ORDER BY time DESC LIMIT ?)"
        return _query
      }
    }
  }

  override suspend fun insertViewHistory(vararg entities: PostWithTime): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfPostWithTime.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun clearViewHistory(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  public override suspend fun limitViewHistoryEntity(limit: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfTrim.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, limit)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfTrim.release(_stmt)
      }
    }
  })

  override suspend fun findViewHistoryEntities(postIds: LongArray): List<PostWithTime> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM view_history WHERE postId in (")
    val _inputSize: Int = postIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Long in postIds) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<PostWithTime>> {
      public override fun call(): List<PostWithTime> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfPostId: Int = getColumnIndexOrThrow(_cursor, "postId")
          val _columnIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
          val _columnIndexOfPostId_1: Int = getColumnIndexOrThrow(_cursor, "post@id")
          val _columnIndexOfPostTitle: Int = getColumnIndexOrThrow(_cursor, "post@title")
          val _columnIndexOfPostDescription: Int = getColumnIndexOrThrow(_cursor, "post@description")
          val _columnIndexOfPostAnnotation: Int = getColumnIndexOrThrow(_cursor, "post@annotation")
          val _columnIndexOfPostPublished_at: Int = getColumnIndexOrThrow(_cursor, "post@published_at")
          val _columnIndexOfPostScript: Int = getColumnIndexOrThrow(_cursor, "post@script")
          val _columnIndexOfPostIs_video: Int = getColumnIndexOrThrow(_cursor, "post@is_video")
          val _columnIndexOfPostIs_ad: Int = getColumnIndexOrThrow(_cursor, "post@is_ad")
          val _columnIndexOfPostIs_series: Int = getColumnIndexOrThrow(_cursor, "post@is_series")
          val _columnIndexOfPostFavorited_count: Int = getColumnIndexOrThrow(_cursor, "post@favorited_count")
          val _columnIndexOfPostUpdated_at: Int = getColumnIndexOrThrow(_cursor, "post@updated_at")
          val _columnIndexOfPostRedirect_url: Int = getColumnIndexOrThrow(_cursor, "post@redirect_url")
          val _columnIndexOfPostOriginal_url: Int = getColumnIndexOrThrow(_cursor, "post@original_url")
          val _columnIndexOfPostEditors_comment: Int = getColumnIndexOrThrow(_cursor, "post@editors_comment")
          val _columnIndexOfPostPostTags: Int = getColumnIndexOrThrow(_cursor, "post@post_tags")
          val _columnIndexOfPostCallbackUrl: Int = getColumnIndexOrThrow(_cursor, "post@callback_url")
          val _columnIndexOfPostWriterId: Int = getColumnIndexOrThrow(_cursor, "post@writer@id")
          val _columnIndexOfPostWriterSlug: Int = getColumnIndexOrThrow(_cursor, "post@writer@slug")
          val _columnIndexOfPostWriterName: Int = getColumnIndexOrThrow(_cursor, "post@writer@name")
          val _columnIndexOfPostWriterDesc: Int = getColumnIndexOrThrow(_cursor, "post@writer@desc")
          val _columnIndexOfPostWriterIsOfficial: Int = getColumnIndexOrThrow(_cursor, "post@writer@is_official")
          val _columnIndexOfPostWriterFavoritedPostsCount: Int = getColumnIndexOrThrow(_cursor, "post@writer@favorited_posts_count")
          val _columnIndexOfPostWriterFavoritedUsersCount: Int = getColumnIndexOrThrow(_cursor, "post@writer@favorited_users_count")
          val _columnIndexOfPostWriterProfilePicture: Int = getColumnIndexOrThrow(_cursor, "post@writer@profile_picture")
          val _columnIndexOfPostWriterCoverPicture: Int = getColumnIndexOrThrow(_cursor, "post@writer@cover_picture")
          val _columnIndexOfPostCoverPosition: Int = getColumnIndexOrThrow(_cursor, "post@cover@position")
          val _columnIndexOfPostCoverMedia: Int = getColumnIndexOrThrow(_cursor, "post@cover@media")
          val _columnIndexOfPostCoverSources: Int = getColumnIndexOrThrow(_cursor, "post@cover@sources")
          val _columnIndexOfPostCoverVerticalPictureWidth: Int = getColumnIndexOrThrow(_cursor, "post@cover@vertical_picture@width")
          val _columnIndexOfPostCoverVerticalPictureHeight: Int = getColumnIndexOrThrow(_cursor, "post@cover@vertical_picture@height")
          val _columnIndexOfPostCoverVerticalPictureFallback: Int = getColumnIndexOrThrow(_cursor, "post@cover@vertical_picture@fallback")
          val _columnIndexOfPostCoverVerticalPictureWebp: Int = getColumnIndexOrThrow(_cursor, "post@cover@vertical_picture@webp")
          val _columnIndexOfPostCustomColorsForeground: Int = getColumnIndexOrThrow(_cursor, "post@custom_colors@foreground")
          val _columnIndexOfPostCustomColorsBackground: Int = getColumnIndexOrThrow(_cursor, "post@custom_colors@background")
          val _columnIndexOfPostPostCategoryId: Int = getColumnIndexOrThrow(_cursor, "post@post_category@id")
          val _columnIndexOfPostPostCategoryName: Int = getColumnIndexOrThrow(_cursor, "post@post_category@name")
          val _columnIndexOfPostPostCategoryPictures: Int = getColumnIndexOrThrow(_cursor, "post@post_category@pictures")
          val _columnIndexOfPostListDataTitle: Int = getColumnIndexOrThrow(_cursor, "post@list_data@title")
          val _columnIndexOfPostListDataCover: Int = getColumnIndexOrThrow(_cursor, "post@list_data@cover")
          val _columnIndexOfPostDeliveryPostCampaignId: Int = getColumnIndexOrThrow(_cursor, "post@delivery@post_campaign_id")
          val _columnIndexOfPostDeliveryFrame: Int = getColumnIndexOrThrow(_cursor, "post@delivery@frame")
          val _columnIndexOfPostDeliveryFrameName: Int = getColumnIndexOrThrow(_cursor, "post@delivery@frame_name")
          val _columnIndexOfPostDeliveryRevenuePerClick: Int = getColumnIndexOrThrow(_cursor, "post@delivery@revenue_per_click")
          val _columnIndexOfPostDeliveryVia: Int = getColumnIndexOrThrow(_cursor, "post@delivery@via")
          val _columnIndexOfPostDeliveryUnitId: Int = getColumnIndexOrThrow(_cursor, "post@delivery@unit_id")
          val _result: MutableList<PostWithTime> = ArrayList<PostWithTime>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: PostWithTime
            val _tmpId: Long
            _tmpId = _cursor.getLong(_columnIndexOfPostId)
            val _tmpTime: LocalDateTime
            val _tmp: String?
            if (_cursor.isNull(_columnIndexOfTime)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_columnIndexOfTime)
            }
            _tmpTime = __dateTimeConverter.parseDateTime(_tmp) ?: error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
            val _tmpPost: Post
            val _tmpId_1: Long
            _tmpId_1 = _cursor.getLong(_columnIndexOfPostId_1)
            val _tmpTitle: String?
            if (_cursor.isNull(_columnIndexOfPostTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_columnIndexOfPostTitle)
            }
            val _tmpDescription: String?
            if (_cursor.isNull(_columnIndexOfPostDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_columnIndexOfPostDescription)
            }
            val _tmpAnnotation: String?
            if (_cursor.isNull(_columnIndexOfPostAnnotation)) {
              _tmpAnnotation = null
            } else {
              _tmpAnnotation = _cursor.getString(_columnIndexOfPostAnnotation)
            }
            val _tmpPublished_at: String?
            if (_cursor.isNull(_columnIndexOfPostPublished_at)) {
              _tmpPublished_at = null
            } else {
              _tmpPublished_at = _cursor.getString(_columnIndexOfPostPublished_at)
            }
            val _tmpScript: String?
            if (_cursor.isNull(_columnIndexOfPostScript)) {
              _tmpScript = null
            } else {
              _tmpScript = _cursor.getString(_columnIndexOfPostScript)
            }
            val _tmpIs_video: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_columnIndexOfPostIs_video)
            _tmpIs_video = _tmp_1 != 0
            val _tmpIs_ad: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_columnIndexOfPostIs_ad)
            _tmpIs_ad = _tmp_2 != 0
            val _tmpIs_series: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_columnIndexOfPostIs_series)
            _tmpIs_series = _tmp_3 != 0
            val _tmpFavorited_count: Long?
            if (_cursor.isNull(_columnIndexOfPostFavorited_count)) {
              _tmpFavorited_count = null
            } else {
              _tmpFavorited_count = _cursor.getLong(_columnIndexOfPostFavorited_count)
            }
            val _tmpUpdated_at: String?
            if (_cursor.isNull(_columnIndexOfPostUpdated_at)) {
              _tmpUpdated_at = null
            } else {
              _tmpUpdated_at = _cursor.getString(_columnIndexOfPostUpdated_at)
            }
            val _tmpRedirect_url: String?
            if (_cursor.isNull(_columnIndexOfPostRedirect_url)) {
              _tmpRedirect_url = null
            } else {
              _tmpRedirect_url = _cursor.getString(_columnIndexOfPostRedirect_url)
            }
            val _tmpOriginal_url: String?
            if (_cursor.isNull(_columnIndexOfPostOriginal_url)) {
              _tmpOriginal_url = null
            } else {
              _tmpOriginal_url = _cursor.getString(_columnIndexOfPostOriginal_url)
            }
            val _tmpEditors_comment: String?
            if (_cursor.isNull(_columnIndexOfPostEditors_comment)) {
              _tmpEditors_comment = null
            } else {
              _tmpEditors_comment = _cursor.getString(_columnIndexOfPostEditors_comment)
            }
            val _tmpPost_tags: List<PostTag>
            val _tmp_4: String?
            if (_cursor.isNull(_columnIndexOfPostPostTags)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_columnIndexOfPostPostTags)
            }
            _tmpPost_tags = __converters.decodePostTags(_tmp_4) ?: error("Expected NON-NULL 'kotlin.collections.List<com.telletix.locari.`data`.model.common.PostTag>', but it was NULL.")
            val _tmpCallback_url: String?
            if (_cursor.isNull(_columnIndexOfPostCallbackUrl)) {
              _tmpCallback_url = null
            } else {
              _tmpCallback_url = _cursor.getString(_columnIndexOfPostCallbackUrl)
            }
            val _tmpWriter: Writer?
            if (_cursor.isNull(_columnIndexOfPostWriterId) && _cursor.isNull(_columnIndexOfPostWriterSlug) && _cursor.isNull(_columnIndexOfPostWriterName) && _cursor.isNull(_columnIndexOfPostWriterDesc) && _cursor.isNull(_columnIndexOfPostWriterIsOfficial) && _cursor.isNull(_columnIndexOfPostWriterFavoritedPostsCount) && _cursor.isNull(_columnIndexOfPostWriterFavoritedUsersCount) && _cursor.isNull(_columnIndexOfPostWriterProfilePicture) && _cursor.isNull(_columnIndexOfPostWriterCoverPicture)) {
              _tmpWriter = null
            } else {
              val _tmpId_2: Long?
              if (_cursor.isNull(_columnIndexOfPostWriterId)) {
                _tmpId_2 = null
              } else {
                _tmpId_2 = _cursor.getLong(_columnIndexOfPostWriterId)
              }
              val _tmpSlug: String?
              if (_cursor.isNull(_columnIndexOfPostWriterSlug)) {
                _tmpSlug = null
              } else {
                _tmpSlug = _cursor.getString(_columnIndexOfPostWriterSlug)
              }
              val _tmpName: String
              _tmpName = _cursor.getString(_columnIndexOfPostWriterName)
              val _tmpDesc: String?
              if (_cursor.isNull(_columnIndexOfPostWriterDesc)) {
                _tmpDesc = null
              } else {
                _tmpDesc = _cursor.getString(_columnIndexOfPostWriterDesc)
              }
              val _tmpIs_official: Boolean
              val _tmp_5: Int
              _tmp_5 = _cursor.getInt(_columnIndexOfPostWriterIsOfficial)
              _tmpIs_official = _tmp_5 != 0
              val _tmpFavorited_posts_count: Long?
              if (_cursor.isNull(_columnIndexOfPostWriterFavoritedPostsCount)) {
                _tmpFavorited_posts_count = null
              } else {
                _tmpFavorited_posts_count = _cursor.getLong(_columnIndexOfPostWriterFavoritedPostsCount)
              }
              val _tmpFavorited_users_count: Long?
              if (_cursor.isNull(_columnIndexOfPostWriterFavoritedUsersCount)) {
                _tmpFavorited_users_count = null
              } else {
                _tmpFavorited_users_count = _cursor.getLong(_columnIndexOfPostWriterFavoritedUsersCount)
              }
              val _tmpProfile_picture: Picture?
              val _tmp_6: String?
              if (_cursor.isNull(_columnIndexOfPostWriterProfilePicture)) {
                _tmp_6 = null
              } else {
                _tmp_6 = _cursor.getString(_columnIndexOfPostWriterProfilePicture)
              }
              _tmpProfile_picture = __converters.decodePicture(_tmp_6)
              val _tmpCover_picture: Picture?
              val _tmp_7: String?
              if (_cursor.isNull(_columnIndexOfPostWriterCoverPicture)) {
                _tmp_7 = null
              } else {
                _tmp_7 = _cursor.getString(_columnIndexOfPostWriterCoverPicture)
              }
              _tmpCover_picture = __converters.decodePicture(_tmp_7)
              _tmpWriter = Writer(_tmpId_2,_tmpSlug,_tmpName,_tmpDesc,_tmpIs_official,_tmpFavorited_posts_count,_tmpFavorited_users_count,_tmpProfile_picture,_tmpCover_picture)
            }
            val _tmpCover: Cover?
            if (_cursor.isNull(_columnIndexOfPostCoverPosition) && _cursor.isNull(_columnIndexOfPostCoverMedia) && _cursor.isNull(_columnIndexOfPostCoverSources) && _cursor.isNull(_columnIndexOfPostCoverVerticalPictureWidth) && _cursor.isNull(_columnIndexOfPostCoverVerticalPictureHeight) && _cursor.isNull(_columnIndexOfPostCoverVerticalPictureFallback) && _cursor.isNull(_columnIndexOfPostCoverVerticalPictureWebp)) {
              _tmpCover = null
            } else {
              val _tmpPosition: CoverPosition?
              val _tmp_8: String?
              if (_cursor.isNull(_columnIndexOfPostCoverPosition)) {
                _tmp_8 = null
              } else {
                _tmp_8 = _cursor.getString(_columnIndexOfPostCoverPosition)
              }
              _tmpPosition = __positionConverter.fromSerialName(_tmp_8)
              val _tmpMedia: List<Media>?
              val _tmp_9: String?
              if (_cursor.isNull(_columnIndexOfPostCoverMedia)) {
                _tmp_9 = null
              } else {
                _tmp_9 = _cursor.getString(_columnIndexOfPostCoverMedia)
              }
              _tmpMedia = __converters.decodeMediaList(_tmp_9)
              val _tmpSources: List<Source>?
              val _tmp_10: String?
              if (_cursor.isNull(_columnIndexOfPostCoverSources)) {
                _tmp_10 = null
              } else {
                _tmp_10 = _cursor.getString(_columnIndexOfPostCoverSources)
              }
              _tmpSources = __converters.decodeSources(_tmp_10)
              val _tmpVertical_picture: MediaVersion?
              if (_cursor.isNull(_columnIndexOfPostCoverVerticalPictureWidth) && _cursor.isNull(_columnIndexOfPostCoverVerticalPictureHeight) && _cursor.isNull(_columnIndexOfPostCoverVerticalPictureFallback) && _cursor.isNull(_columnIndexOfPostCoverVerticalPictureWebp)) {
                _tmpVertical_picture = null
              } else {
                val _tmpWidth: Int?
                if (_cursor.isNull(_columnIndexOfPostCoverVerticalPictureWidth)) {
                  _tmpWidth = null
                } else {
                  _tmpWidth = _cursor.getInt(_columnIndexOfPostCoverVerticalPictureWidth)
                }
                val _tmpHeight: Int?
                if (_cursor.isNull(_columnIndexOfPostCoverVerticalPictureHeight)) {
                  _tmpHeight = null
                } else {
                  _tmpHeight = _cursor.getInt(_columnIndexOfPostCoverVerticalPictureHeight)
                }
                val _tmpFallback: String?
                if (_cursor.isNull(_columnIndexOfPostCoverVerticalPictureFallback)) {
                  _tmpFallback = null
                } else {
                  _tmpFallback = _cursor.getString(_columnIndexOfPostCoverVerticalPictureFallback)
                }
                val _tmpWebp: String?
                if (_cursor.isNull(_columnIndexOfPostCoverVerticalPictureWebp)) {
                  _tmpWebp = null
                } else {
                  _tmpWebp = _cursor.getString(_columnIndexOfPostCoverVerticalPictureWebp)
                }
                _tmpVertical_picture = MediaVersion(_tmpWidth,_tmpHeight,_tmpFallback,_tmpWebp)
              }
              _tmpCover = Cover(_tmpPosition,_tmpMedia,_tmpSources,_tmpVertical_picture)
            }
            val _tmpCustom_colors: CustomColors?
            if (_cursor.isNull(_columnIndexOfPostCustomColorsForeground) && _cursor.isNull(_columnIndexOfPostCustomColorsBackground)) {
              _tmpCustom_colors = null
            } else {
              val _tmpForeground: List<String>?
              val _tmp_11: String?
              if (_cursor.isNull(_columnIndexOfPostCustomColorsForeground)) {
                _tmp_11 = null
              } else {
                _tmp_11 = _cursor.getString(_columnIndexOfPostCustomColorsForeground)
              }
              _tmpForeground = __stringListConverter.splitStrings(_tmp_11)
              val _tmpBackground: List<String>?
              val _tmp_12: String?
              if (_cursor.isNull(_columnIndexOfPostCustomColorsBackground)) {
                _tmp_12 = null
              } else {
                _tmp_12 = _cursor.getString(_columnIndexOfPostCustomColorsBackground)
              }
              _tmpBackground = __stringListConverter.splitStrings(_tmp_12)
              _tmpCustom_colors = CustomColors(_tmpForeground,_tmpBackground)
            }
            val _tmpPost_category: PostCategory?
            if (_cursor.isNull(_columnIndexOfPostPostCategoryId) && _cursor.isNull(_columnIndexOfPostPostCategoryName) && _cursor.isNull(_columnIndexOfPostPostCategoryPictures)) {
              _tmpPost_category = null
            } else {
              val _tmpId_3: Long
              _tmpId_3 = _cursor.getLong(_columnIndexOfPostPostCategoryId)
              val _tmpName_1: String
              _tmpName_1 = _cursor.getString(_columnIndexOfPostPostCategoryName)
              val _tmpPictures: PictureVersions?
              val _tmp_13: String?
              if (_cursor.isNull(_columnIndexOfPostPostCategoryPictures)) {
                _tmp_13 = null
              } else {
                _tmp_13 = _cursor.getString(_columnIndexOfPostPostCategoryPictures)
              }
              _tmpPictures = __converters.decodePictureVersions(_tmp_13)
              _tmpPost_category = PostCategory(_tmpId_3,_tmpName_1,_tmpPictures)
            }
            val _tmpList: ListData
            val _tmpTitle_1: String?
            if (_cursor.isNull(_columnIndexOfPostListDataTitle)) {
              _tmpTitle_1 = null
            } else {
              _tmpTitle_1 = _cursor.getString(_columnIndexOfPostListDataTitle)
            }
            val _tmpCover_1: Cover
            val _tmp_14: String?
            if (_cursor.isNull(_columnIndexOfPostListDataCover)) {
              _tmp_14 = null
            } else {
              _tmp_14 = _cursor.getString(_columnIndexOfPostListDataCover)
            }
            _tmpCover_1 = __converters.decodeCover(_tmp_14) ?: error("Expected NON-NULL 'com.telletix.locari.`data`.model.Cover', but it was NULL.")
            _tmpList = ListData(_tmpTitle_1,_tmpCover_1)
            val _tmpDelivery: Delivery?
            if (_cursor.isNull(_columnIndexOfPostDeliveryPostCampaignId) && _cursor.isNull(_columnIndexOfPostDeliveryFrame) && _cursor.isNull(_columnIndexOfPostDeliveryFrameName) && _cursor.isNull(_columnIndexOfPostDeliveryRevenuePerClick) && _cursor.isNull(_columnIndexOfPostDeliveryVia) && _cursor.isNull(_columnIndexOfPostDeliveryUnitId)) {
              _tmpDelivery = null
            } else {
              val _tmpPost_campaign_id: String?
              if (_cursor.isNull(_columnIndexOfPostDeliveryPostCampaignId)) {
                _tmpPost_campaign_id = null
              } else {
                _tmpPost_campaign_id = _cursor.getString(_columnIndexOfPostDeliveryPostCampaignId)
              }
              val _tmpFrame: String
              _tmpFrame = _cursor.getString(_columnIndexOfPostDeliveryFrame)
              val _tmpFrame_name: String?
              if (_cursor.isNull(_columnIndexOfPostDeliveryFrameName)) {
                _tmpFrame_name = null
              } else {
                _tmpFrame_name = _cursor.getString(_columnIndexOfPostDeliveryFrameName)
              }
              val _tmpRevenue_per_click: Double?
              if (_cursor.isNull(_columnIndexOfPostDeliveryRevenuePerClick)) {
                _tmpRevenue_per_click = null
              } else {
                _tmpRevenue_per_click = _cursor.getDouble(_columnIndexOfPostDeliveryRevenuePerClick)
              }
              val _tmpVia: List<String>?
              val _tmp_15: String?
              if (_cursor.isNull(_columnIndexOfPostDeliveryVia)) {
                _tmp_15 = null
              } else {
                _tmp_15 = _cursor.getString(_columnIndexOfPostDeliveryVia)
              }
              _tmpVia = __stringListConverter.splitStrings(_tmp_15)
              val _tmpUnit_id: String?
              if (_cursor.isNull(_columnIndexOfPostDeliveryUnitId)) {
                _tmpUnit_id = null
              } else {
                _tmpUnit_id = _cursor.getString(_columnIndexOfPostDeliveryUnitId)
              }
              _tmpDelivery = Delivery(_tmpPost_campaign_id,_tmpFrame,_tmpFrame_name,_tmpRevenue_per_click,_tmpVia,_tmpUnit_id)
            }
            _tmpPost = Post(_tmpId_1,_tmpTitle,_tmpDescription,_tmpAnnotation,_tmpPublished_at,_tmpScript,_tmpIs_video,_tmpIs_ad,_tmpIs_series,_tmpFavorited_count,_tmpUpdated_at,_tmpRedirect_url,_tmpOriginal_url,_tmpEditors_comment,_tmpWriter,_tmpCover,_tmpCustom_colors,_tmpPost_category,_tmpList,_tmpPost_tags,_tmpCallback_url,_tmpDelivery)
            _item_1 = PostWithTime(_tmpId,_tmpPost,_tmpTime)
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

  override suspend fun getAllViewHistory(): List<PostWithTime> {
    val _sql: String = "SELECT * FROM view_history ORDER BY time DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<PostWithTime>> {
      public override fun call(): List<PostWithTime> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfPostId: Int = getColumnIndexOrThrow(_cursor, "postId")
          val _columnIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
          val _columnIndexOfPostId_1: Int = getColumnIndexOrThrow(_cursor, "post@id")
          val _columnIndexOfPostTitle: Int = getColumnIndexOrThrow(_cursor, "post@title")
          val _columnIndexOfPostDescription: Int = getColumnIndexOrThrow(_cursor, "post@description")
          val _columnIndexOfPostAnnotation: Int = getColumnIndexOrThrow(_cursor, "post@annotation")
          val _columnIndexOfPostPublished_at: Int = getColumnIndexOrThrow(_cursor, "post@published_at")
          val _columnIndexOfPostScript: Int = getColumnIndexOrThrow(_cursor, "post@script")
          val _columnIndexOfPostIs_video: Int = getColumnIndexOrThrow(_cursor, "post@is_video")
          val _columnIndexOfPostIs_ad: Int = getColumnIndexOrThrow(_cursor, "post@is_ad")
          val _columnIndexOfPostIs_series: Int = getColumnIndexOrThrow(_cursor, "post@is_series")
          val _columnIndexOfPostFavorited_count: Int = getColumnIndexOrThrow(_cursor, "post@favorited_count")
          val _columnIndexOfPostUpdated_at: Int = getColumnIndexOrThrow(_cursor, "post@updated_at")
          val _columnIndexOfPostRedirect_url: Int = getColumnIndexOrThrow(_cursor, "post@redirect_url")
          val _columnIndexOfPostOriginal_url: Int = getColumnIndexOrThrow(_cursor, "post@original_url")
          val _columnIndexOfPostEditors_comment: Int = getColumnIndexOrThrow(_cursor, "post@editors_comment")
          val _columnIndexOfPostPostTags: Int = getColumnIndexOrThrow(_cursor, "post@post_tags")
          val _columnIndexOfPostCallbackUrl: Int = getColumnIndexOrThrow(_cursor, "post@callback_url")
          val _columnIndexOfPostWriterId: Int = getColumnIndexOrThrow(_cursor, "post@writer@id")
          val _columnIndexOfPostWriterSlug: Int = getColumnIndexOrThrow(_cursor, "post@writer@slug")
          val _columnIndexOfPostWriterName: Int = getColumnIndexOrThrow(_cursor, "post@writer@name")
          val _columnIndexOfPostWriterDesc: Int = getColumnIndexOrThrow(_cursor, "post@writer@desc")
          val _columnIndexOfPostWriterIsOfficial: Int = getColumnIndexOrThrow(_cursor, "post@writer@is_official")
          val _columnIndexOfPostWriterFavoritedPostsCount: Int = getColumnIndexOrThrow(_cursor, "post@writer@favorited_posts_count")
          val _columnIndexOfPostWriterFavoritedUsersCount: Int = getColumnIndexOrThrow(_cursor, "post@writer@favorited_users_count")
          val _columnIndexOfPostWriterProfilePicture: Int = getColumnIndexOrThrow(_cursor, "post@writer@profile_picture")
          val _columnIndexOfPostWriterCoverPicture: Int = getColumnIndexOrThrow(_cursor, "post@writer@cover_picture")
          val _columnIndexOfPostCoverPosition: Int = getColumnIndexOrThrow(_cursor, "post@cover@position")
          val _columnIndexOfPostCoverMedia: Int = getColumnIndexOrThrow(_cursor, "post@cover@media")
          val _columnIndexOfPostCoverSources: Int = getColumnIndexOrThrow(_cursor, "post@cover@sources")
          val _columnIndexOfPostCoverVerticalPictureWidth: Int = getColumnIndexOrThrow(_cursor, "post@cover@vertical_picture@width")
          val _columnIndexOfPostCoverVerticalPictureHeight: Int = getColumnIndexOrThrow(_cursor, "post@cover@vertical_picture@height")
          val _columnIndexOfPostCoverVerticalPictureFallback: Int = getColumnIndexOrThrow(_cursor, "post@cover@vertical_picture@fallback")
          val _columnIndexOfPostCoverVerticalPictureWebp: Int = getColumnIndexOrThrow(_cursor, "post@cover@vertical_picture@webp")
          val _columnIndexOfPostCustomColorsForeground: Int = getColumnIndexOrThrow(_cursor, "post@custom_colors@foreground")
          val _columnIndexOfPostCustomColorsBackground: Int = getColumnIndexOrThrow(_cursor, "post@custom_colors@background")
          val _columnIndexOfPostPostCategoryId: Int = getColumnIndexOrThrow(_cursor, "post@post_category@id")
          val _columnIndexOfPostPostCategoryName: Int = getColumnIndexOrThrow(_cursor, "post@post_category@name")
          val _columnIndexOfPostPostCategoryPictures: Int = getColumnIndexOrThrow(_cursor, "post@post_category@pictures")
          val _columnIndexOfPostListDataTitle: Int = getColumnIndexOrThrow(_cursor, "post@list_data@title")
          val _columnIndexOfPostListDataCover: Int = getColumnIndexOrThrow(_cursor, "post@list_data@cover")
          val _columnIndexOfPostDeliveryPostCampaignId: Int = getColumnIndexOrThrow(_cursor, "post@delivery@post_campaign_id")
          val _columnIndexOfPostDeliveryFrame: Int = getColumnIndexOrThrow(_cursor, "post@delivery@frame")
          val _columnIndexOfPostDeliveryFrameName: Int = getColumnIndexOrThrow(_cursor, "post@delivery@frame_name")
          val _columnIndexOfPostDeliveryRevenuePerClick: Int = getColumnIndexOrThrow(_cursor, "post@delivery@revenue_per_click")
          val _columnIndexOfPostDeliveryVia: Int = getColumnIndexOrThrow(_cursor, "post@delivery@via")
          val _columnIndexOfPostDeliveryUnitId: Int = getColumnIndexOrThrow(_cursor, "post@delivery@unit_id")
          val _result: MutableList<PostWithTime> = ArrayList<PostWithTime>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: PostWithTime
            val _tmpId: Long
            _tmpId = _cursor.getLong(_columnIndexOfPostId)
            val _tmpTime: LocalDateTime
            val _tmp: String?
            if (_cursor.isNull(_columnIndexOfTime)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_columnIndexOfTime)
            }
            _tmpTime = __dateTimeConverter.parseDateTime(_tmp) ?: error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
            val _tmpPost: Post
            val _tmpId_1: Long
            _tmpId_1 = _cursor.getLong(_columnIndexOfPostId_1)
            val _tmpTitle: String?
            if (_cursor.isNull(_columnIndexOfPostTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_columnIndexOfPostTitle)
            }
            val _tmpDescription: String?
            if (_cursor.isNull(_columnIndexOfPostDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_columnIndexOfPostDescription)
            }
            val _tmpAnnotation: String?
            if (_cursor.isNull(_columnIndexOfPostAnnotation)) {
              _tmpAnnotation = null
            } else {
              _tmpAnnotation = _cursor.getString(_columnIndexOfPostAnnotation)
            }
            val _tmpPublished_at: String?
            if (_cursor.isNull(_columnIndexOfPostPublished_at)) {
              _tmpPublished_at = null
            } else {
              _tmpPublished_at = _cursor.getString(_columnIndexOfPostPublished_at)
            }
            val _tmpScript: String?
            if (_cursor.isNull(_columnIndexOfPostScript)) {
              _tmpScript = null
            } else {
              _tmpScript = _cursor.getString(_columnIndexOfPostScript)
            }
            val _tmpIs_video: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_columnIndexOfPostIs_video)
            _tmpIs_video = _tmp_1 != 0
            val _tmpIs_ad: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_columnIndexOfPostIs_ad)
            _tmpIs_ad = _tmp_2 != 0
            val _tmpIs_series: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_columnIndexOfPostIs_series)
            _tmpIs_series = _tmp_3 != 0
            val _tmpFavorited_count: Long?
            if (_cursor.isNull(_columnIndexOfPostFavorited_count)) {
              _tmpFavorited_count = null
            } else {
              _tmpFavorited_count = _cursor.getLong(_columnIndexOfPostFavorited_count)
            }
            val _tmpUpdated_at: String?
            if (_cursor.isNull(_columnIndexOfPostUpdated_at)) {
              _tmpUpdated_at = null
            } else {
              _tmpUpdated_at = _cursor.getString(_columnIndexOfPostUpdated_at)
            }
            val _tmpRedirect_url: String?
            if (_cursor.isNull(_columnIndexOfPostRedirect_url)) {
              _tmpRedirect_url = null
            } else {
              _tmpRedirect_url = _cursor.getString(_columnIndexOfPostRedirect_url)
            }
            val _tmpOriginal_url: String?
            if (_cursor.isNull(_columnIndexOfPostOriginal_url)) {
              _tmpOriginal_url = null
            } else {
              _tmpOriginal_url = _cursor.getString(_columnIndexOfPostOriginal_url)
            }
            val _tmpEditors_comment: String?
            if (_cursor.isNull(_columnIndexOfPostEditors_comment)) {
              _tmpEditors_comment = null
            } else {
              _tmpEditors_comment = _cursor.getString(_columnIndexOfPostEditors_comment)
            }
            val _tmpPost_tags: List<PostTag>
            val _tmp_4: String?
            if (_cursor.isNull(_columnIndexOfPostPostTags)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_columnIndexOfPostPostTags)
            }
            _tmpPost_tags = __converters.decodePostTags(_tmp_4) ?: error("Expected NON-NULL 'kotlin.collections.List<com.telletix.locari.`data`.model.common.PostTag>', but it was NULL.")
            val _tmpCallback_url: String?
            if (_cursor.isNull(_columnIndexOfPostCallbackUrl)) {
              _tmpCallback_url = null
            } else {
              _tmpCallback_url = _cursor.getString(_columnIndexOfPostCallbackUrl)
            }
            val _tmpWriter: Writer?
            if (_cursor.isNull(_columnIndexOfPostWriterId) && _cursor.isNull(_columnIndexOfPostWriterSlug) && _cursor.isNull(_columnIndexOfPostWriterName) && _cursor.isNull(_columnIndexOfPostWriterDesc) && _cursor.isNull(_columnIndexOfPostWriterIsOfficial) && _cursor.isNull(_columnIndexOfPostWriterFavoritedPostsCount) && _cursor.isNull(_columnIndexOfPostWriterFavoritedUsersCount) && _cursor.isNull(_columnIndexOfPostWriterProfilePicture) && _cursor.isNull(_columnIndexOfPostWriterCoverPicture)) {
              _tmpWriter = null
            } else {
              val _tmpId_2: Long?
              if (_cursor.isNull(_columnIndexOfPostWriterId)) {
                _tmpId_2 = null
              } else {
                _tmpId_2 = _cursor.getLong(_columnIndexOfPostWriterId)
              }
              val _tmpSlug: String?
              if (_cursor.isNull(_columnIndexOfPostWriterSlug)) {
                _tmpSlug = null
              } else {
                _tmpSlug = _cursor.getString(_columnIndexOfPostWriterSlug)
              }
              val _tmpName: String
              _tmpName = _cursor.getString(_columnIndexOfPostWriterName)
              val _tmpDesc: String?
              if (_cursor.isNull(_columnIndexOfPostWriterDesc)) {
                _tmpDesc = null
              } else {
                _tmpDesc = _cursor.getString(_columnIndexOfPostWriterDesc)
              }
              val _tmpIs_official: Boolean
              val _tmp_5: Int
              _tmp_5 = _cursor.getInt(_columnIndexOfPostWriterIsOfficial)
              _tmpIs_official = _tmp_5 != 0
              val _tmpFavorited_posts_count: Long?
              if (_cursor.isNull(_columnIndexOfPostWriterFavoritedPostsCount)) {
                _tmpFavorited_posts_count = null
              } else {
                _tmpFavorited_posts_count = _cursor.getLong(_columnIndexOfPostWriterFavoritedPostsCount)
              }
              val _tmpFavorited_users_count: Long?
              if (_cursor.isNull(_columnIndexOfPostWriterFavoritedUsersCount)) {
                _tmpFavorited_users_count = null
              } else {
                _tmpFavorited_users_count = _cursor.getLong(_columnIndexOfPostWriterFavoritedUsersCount)
              }
              val _tmpProfile_picture: Picture?
              val _tmp_6: String?
              if (_cursor.isNull(_columnIndexOfPostWriterProfilePicture)) {
                _tmp_6 = null
              } else {
                _tmp_6 = _cursor.getString(_columnIndexOfPostWriterProfilePicture)
              }
              _tmpProfile_picture = __converters.decodePicture(_tmp_6)
              val _tmpCover_picture: Picture?
              val _tmp_7: String?
              if (_cursor.isNull(_columnIndexOfPostWriterCoverPicture)) {
                _tmp_7 = null
              } else {
                _tmp_7 = _cursor.getString(_columnIndexOfPostWriterCoverPicture)
              }
              _tmpCover_picture = __converters.decodePicture(_tmp_7)
              _tmpWriter = Writer(_tmpId_2,_tmpSlug,_tmpName,_tmpDesc,_tmpIs_official,_tmpFavorited_posts_count,_tmpFavorited_users_count,_tmpProfile_picture,_tmpCover_picture)
            }
            val _tmpCover: Cover?
            if (_cursor.isNull(_columnIndexOfPostCoverPosition) && _cursor.isNull(_columnIndexOfPostCoverMedia) && _cursor.isNull(_columnIndexOfPostCoverSources) && _cursor.isNull(_columnIndexOfPostCoverVerticalPictureWidth) && _cursor.isNull(_columnIndexOfPostCoverVerticalPictureHeight) && _cursor.isNull(_columnIndexOfPostCoverVerticalPictureFallback) && _cursor.isNull(_columnIndexOfPostCoverVerticalPictureWebp)) {
              _tmpCover = null
            } else {
              val _tmpPosition: CoverPosition?
              val _tmp_8: String?
              if (_cursor.isNull(_columnIndexOfPostCoverPosition)) {
                _tmp_8 = null
              } else {
                _tmp_8 = _cursor.getString(_columnIndexOfPostCoverPosition)
              }
              _tmpPosition = __positionConverter.fromSerialName(_tmp_8)
              val _tmpMedia: List<Media>?
              val _tmp_9: String?
              if (_cursor.isNull(_columnIndexOfPostCoverMedia)) {
                _tmp_9 = null
              } else {
                _tmp_9 = _cursor.getString(_columnIndexOfPostCoverMedia)
              }
              _tmpMedia = __converters.decodeMediaList(_tmp_9)
              val _tmpSources: List<Source>?
              val _tmp_10: String?
              if (_cursor.isNull(_columnIndexOfPostCoverSources)) {
                _tmp_10 = null
              } else {
                _tmp_10 = _cursor.getString(_columnIndexOfPostCoverSources)
              }
              _tmpSources = __converters.decodeSources(_tmp_10)
              val _tmpVertical_picture: MediaVersion?
              if (_cursor.isNull(_columnIndexOfPostCoverVerticalPictureWidth) && _cursor.isNull(_columnIndexOfPostCoverVerticalPictureHeight) && _cursor.isNull(_columnIndexOfPostCoverVerticalPictureFallback) && _cursor.isNull(_columnIndexOfPostCoverVerticalPictureWebp)) {
                _tmpVertical_picture = null
              } else {
                val _tmpWidth: Int?
                if (_cursor.isNull(_columnIndexOfPostCoverVerticalPictureWidth)) {
                  _tmpWidth = null
                } else {
                  _tmpWidth = _cursor.getInt(_columnIndexOfPostCoverVerticalPictureWidth)
                }
                val _tmpHeight: Int?
                if (_cursor.isNull(_columnIndexOfPostCoverVerticalPictureHeight)) {
                  _tmpHeight = null
                } else {
                  _tmpHeight = _cursor.getInt(_columnIndexOfPostCoverVerticalPictureHeight)
                }
                val _tmpFallback: String?
                if (_cursor.isNull(_columnIndexOfPostCoverVerticalPictureFallback)) {
                  _tmpFallback = null
                } else {
                  _tmpFallback = _cursor.getString(_columnIndexOfPostCoverVerticalPictureFallback)
                }
                val _tmpWebp: String?
                if (_cursor.isNull(_columnIndexOfPostCoverVerticalPictureWebp)) {
                  _tmpWebp = null
                } else {
                  _tmpWebp = _cursor.getString(_columnIndexOfPostCoverVerticalPictureWebp)
                }
                _tmpVertical_picture = MediaVersion(_tmpWidth,_tmpHeight,_tmpFallback,_tmpWebp)
              }
              _tmpCover = Cover(_tmpPosition,_tmpMedia,_tmpSources,_tmpVertical_picture)
            }
            val _tmpCustom_colors: CustomColors?
            if (_cursor.isNull(_columnIndexOfPostCustomColorsForeground) && _cursor.isNull(_columnIndexOfPostCustomColorsBackground)) {
              _tmpCustom_colors = null
            } else {
              val _tmpForeground: List<String>?
              val _tmp_11: String?
              if (_cursor.isNull(_columnIndexOfPostCustomColorsForeground)) {
                _tmp_11 = null
              } else {
                _tmp_11 = _cursor.getString(_columnIndexOfPostCustomColorsForeground)
              }
              _tmpForeground = __stringListConverter.splitStrings(_tmp_11)
              val _tmpBackground: List<String>?
              val _tmp_12: String?
              if (_cursor.isNull(_columnIndexOfPostCustomColorsBackground)) {
                _tmp_12 = null
              } else {
                _tmp_12 = _cursor.getString(_columnIndexOfPostCustomColorsBackground)
              }
              _tmpBackground = __stringListConverter.splitStrings(_tmp_12)
              _tmpCustom_colors = CustomColors(_tmpForeground,_tmpBackground)
            }
            val _tmpPost_category: PostCategory?
            if (_cursor.isNull(_columnIndexOfPostPostCategoryId) && _cursor.isNull(_columnIndexOfPostPostCategoryName) && _cursor.isNull(_columnIndexOfPostPostCategoryPictures)) {
              _tmpPost_category = null
            } else {
              val _tmpId_3: Long
              _tmpId_3 = _cursor.getLong(_columnIndexOfPostPostCategoryId)
              val _tmpName_1: String
              _tmpName_1 = _cursor.getString(_columnIndexOfPostPostCategoryName)
              val _tmpPictures: PictureVersions?
              val _tmp_13: String?
              if (_cursor.isNull(_columnIndexOfPostPostCategoryPictures)) {
                _tmp_13 = null
              } else {
                _tmp_13 = _cursor.getString(_columnIndexOfPostPostCategoryPictures)
              }
              _tmpPictures = __converters.decodePictureVersions(_tmp_13)
              _tmpPost_category = PostCategory(_tmpId_3,_tmpName_1,_tmpPictures)
            }
            val _tmpList: ListData
            val _tmpTitle_1: String?
            if (_cursor.isNull(_columnIndexOfPostListDataTitle)) {
              _tmpTitle_1 = null
            } else {
              _tmpTitle_1 = _cursor.getString(_columnIndexOfPostListDataTitle)
            }
            val _tmpCover_1: Cover
            val _tmp_14: String?
            if (_cursor.isNull(_columnIndexOfPostListDataCover)) {
              _tmp_14 = null
            } else {
              _tmp_14 = _cursor.getString(_columnIndexOfPostListDataCover)
            }
            _tmpCover_1 = __converters.decodeCover(_tmp_14) ?: error("Expected NON-NULL 'com.telletix.locari.`data`.model.Cover', but it was NULL.")
            _tmpList = ListData(_tmpTitle_1,_tmpCover_1)
            val _tmpDelivery: Delivery?
            if (_cursor.isNull(_columnIndexOfPostDeliveryPostCampaignId) && _cursor.isNull(_columnIndexOfPostDeliveryFrame) && _cursor.isNull(_columnIndexOfPostDeliveryFrameName) && _cursor.isNull(_columnIndexOfPostDeliveryRevenuePerClick) && _cursor.isNull(_columnIndexOfPostDeliveryVia) && _cursor.isNull(_columnIndexOfPostDeliveryUnitId)) {
              _tmpDelivery = null
            } else {
              val _tmpPost_campaign_id: String?
              if (_cursor.isNull(_columnIndexOfPostDeliveryPostCampaignId)) {
                _tmpPost_campaign_id = null
              } else {
                _tmpPost_campaign_id = _cursor.getString(_columnIndexOfPostDeliveryPostCampaignId)
              }
              val _tmpFrame: String
              _tmpFrame = _cursor.getString(_columnIndexOfPostDeliveryFrame)
              val _tmpFrame_name: String?
              if (_cursor.isNull(_columnIndexOfPostDeliveryFrameName)) {
                _tmpFrame_name = null
              } else {
                _tmpFrame_name = _cursor.getString(_columnIndexOfPostDeliveryFrameName)
              }
              val _tmpRevenue_per_click: Double?
              if (_cursor.isNull(_columnIndexOfPostDeliveryRevenuePerClick)) {
                _tmpRevenue_per_click = null
              } else {
                _tmpRevenue_per_click = _cursor.getDouble(_columnIndexOfPostDeliveryRevenuePerClick)
              }
              val _tmpVia: List<String>?
              val _tmp_15: String?
              if (_cursor.isNull(_columnIndexOfPostDeliveryVia)) {
                _tmp_15 = null
              } else {
                _tmp_15 = _cursor.getString(_columnIndexOfPostDeliveryVia)
              }
              _tmpVia = __stringListConverter.splitStrings(_tmp_15)
              val _tmpUnit_id: String?
              if (_cursor.isNull(_columnIndexOfPostDeliveryUnitId)) {
                _tmpUnit_id = null
              } else {
                _tmpUnit_id = _cursor.getString(_columnIndexOfPostDeliveryUnitId)
              }
              _tmpDelivery = Delivery(_tmpPost_campaign_id,_tmpFrame,_tmpFrame_name,_tmpRevenue_per_click,_tmpVia,_tmpUnit_id)
            }
            _tmpPost = Post(_tmpId_1,_tmpTitle,_tmpDescription,_tmpAnnotation,_tmpPublished_at,_tmpScript,_tmpIs_video,_tmpIs_ad,_tmpIs_series,_tmpFavorited_count,_tmpUpdated_at,_tmpRedirect_url,_tmpOriginal_url,_tmpEditors_comment,_tmpWriter,_tmpCover,_tmpCustom_colors,_tmpPost_category,_tmpList,_tmpPost_tags,_tmpCallback_url,_tmpDelivery)
            _item = PostWithTime(_tmpId,_tmpPost,_tmpTime)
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

  // Runs the base implementation inside a single database transaction.
  public override suspend fun saveViewHistoryEntities(posts: Array<Post>): Unit = __db.withTransaction {
    super.saveViewHistoryEntities(posts)
  }

  companion object {
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
