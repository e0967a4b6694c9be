/*
 * Implements TopSectionDao on a Room database, storing top sections, post summaries, posts, post
 * collections, post tags and tag-to-summary links in their own tables and rebuilding them as
 * nested data. Each insert and each single-statement delete runs in its own transaction through
 * CoroutinesRoom.execute. The save methods and the prefix delete methods run the interface's
 * default bodies inside one withTransaction, so their several calls commit or roll back together.
 * Reads go top down: getTopSectionEntities collects each row's dataModuleId, then batch-loads
 * summaries, collections and tag links by moduleId IN (...), and those loaders in turn batch-load
 * posts and tags by uid. Every loader takes a map the caller has already filled with keys and
 * writes its results back into that map. Nested objects are flattened across columns named with @
 * segments and rebuilt on read, with JSON, string-list and colour converters for fields stored as
 * text.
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
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.PostCollectionEntity
import app.feed.cache.PostDisplayEntity
import app.feed.cache.PostProvisionallyEntity
import app.feed.cache.PostSummaryData
import app.feed.cache.PostTagEntity
import app.feed.cache.PostTagWithPostData
import app.feed.cache.PostViewEntity
import app.feed.cache.TopSectionData
import app.feed.cache.TopSectionEntity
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
import com.telletix.locari.data.model.common.PostTagWithPosts
import com.telletix.locari.data.model.common.Source
import com.telletix.locari.data.model.common.TopSection
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.response.PostCollection
import com.telletix.locari.data.model.response.PostSummary
import com.telletix.locari.data.model.response.View
import converters.ColorConverter
import converters.JsonConverter
import converters.StringListConverter
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * One set of insert adapters and shared delete statements is built in init against the given
 * database and reused on every call; each shared statement is acquired before use and released
 * after it.
 */
@Suppress("unchecked_cast", "LocalVariableName", "REDUNDANT_PROJECTION")
public class TopSectionDao_Impl(
  __db: RoomDatabase,
) : TopSectionDao {
  private val __db: RoomDatabase

  /**
   * Encodes and decodes the JSON-held columns: post tags, pictures, media lists, sources, picture
   * versions and the list cover. The same instance serves the insert adapters and the row readers,
   * so text written by one side is read back by the other.
   */
  private val __converters: JsonConverter = JsonConverter()

  /**
   * Joins string lists into one column on write and splits them on read, for the custom colour
   * lists and the delivery via list.
   */
  private val __stringListConverter: StringListConverter = StringListConverter()

  /**
   * Turns the four top_section colour values into hex strings on insert, and back with
   * fromHexString on read.
   */
  private val __colorConverter: ColorConverter = ColorConverter()

  /**
   * Each insert adapter owns one INSERT OR REPLACE statement and a bind method; the statement is
   * compiled once and rebound for every entity in a batch.
   */
  private val __insertAdapterOfPostProvisionallyEntity: EntityInsertionAdapter<PostProvisionallyEntity>
  private val __insertAdapterOfPostSummaryEntity: EntityInsertionAdapter<PostViewEntity>
  private val __insertAdapterOfPostCollectionEntity: EntityInsertionAdapter<PostCollectionEntity>
  private val __insertAdapterOfPostTagEntity: EntityInsertionAdapter<PostTagEntity>
  private val __insertAdapterOfPostTagWithPostEntity: EntityInsertionAdapter<PostDisplayEntity>
  private val __insertAdapterOfTopSectionEntity: EntityInsertionAdapter<TopSectionEntity>
  /**
   * Shared single-argument statements; each one is acquired, bound at index 1, run and released by
   * the delete methods and by execute below.
   */
  private val __preparedStmtOfDeletePostTagWithPosts: SharedSQLiteStatement
  private val __preparedStmtOfDeletePostSummariesByModule: SharedSQLiteStatement
  private val __preparedStmtOfDeletePostCollectionsByModule: SharedSQLiteStatement
  private val __preparedStmtOfDeletePostTagWithPostsByTag: SharedSQLiteStatement
  /**
   * Deletes post_summary rows whose moduleId starts with the argument;
   * deletePostSummariesByTopSection is the only method that uses it.
   */
  private val __preparedStmtOfDeletePostSummariesByTopSection: SharedSQLiteStatement
  /**
   * This statement matches top_section.dataModuleId, and deleteTopSectionById binds its moduleId
   * argument to it.
   */
  private val __preparedStmtOfDeleteTopSectionById: SharedSQLiteStatement
  /**
   * This statement matches top_section.moduleId, and deleteTopSectionsByModule binds its
   * dataModuleId argument to it.
   */
  private val __preparedStmtOfDeleteAllTopSectionsRecords: SharedSQLiteStatement
  init {
    this.__db = __db
    // Adapter for the post table: each PostProvisionallyEntity becomes one row, with the nested
    // writer, cover, colours, category, list data and delivery spread over prefixed columns.
    this.__insertAdapterOfPostProvisionallyEntity = object :
        EntityInsertionAdapter<PostProvisionallyEntity>(__db) {
      // nullif turns a uid of 0 into NULL, so a new post row gets the next uid.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `post` (`uid`,`moduleId`,`post@id`,`post@title`,`post@description`,`post@annotation`,`post@published_at`,`post@script`,`post@is_video`,`post@is_ad`,`post@is_series`,`post@favorited_count`,`post@updated_at`,`post@redirect_url`,`post@original_url`,`post@editors_comment`,`post@post_tags`,`post@callback_url`,`post@writer@id`,`post@writer@slug`,`post@writer@name`,`post@writer@desc`,`post@writer@is_official`,`post@writer@favorited_posts_count`,`post@writer@favorited_users_count`,`post@writer@profile_picture`,`post@writer@cover_picture`,`post@cover@position`,`post@cover@media`,`post@cover@sources`,`post@cover@vertical_picture@width`,`post@cover@vertical_picture@height`,`post@cover@vertical_picture@fallback`,`post@cover@vertical_picture@webp`,`post@custom_colors@foreground`,`post@custom_colors@background`,`post@post_category@id`,`post@post_category@name`,`post@post_category@pictures`,`post@list_data@title`,`post@list_data@cover`,`post@delivery@post_campaign_id`,`post@delivery@frame`,`post@delivery@frame_name`,`post@delivery@revenue_per_click`,`post@delivery@via`,`post@delivery@unit_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the 47 placeholders in the order of the column list: uid and moduleId first, then
      // the post's own fields, then each embedded object as a fixed block. When a nullable
      // embedded object is absent, its whole block is written as NULL, and that all-NULL block is
      // exactly what __fetchRelationshippost checks to rebuild the object as null.
      protected override fun bind(statement: SupportSQLiteStatement, entity: PostProvisionallyEntity) {
        // If a non-zero entityId already exists, INSERT OR REPLACE deletes that row and writes
        // this one in its place.
        statement.bindLong(1, entity.entityId)
        statement.bindString(2, entity.moduleId)
        val _tmpPost: PostProvisionally = entity.post
        val _tmpId: Long? = _tmpPost.id
        if (_tmpId == null) statement.bindNull(3) else statement.bindLong(3, _tmpId)
        val _tmpTitle: String? = _tmpPost.title
        if (_tmpTitle == null) statement.bindNull(4) else statement.bindString(4, _tmpTitle)
        val _tmpDescription: String? = _tmpPost.description
        if (_tmpDescription == null) statement.bindNull(5) else statement.bindString(5, _tmpDescription)
        val _tmpAnnotation: String? = _tmpPost.annotation
        if (_tmpAnnotation == null) statement.bindNull(6) else statement.bindString(6, _tmpAnnotation)
        val _tmpPublishedAt: String? = _tmpPost.published_at
        if (_tmpPublishedAt == null) statement.bindNull(7) else statement.bindString(7, _tmpPublishedAt)
        val _tmpScript: String? = _tmpPost.script
        if (_tmpScript == null) statement.bindNull(8) else statement.bindString(8, _tmpScript)
        // Nullable Booleans are stored as 1, 0 or NULL, so the reader can tell false from unknown;
        // is_ad and is_series follow the same rule.
        val _tmpIsVideo: Int? = _tmpPost.is_video?.let { if (it) 1 else 0 }
        if (_tmpIsVideo == null) statement.bindNull(9) else statement.bindLong(9, _tmpIsVideo.toLong())
        val _tmpIsAd: Int? = _tmpPost.is_ad?.let { if (it) 1 else 0 }
        if (_tmpIsAd == null) statement.bindNull(10) else statement.bindLong(10, _tmpIsAd.toLong())
        val _tmpIsSeries: Int? = _tmpPost.is_series?.let { if (it) 1 else 0 }
        if (_tmpIsSeries == null) statement.bindNull(11) else statement.bindLong(11, _tmpIsSeries.toLong())
        val _tmpFavoritedCount: Long? = _tmpPost.favorited_count
        if (_tmpFavoritedCount == null) statement.bindNull(12) else statement.bindLong(12, _tmpFavoritedCount)
        val _tmpUpdatedAt: String? = _tmpPost.updated_at
        if (_tmpUpdatedAt == null) statement.bindNull(13) else statement.bindString(13, _tmpUpdatedAt)
        val _tmpRedirectUrl: String? = _tmpPost.redirect_url
        if (_tmpRedirectUrl == null) statement.bindNull(14) else statement.bindString(14, _tmpRedirectUrl)
        val _tmpOriginalUrl: String? = _tmpPost.original_url
        if (_tmpOriginalUrl == null) statement.bindNull(15) else statement.bindString(15, _tmpOriginalUrl)
        val _tmpEditorsComment: String? = _tmpPost.editors_comment
        if (_tmpEditorsComment == null) statement.bindNull(16) else statement.bindString(16, _tmpEditorsComment)
        // post_tags is turned into text by the JSON converter and bound as NULL whenever the
        // converter returns null.
        val _tmpPostTags: String? = __converters.encodePostTags(_tmpPost.post_tags)
        if (_tmpPostTags == null) statement.bindNull(17) else statement.bindString(17, _tmpPostTags)
        val _tmpCallbackUrl: String? = _tmpPost.callback_url
        if (_tmpCallbackUrl == null) statement.bindNull(18) else statement.bindString(18, _tmpCallbackUrl)
        val _tmpWriter: Writer? = _tmpPost.writer
        if (_tmpWriter != null) {
          val _tmpWriterId: Long? = _tmpWriter.id
          if (_tmpWriterId == null) statement.bindNull(19) else statement.bindLong(19, _tmpWriterId)
          val _tmpSlug: String? = _tmpWriter.slug
          if (_tmpSlug == null) statement.bindNull(20) else statement.bindString(20, _tmpSlug)
          // The writer's name and is_official are bound without null checks, so a present writer
          // always fills parameters 21 and 23.
          statement.bindString(21, _tmpWriter.name)
          val _tmpDesc: String? = _tmpWriter.desc
          if (_tmpDesc == null) statement.bindNull(22) else statement.bindString(22, _tmpDesc)
          statement.bindLong(23, if (_tmpWriter.is_official) 1L else 0L)
          val _tmpFavoritedPostsCount: Long? = _tmpWriter.favorited_posts_count
          if (_tmpFavoritedPostsCount == null) statement.bindNull(24) else statement.bindLong(24, _tmpFavoritedPostsCount)
          val _tmpFavoritedUsersCount: Long? = _tmpWriter.favorited_users_count
          if (_tmpFavoritedUsersCount == null) statement.bindNull(25) else statement.bindLong(25, _tmpFavoritedUsersCount)
          val _tmpProfilePicture: String? = __converters.encodePicture(_tmpWriter.profile_picture)
          if (_tmpProfilePicture == null) statement.bindNull(26) else statement.bindString(26, _tmpProfilePicture)
          val _tmpCoverPicture: String? = __converters.encodePicture(_tmpWriter.cover_picture)
          if (_tmpCoverPicture == null) statement.bindNull(27) else statement.bindString(27, _tmpCoverPicture)
        } else {
          // With no writer, parameters 19 to 27, the whole writer block, are NULL. On read these
          // are cursor columns 18 to 26, counted from 0, and a block that is entirely NULL gives a
          // null writer.
          for (_index in 19..27) statement.bindNull(_index)
        }
        val _tmpCover: Cover? = _tmpPost.cover
        if (_tmpCover != null) {
          val _tmpPosition: CoverPosition? = _tmpCover.position
          // The position enum is stored by its constant name through coverPositionToString; for
          // example CoverPosition.LEFT becomes LEFT.
          if (_tmpPosition == null) statement.bindNull(28) else statement.bindString(28, coverPositionToString(_tmpPosition))
          val _tmpMedia: String? = __converters.encodeMediaList(_tmpCover.media)
          if (_tmpMedia == null) statement.bindNull(29) else statement.bindString(29, _tmpMedia)
          val _tmpSources: String? = __converters.encodeSources(_tmpCover.sources)
          if (_tmpSources == null) statement.bindNull(30) else statement.bindString(30, _tmpSources)
          // The vertical picture is a block nested inside the cover block and takes parameters 31
          // to 34.
          val _tmpVerticalPicture: MediaVersion? = _tmpCover.vertical_picture
          if (_tmpVerticalPicture != null) {
            val _tmpWidth: Int? = _tmpVerticalPicture.width
            if (_tmpWidth == null) statement.bindNull(31) else statement.bindLong(31, _tmpWidth.toLong())
            val _tmpHeight: Int? = _tmpVerticalPicture.height
            if (_tmpHeight == null) statement.bindNull(32) else statement.bindLong(32, _tmpHeight.toLong())
            val _tmpFallback: String? = _tmpVerticalPicture.fallback
            if (_tmpFallback == null) statement.bindNull(33) else statement.bindString(33, _tmpFallback)
            val _tmpWebp: String? = _tmpVerticalPicture.webp
            if (_tmpWebp == null) statement.bindNull(34) else statement.bindString(34, _tmpWebp)
          } else {
            // Cover present but no vertical picture: only parameters 31 to 34 are NULL, and the
            // cover's position, media and sources are kept.
            for (_index in 31..34) statement.bindNull(_index)
          }
        } else {
          // With no cover, parameters 28 to 34 are all NULL, which covers both the cover's own
          // fields and its nested vertical picture.
          for (_index in 28..34) statement.bindNull(_index)
        }
        val _tmpCustomColors: CustomColors? = _tmpPost.custom_colors
        if (_tmpCustomColors != null) {
          // Each colour list is joined into a single string, and the reader splits it back with
          // splitStrings.
          val _tmpForeground: String? = __stringListConverter.joinStrings(_tmpCustomColors.foreground)
          if (_tmpForeground == null) statement.bindNull(35) else statement.bindString(35, _tmpForeground)
          val _tmpBackground: String? = __stringListConverter.joinStrings(_tmpCustomColors.background)
          if (_tmpBackground == null) statement.bindNull(36) else statement.bindString(36, _tmpBackground)
        } else {
          for (_index in 35..36) statement.bindNull(_index)
        }
        val _tmpPostCategory: PostCategory? = _tmpPost.post_category
        if (_tmpPostCategory != null) {
          // The category id and name are non-null fields, so a present category always fills
          // parameters 37 and 38; only the pictures may be NULL.
          statement.bindLong(37, _tmpPostCategory.id)
          statement.bindString(38, _tmpPostCategory.name)
          val _tmpPictures: String? = __converters.encodePictureVersions(_tmpPostCategory.pictures)
          if (_tmpPictures == null) statement.bindNull(39) else statement.bindString(39, _tmpPictures)
        } else {
          for (_index in 37..39) statement.bindNull(_index)
        }
        val _tmpListData: ListData? = _tmpPost.list
        if (_tmpListData != null) {
          val _tmpListTitle: String? = _tmpListData.title
          if (_tmpListTitle == null) statement.bindNull(40) else statement.bindString(40, _tmpListTitle)
          // The list cover is held as JSON in one column, unlike the post cover, which is spread
          // over parameters 28 to 34.
          val _tmpListCover: String? = __converters.encodeCover(_tmpListData.cover)
          if (_tmpListCover == null) statement.bindNull(41) else statement.bindString(41, _tmpListCover)
        } else {
          for (_index in 40..41) statement.bindNull(_index)
        }
        val _tmpDelivery: Delivery? = _tmpPost.delivery
        if (_tmpDelivery != null) {
          val _tmpPostCampaignId: String? = _tmpDelivery.post_campaign_id
          if (_tmpPostCampaignId == null) statement.bindNull(42) else statement.bindString(42, _tmpPostCampaignId)
          // frame is bound without a null check, so a present delivery always fills parameter 43.
          statement.bindString(43, _tmpDelivery.frame)
          val _tmpFrameName: String? = _tmpDelivery.frame_name
          if (_tmpFrameName == null) statement.bindNull(44) else statement.bindString(44, _tmpFrameName)
          val _tmpRevenuePerClick: Double? = _tmpDelivery.revenue_per_click
          // revenue_per_click is the only value in this adapter bound as a double.
          if (_tmpRevenuePerClick == null) statement.bindNull(45) else statement.bindDouble(45, _tmpRevenuePerClick)
          val _tmpVia: String? = __stringListConverter.joinStrings(_tmpDelivery.via)
          if (_tmpVia == null) statement.bindNull(46) else statement.bindString(46, _tmpVia)
          val _tmpUnitId: String? = _tmpDelivery.unit_id
          if (_tmpUnitId == null) statement.bindNull(47) else statement.bindString(47, _tmpUnitId)
        } else {
          // With no delivery, parameters 42 to 47 are NULL, and the reader treats that as a null
          // delivery.
          for (_index in 42..47) statement.bindNull(_index)
        }
      }
    }

    // Writes one post_summary row per PostViewEntity. The row's uid is also the key used later to
    // fetch its post from the post table, so a summary and its post share one uid.
    this.__insertAdapterOfPostSummaryEntity = object :
        EntityInsertionAdapter<PostViewEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `post_summary` (`uid`,`moduleId`,`index`,`view@type`,`view@show_title`) VALUES (nullif(?, 0),?,?,?,?)"

      // rank goes to the column named index and may be NULL; view is required, and show_title is
      // stored as 1 or 0.
      protected override fun bind(statement: SupportSQLiteStatement, entity: PostViewEntity) {
        statement.bindLong(1, entity.entityId)
        statement.bindString(2, entity.moduleId)
        val _tmpIndex: Int? = entity.rank
        if (_tmpIndex == null) statement.bindNull(3) else statement.bindLong(3, _tmpIndex.toLong())
        val _tmpView: View = entity.view
        statement.bindString(4, _tmpView.type)
        statement.bindLong(5, if (_tmpView.show_title) 1L else 0L)
      }
    }

    // Writes a PostCollection flattened into post_collection; id, title, desc and is_series are
    // bound without null checks.
    this.__insertAdapterOfPostCollectionEntity = object :
        EntityInsertionAdapter<PostCollectionEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `post_collection` (`uid`,`moduleId`,`collection@id`,`collection@title`,`collection@desc`,`collection@is_series`,`collection@updated_at`,`collection@media`,`collection@custom_colors@foreground`,`collection@custom_colors@background`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PostCollectionEntity) {
        statement.bindLong(1, entity.entityId)
        statement.bindString(2, entity.moduleId)
        val _tmpCollection: PostCollection = entity.postCollection
        statement.bindLong(3, _tmpCollection.id)
        statement.bindString(4, _tmpCollection.title)
        statement.bindString(5, _tmpCollection.desc)
        statement.bindLong(6, if (_tmpCollection.is_series) 1L else 0L)
        val _tmpUpdatedAt: String? = _tmpCollection.updated_at
        if (_tmpUpdatedAt == null) statement.bindNull(7) else statement.bindString(7, _tmpUpdatedAt)
        val _tmpMedia: String? = __converters.encodeMediaList(_tmpCollection.media)
        if (_tmpMedia == null) statement.bindNull(8) else statement.bindString(8, _tmpMedia)
        val _tmpCustomColors: CustomColors? = _tmpCollection.custom_colors
        if (_tmpCustomColors != null) {
          val _tmpForeground: String? = __stringListConverter.joinStrings(_tmpCustomColors.foreground)
          if (_tmpForeground == null) statement.bindNull(9) else statement.bindString(9, _tmpForeground)
          val _tmpBackground: String? = __stringListConverter.joinStrings(_tmpCustomColors.background)
          if (_tmpBackground == null) statement.bindNull(10) else statement.bindString(10, _tmpBackground)
        } else {
          // With no custom colours both colour columns are NULL, which findEntitiesByModuleId and
          // __fetchRelationshippostCollections read back as a null CustomColors.
          statement.bindNull(9)
          statement.bindNull(10)
        }
      }
    }

    // Writes post_tag rows; the uid in the first placeholder is the key that
    // __fetchRelationshippostTag looks up.
    this.__insertAdapterOfPostTagEntity = object : EntityInsertionAdapter<PostTagEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `post_tag` (`uid`,`moduleId`,`id`,`name`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PostTagEntity) {
        statement.bindLong(1, entity.entityId)
        statement.bindString(2, entity.moduleId)
        statement.bindLong(3, entity.id)
        statement.bindString(4, entity.name)
      }
    }

    // Writes link rows into post_tag_with_post. moduleId groups a link under a top section's data
    // module, and postSummaryModuleId names the post_summary moduleId whose rows belong to the
    // link.
    this.__insertAdapterOfPostTagWithPostEntity = object :
        EntityInsertionAdapter<PostDisplayEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `post_tag_with_post` (`uid`,`moduleId`,`postSummaryModuleId`,`isAd`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PostDisplayEntity) {
        statement.bindLong(1, entity.entityId)
        statement.bindString(2, entity.moduleId)
        statement.bindString(3, entity.postSummaryModuleId)
        // The displayed flag is stored in the column named isAd as 1 or 0, and is read back into
        // the same constructor slot.
        statement.bindLong(4, if (entity.displayed) 1L else 0L)
      }
    }

    // Writes top_section rows; dataModuleId is the key getTopSectionEntities later uses to gather
    // summaries, collections and tag links.
    this.__insertAdapterOfTopSectionEntity = object :
        EntityInsertionAdapter<TopSectionEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `top_section` (`uid`,`moduleId`,`dataModuleId`,`view`,`title`,`subtitle`,`description`,`backgroundColor`,`titleColor`,`subtitleColor`,`descriptionColor`,`isAd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: TopSectionEntity) {
        statement.bindLong(1, entity.entityId)
        statement.bindString(2, entity.moduleId)
        statement.bindString(3, entity.dataModuleId)
        statement.bindString(4, entity.view)
        val _tmpTitle: String? = entity.label
        if (_tmpTitle == null) statement.bindNull(5) else statement.bindString(5, _tmpTitle)
        val _tmpSubtitle: String? = entity.subtitle
        if (_tmpSubtitle == null) statement.bindNull(6) else statement.bindString(6, _tmpSubtitle)
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) statement.bindNull(7) else statement.bindString(7, _tmpDescription)
        // The four colour columns take primaryImage, secondaryImage, tertiaryImage and
        // backgroundImage in that order, each converted to a hex string; getTopSectionEntities
        // reads them back in the same order.
        val _tmpBackgroundColor: String? = __colorConverter.toHexString(entity.primaryImage)
        if (_tmpBackgroundColor == null) statement.bindNull(8) else statement.bindString(8, _tmpBackgroundColor)
        val _tmpTitleColor: String? = __colorConverter.toHexString(entity.secondaryImage)
        if (_tmpTitleColor == null) statement.bindNull(9) else statement.bindString(9, _tmpTitleColor)
        val _tmpSubtitleColor: String? = __colorConverter.toHexString(entity.tertiaryImage)
        if (_tmpSubtitleColor == null) statement.bindNull(10) else statement.bindString(10, _tmpSubtitleColor)
        val _tmpDescriptionColor: String? = __colorConverter.toHexString(entity.backgroundImage)
        if (_tmpDescriptionColor == null) statement.bindNull(11) else statement.bindString(11, _tmpDescriptionColor)
        // visible is stored in the isAd column as 1 or 0.
        statement.bindLong(12, if (entity.visible) 1L else 0L)
      }
    }

    // Removes tag links by the group they belong to, as recorded in the link row's moduleId.
    this.__preparedStmtOfDeletePostTagWithPosts = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM post_tag_with_post WHERE moduleId = ?"
    }

    this.__preparedStmtOfDeletePostSummariesByModule = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM post_summary WHERE moduleId = ?"
    }

    this.__preparedStmtOfDeletePostCollectionsByModule = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM post_collection WHERE moduleId = ?"
    }

    // Removes tag links by the summary group they point at, not by the group they belong to.
    this.__preparedStmtOfDeletePostTagWithPostsByTag = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "DELETE FROM post_tag_with_post WHERE postSummaryModuleId = ?"
    }

    // In SQL, || joins the argument and %, so a prefix of home removes rows with moduleId home,
    // home_top and so on. LIKE also treats any % or _ inside the prefix as a wildcard and, in
    // SQLite by default, ignores ASCII case.
    this.__preparedStmtOfDeletePostSummariesByTopSection = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "DELETE FROM post_summary WHERE moduleId LIKE ? || '%'"
    }

    this.__preparedStmtOfDeleteTopSectionById = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM top_section WHERE dataModuleId = ?"
    }

    this.__preparedStmtOfDeleteAllTopSectionsRecords = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM top_section WHERE moduleId = ?"
    }
  }

  /**
   * Loads tag links for every key of _map, where each key is a post_tag_with_post moduleId, and
   * appends them to that key's list. Each link carries its post_tag row and the post summaries of
   * its postSummaryModuleId. Keys with no rows keep an empty list.
   */
  private fun __fetchRelationshippostTagWithPost(_map: ArrayMap<String, ArrayList<PostTagWithPostData>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    // More than 999 keys would pass SQLite's default limit on bound parameters, so the keys are
    // split into batches of at most 999 and this method runs on each batch.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) {
          __fetchRelationshippostTagWithPost(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    // The column list follows the link adapter, so indexes 0 to 3 hold uid, moduleId,
    // postSummaryModuleId and isAd.
    _stringBuilder.append("SELECT `uid`,`moduleId`,`postSummaryModuleId`,`isAd` FROM `post_tag_with_post` WHERE `moduleId` IN (")
    val _inputSize: Int = _keySet.size
    // appendPlaceholders writes one ? per key, separated by commas; three keys give IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    // true is passed on each query here whose cursor is rewound with moveToPosition(-1) and read a
    // second time; the single-pass queries pass false.
    val _cursor: Cursor = query(__db, _stmt, true, null)
    try {
      val _cursorIndexOfModuleId: Int = getColumnIndex(_cursor, "moduleId")
      // Without a moduleId column no row can be matched, so every list stays as the caller left
      // it.
      if (_cursorIndexOfModuleId == -1) {
        return
      }
      val _postTagLongSparseArray: LongSparseArray<PostTagEntity?> = LongSparseArray()
      val _collectionpostSummaries: ArrayMap<String, ArrayList<PostSummaryData>> = ArrayMap()
      // The first pass only gathers keys: the link row's uid for post_tag, and its
      // postSummaryModuleId for post_summary. A module id that appears more than once is added
      // once.
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(0)
        _postTagLongSparseArray.put(_tmpKey, null)
        val _tmpKey_1: String = _cursor.getString(2)
        if (!_collectionpostSummaries.containsKey(_tmpKey_1)) {
          _collectionpostSummaries.put(_tmpKey_1, ArrayList())
        }
      }
      // Rewinds the cursor so the second pass can build objects once both child maps are filled.
      _cursor.moveToPosition(-1)
      // Both child loaders run before any object is built, so each link picks up finished
      // children.
      __fetchRelationshippostTag(_postTagLongSparseArray)
      __fetchRelationshippostSummaries(_collectionpostSummaries)
      while (_cursor.moveToNext()) {
        val _tmpKey_2: String = _cursor.getString(_cursorIndexOfModuleId)
        val _tmpRelation: ArrayList<PostTagWithPostData>? = _map.get(_tmpKey_2)
        if (_tmpRelation != null) {
          val _tmpId: Long
          _tmpId = _cursor.getLong(0)
          val _tmpModuleId: String
          _tmpModuleId = _cursor.getString(1)
          val _tmpPostSummaryModuleId: String
          _tmpPostSummaryModuleId = _cursor.getString(2)
          val _tmpIsAd: Boolean
          _tmpIsAd = _cursor.getInt(3) != 0
          val _tmpPostTagWithPost: PostDisplayEntity =
              PostDisplayEntity(_tmpId,_tmpModuleId,_tmpPostSummaryModuleId,_tmpIsAd)
          // The tag is looked up by the link row's own uid, so a link row and its post_tag row
          // share one uid. If the tag row is missing, error throws IllegalStateException and the
          // whole read is aborted.
          val _tmpPostTagEntity: PostTagEntity? = _postTagLongSparseArray.get(_cursor.getLong(0))
          if (_tmpPostTagEntity == null) {
            error("Relationship item 'postTagEntity' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'uid' and entityColumn named 'uid'.")
          }
          // getValue cannot miss here, since the first pass put every postSummaryModuleId into the
          // map; the list it returns may still be empty.
          val _tmpPostSummaries: ArrayList<PostSummaryData> =
              _collectionpostSummaries.getValue(_cursor.getString(2))
          _tmpRelation.add(PostTagWithPostData(_tmpPostTagWithPost,_tmpPostTagEntity,_tmpPostSummaries))
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Maps stored text back to CoverPosition. The text must match a constant name exactly, so lower
   * case or any other value throws IllegalArgumentException and fails the read of that row.
   */
  private fun parseCoverPosition(value: String): CoverPosition = when (value) {
    "TOP" -> CoverPosition.TOP

    "LEFT" -> CoverPosition.LEFT

    "RIGHT" -> CoverPosition.RIGHT

    "BOTTOM" -> CoverPosition.BOTTOM

    "CENTER" -> CoverPosition.CENTER

    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
  }

  /**
   * Fills each uid key of _map with the post row of that uid, rebuilding every embedded object
   * from its column block. Keys without a row keep their null value, which the summary loaders
   * then turn into an error.
   */
  private fun __fetchRelationshippost(_map: LongSparseArray<PostProvisionallyEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Uses batches of at most 999 uids, for the same parameter limit as the module-id loaders.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) {
          __fetchRelationshippost(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    // Selects the 47 columns in the insert's order, so cursor column n holds parameter n+1; for
    // example post@writer@name is parameter 21 and cursor column 20.
    _stringBuilder.append("SELECT `uid`,`moduleId`,`post@id`,`post@title`,`post@description`,`post@annotation`,`post@published_at`,`post@script`,`post@is_video`,`post@is_ad`,`post@is_series`,`post@favorited_count`,`post@updated_at`,`post@redirect_url`,`post@original_url`,`post@editors_comment`,`post@post_tags`,`post@callback_url`,`post@writer@id`,`post@writer@slug`,`post@writer@name`,`post@writer@desc`,`post@writer@is_official`,`post@writer@favorited_posts_count`,`post@writer@favorited_users_count`,`post@writer@profile_picture`,`post@writer@cover_picture`,`post@cover@position`,`post@cover@media`,`post@cover@sources`,`post@cover@vertical_picture@width`,`post@cover@vertical_picture@height`,`post@cover@vertical_picture@fallback`,`post@cover@vertical_picture@webp`,`post@custom_colors@foreground`,`post@custom_colors@background`,`post@post_category@id`,`post@post_category@name`,`post@post_category@pictures`,`post@list_data@title`,`post@list_data@cover`,`post@delivery@post_campaign_id`,`post@delivery@frame`,`post@delivery@frame_name`,`post@delivery@revenue_per_click`,`post@delivery@via`,`post@delivery@unit_id` FROM `post` WHERE `uid` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // LongSparseArray has no key set, so keys are read by position with keyAt.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _cursorIndexOfUid: Int = getColumnIndex(_cursor, "uid")
      if (_cursorIndexOfUid == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _key: Long = _cursor.getLong(_cursorIndexOfUid)
        // For each row that matches a requested uid, put replaces the null placeholder with the
        // loaded entity.
        if (_map.containsKey(_key)) {
          val _tmpId: Long
          _tmpId = _cursor.getLong(0)
          val _tmpModuleId: String
          _tmpModuleId = _cursor.getString(1)
          val _tmpId_1: Long?
          if (_cursor.isNull(2)) {
            _tmpId_1 = null
          } else {
            _tmpId_1 = _cursor.getLong(2)
          }
          val _tmpTitle: String?
          if (_cursor.isNull(3)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _cursor.getString(3)
          }
          val _tmpDescription: String?
          if (_cursor.isNull(4)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _cursor.getString(4)
          }
          val _tmpAnnotation: String?
          if (_cursor.isNull(5)) {
            _tmpAnnotation = null
          } else {
            _tmpAnnotation = _cursor.getString(5)
          }
          val _tmpPublishedAt: String?
          if (_cursor.isNull(6)) {
            _tmpPublishedAt = null
          } else {
            _tmpPublishedAt = _cursor.getString(6)
          }
          val _tmpScript: String?
          if (_cursor.isNull(7)) {
            _tmpScript = null
          } else {
            _tmpScript = _cursor.getString(7)
          }
          val _tmpIsVideo: Boolean?
          val _tmp: Int?
          if (_cursor.isNull(8)) {
            _tmp = null
          } else {
            _tmp = _cursor.getInt(8)
          }
          _tmpIsVideo = _tmp?.let { it != 0 }
          val _tmpIsAd: Boolean?
          val _tmp_1: Int?
          if (_cursor.isNull(9)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _cursor.getInt(9)
          }
          _tmpIsAd = _tmp_1?.let { it != 0 }
          val _tmpIsSeries: Boolean?
          val _tmp_2: Int?
          if (_cursor.isNull(10)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _cursor.getInt(10)
          }
          _tmpIsSeries = _tmp_2?.let { it != 0 }
          val _tmpFavoritedCount: Long?
          if (_cursor.isNull(11)) {
            _tmpFavoritedCount = null
          } else {
            _tmpFavoritedCount = _cursor.getLong(11)
          }
          val _tmpUpdatedAt: String?
          if (_cursor.isNull(12)) {
            _tmpUpdatedAt = null
          } else {
            _tmpUpdatedAt = _cursor.getString(12)
          }
          val _tmpRedirectUrl: String?
          if (_cursor.isNull(13)) {
            _tmpRedirectUrl = null
          } else {
            _tmpRedirectUrl = _cursor.getString(13)
          }
          val _tmpOriginalUrl: String?
          if (_cursor.isNull(14)) {
            _tmpOriginalUrl = null
          } else {
            _tmpOriginalUrl = _cursor.getString(14)
          }
          val _tmpEditorsComment: String?
          if (_cursor.isNull(15)) {
            _tmpEditorsComment = null
          } else {
            _tmpEditorsComment = _cursor.getString(15)
          }
          val _tmpTmpPostTags: String?
          if (_cursor.isNull(16)) {
            _tmpTmpPostTags = null
          } else {
            _tmpTmpPostTags = _cursor.getString(16)
          }
          val _tmpPostTags: List<PostTag>?
          _tmpPostTags = __converters.decodePostTags(_tmpTmpPostTags)
          val _tmpCallbackUrl: String?
          if (_cursor.isNull(17)) {
            _tmpCallbackUrl = null
          } else {
            _tmpCallbackUrl = _cursor.getString(17)
          }
          val _tmpWriter: Writer?
          if (_cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) &&
              _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) &&
              _cursor.isNull(26)) {
            _tmpWriter = null
          } else {
            val _tmpId_2: Long?
            if (_cursor.isNull(18)) {
              _tmpId_2 = null
            } else {
              _tmpId_2 = _cursor.getLong(18)
            }
            val _tmpSlug: String?
            if (_cursor.isNull(19)) {
              _tmpSlug = null
            } else {
              _tmpSlug = _cursor.getString(19)
            }
            val _tmpName: String
            // name is read without a null check, matching the insert side, which always binds it
            // for a present writer.
            _tmpName = _cursor.getString(20)
            val _tmpDesc: String?
            if (_cursor.isNull(21)) {
              _tmpDesc = null
            } else {
              _tmpDesc = _cursor.getString(21)
            }
            val _tmpIsOfficial: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(22)
            _tmpIsOfficial = _tmp_3 != 0
            val _tmpFavoritedPostsCount: Long?
            if (_cursor.isNull(23)) {
              _tmpFavoritedPostsCount = null
            } else {
              _tmpFavoritedPostsCount = _cursor.getLong(23)
            }
            val _tmpFavoritedUsersCount: Long?
            if (_cursor.isNull(24)) {
              _tmpFavoritedUsersCount = null
            } else {
              _tmpFavoritedUsersCount = _cursor.getLong(24)
            }
            val _tmpTmpProfilePicture: String?
            if (_cursor.isNull(25)) {
              _tmpTmpProfilePicture = null
            } else {
              _tmpTmpProfilePicture = _cursor.getString(25)
            }
            val _tmpProfilePicture: Picture?
            _tmpProfilePicture = __converters.decodePicture(_tmpTmpProfilePicture)
            val _tmpTmpCoverPicture: String?
            if (_cursor.isNull(26)) {
              _tmpTmpCoverPicture = null
            } else {
              _tmpTmpCoverPicture = _cursor.getString(26)
            }
            val _tmpCoverPicture: Picture?
            _tmpCoverPicture = __converters.decodePicture(_tmpTmpCoverPicture)
            _tmpWriter =
                Writer(_tmpId_2,_tmpSlug,_tmpName,_tmpDesc,_tmpIsOfficial,_tmpFavoritedPostsCount,_tmpFavoritedUsersCount,_tmpProfilePicture,_tmpCoverPicture)
          }
          val _tmpCover: Cover?
          if (_cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30) &&
              _cursor.isNull(31) && _cursor.isNull(32) && _cursor.isNull(33)) {
            _tmpCover = null
          } else {
            val _tmpPosition: CoverPosition?
            val _tmpTmpPosition: String?
            if (_cursor.isNull(27)) {
              _tmpTmpPosition = null
            } else {
              _tmpTmpPosition = _cursor.getString(27)
            }
            // Position text goes through parseCoverPosition only when present; unknown text throws
            // instead of yielding null.
            _tmpPosition = _tmpTmpPosition?.let { parseCoverPosition(it) }
            val _tmpMedia: List<Media>?
            val _tmpTmpMedia: String?
            if (_cursor.isNull(28)) {
              _tmpTmpMedia = null
            } else {
              _tmpTmpMedia = _cursor.getString(28)
            }
            _tmpMedia = __converters.decodeMediaList(_tmpTmpMedia)
            val _tmpSources: List<Source>?
            val _tmpTmpSources: String?
            if (_cursor.isNull(29)) {
              _tmpTmpSources = null
            } else {
              _tmpTmpSources = _cursor.getString(29)
            }
            _tmpSources = __converters.decodeSources(_tmpTmpSources)
            val _tmpVerticalPicture: MediaVersion?
            if (_cursor.isNull(30) && _cursor.isNull(31) && _cursor.isNull(32) && _cursor.isNull(33)) {
              _tmpVerticalPicture = null
            } else {
              val _tmpWidth: Int?
              if (_cursor.isNull(30)) {
                _tmpWidth = null
              } else {
                _tmpWidth = _cursor.getInt(30)
              }
              val _tmpHeight: Int?
              if (_cursor.isNull(31)) {
                _tmpHeight = null
              } else {
                _tmpHeight = _cursor.getInt(31)
              }
              val _tmpFallback: String?
              if (_cursor.isNull(32)) {
                _tmpFallback = null
              } else {
                _tmpFallback = _cursor.getString(32)
              }
              val _tmpWebp: String?
              if (_cursor.isNull(33)) {
                _tmpWebp = null
              } else {
                _tmpWebp = _cursor.getString(33)
              }
              _tmpVerticalPicture =
                  MediaVersion(_tmpWidth,_tmpHeight,_tmpFallback,_tmpWebp)
            }
            _tmpCover =
                Cover(_tmpPosition,_tmpMedia,_tmpSources,_tmpVerticalPicture)
          }
          val _tmpCustomColors: CustomColors?
          if (_cursor.isNull(34) && _cursor.isNull(35)) {
            _tmpCustomColors = null
          } else {
            val _tmpForeground: List<String>?
            val _tmpTmpForeground: String?
            if (_cursor.isNull(34)) {
              _tmpTmpForeground = null
            } else {
              _tmpTmpForeground = _cursor.getString(34)
            }
            _tmpForeground = __stringListConverter.splitStrings(_tmpTmpForeground)
            val _tmpBackground: List<String>?
            val _tmpTmpBackground: String?
            if (_cursor.isNull(35)) {
              _tmpTmpBackground = null
            } else {
              _tmpTmpBackground = _cursor.getString(35)
            }
            _tmpBackground = __stringListConverter.splitStrings(_tmpTmpBackground)
            _tmpCustomColors = CustomColors(_tmpForeground,_tmpBackground)
          }
          val _tmpPostCategory: PostCategory?
          if (_cursor.isNull(36) && _cursor.isNull(37) && _cursor.isNull(38)) {
            _tmpPostCategory = null
          } else {
            val _tmpId_3: Long
            _tmpId_3 = _cursor.getLong(36)
            val _tmpName_1: String
            _tmpName_1 = _cursor.getString(37)
            val _tmpPictures: PictureVersions?
            val _tmpTmpPictures: String?
            if (_cursor.isNull(38)) {
              _tmpTmpPictures = null
            } else {
              _tmpTmpPictures = _cursor.getString(38)
            }
            _tmpPictures = __converters.decodePictureVersions(_tmpTmpPictures)
            _tmpPostCategory = PostCategory(_tmpId_3,_tmpName_1,_tmpPictures)
          }
          val _tmpListData: ListData?
          if (_cursor.isNull(39) && _cursor.isNull(40)) {
            _tmpListData = null
          } else {
            val _tmpTitle_1: String?
            if (_cursor.isNull(39)) {
              _tmpTitle_1 = null
            } else {
              _tmpTitle_1 = _cursor.getString(39)
            }
            val _tmpCover_1: Cover
            val _tmpTmpCover: String?
            if (_cursor.isNull(40)) {
              _tmpTmpCover = null
            } else {
              _tmpTmpCover = _cursor.getString(40)
            }
            val _tmp_4: Cover?
            _tmp_4 = __converters.decodeCover(_tmpTmpCover)
            if (_tmp_4 == null) {
              error("Expected NON-NULL 'com.telletix.locari.`data`.model.Cover', but it was NULL.")
            } else {
              _tmpCover_1 = _tmp_4
            }
            _tmpListData = ListData(_tmpTitle_1,_tmpCover_1)
          }
          val _tmpDelivery: Delivery?
          if (_cursor.isNull(41) && _cursor.isNull(42) && _cursor.isNull(43) && _cursor.isNull(44) &&
              _cursor.isNull(45) && _cursor.isNull(46)) {
            _tmpDelivery = null
          } else {
            val _tmpPostCampaignId: String?
            if (_cursor.isNull(41)) {
              _tmpPostCampaignId = null
            } else {
              _tmpPostCampaignId = _cursor.getString(41)
            }
            val _tmpFrame: String
            _tmpFrame = _cursor.getString(42)
            val _tmpFrameName: String?
            if (_cursor.isNull(43)) {
              _tmpFrameName = null
            } else {
              _tmpFrameName = _cursor.getString(43)
            }
            val _tmpRevenuePerClick: Double?
            if (_cursor.isNull(44)) {
              _tmpRevenuePerClick = null
            } else {
              _tmpRevenuePerClick = _cursor.getDouble(44)
            }
            val _tmpTmpVia: String?
            if (_cursor.isNull(45)) {
              _tmpTmpVia = null
            } else {
              _tmpTmpVia = _cursor.getString(45)
            }
            val _tmpVia: List<String>?
            _tmpVia = __stringListConverter.splitStrings(_tmpTmpVia)
            val _tmpUnitId: String?
            if (_cursor.isNull(46)) {
              _tmpUnitId = null
            } else {
              _tmpUnitId = _cursor.getString(46)
            }
            _tmpDelivery =
                Delivery(_tmpPostCampaignId,_tmpFrame,_tmpFrameName,_tmpRevenuePerClick,_tmpVia,_tmpUnitId)
          }
          // The argument order here differs from the column order: writer, cover, colours,
          // category and list come before post tags, callback URL and delivery. A new field must
          // therefore be placed by the PostProvisionally constructor's order, not by column
          // position.
          val _tmpRelation: PostProvisionally =
              PostProvisionally(_tmpId_1,_tmpTitle,_tmpDescription,_tmpAnnotation,_tmpPublishedAt,_tmpScript,_tmpIsVideo,_tmpIsAd,_tmpIsSeries,_tmpFavoritedCount,_tmpUpdatedAt,_tmpRedirectUrl,_tmpOriginalUrl,_tmpEditorsComment,_tmpWriter,_tmpCover,_tmpCustomColors,_tmpPostCategory,_tmpListData,_tmpPostTags,_tmpCallbackUrl,_tmpDelivery)
          // The loaded entity replaces the null placeholder under the same key, which is how
          // results reach the caller.
          _map.put(_key, PostProvisionallyEntity(_tmpId,_tmpModuleId,_tmpRelation))
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Appends each post_collection row to the list of its moduleId key; keys with no rows keep empty
   * lists. No child relation is loaded, so the cursor is read only once.
   */
  private fun __fetchRelationshippostCollections(_map: ArrayMap<String, ArrayList<PostCollectionEntity>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    // Uses batches of at most 999 keys, for SQLite's bound-parameter limit.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) {
          __fetchRelationshippostCollections(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT `uid`,`moduleId`,`collection@id`,`collection@title`,`collection@desc`,`collection@is_series`,`collection@updated_at`,`collection@media`,`collection@custom_colors@foreground`,`collection@custom_colors@background` FROM `post_collection` WHERE `moduleId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _cursorIndexOfModuleId: Int = getColumnIndex(_cursor, "moduleId")
      if (_cursorIndexOfModuleId == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: String = _cursor.getString(_cursorIndexOfModuleId)
        // Only rows whose moduleId is a key of _map are added to a list.
        val _tmpPostCollectionsRelation: ArrayList<PostCollectionEntity>? = _map.get(_tmpKey)
        if (_tmpPostCollectionsRelation != null) {
          val _item_1: PostCollectionEntity
          val _tmpId: Long
          _tmpId = _cursor.getLong(0)
          val _tmpModuleId: String
          _tmpModuleId = _cursor.getString(1)
          val _tmpCollection: PostCollection
          val _tmpId_1: Long
          // id, title, desc and is_series are read without null checks, matching the collection
          // insert adapter.
          _tmpId_1 = _cursor.getLong(2)
          val _tmpTitle: String
          _tmpTitle = _cursor.getString(3)
          val _tmpDesc: String
          _tmpDesc = _cursor.getString(4)
          val _tmpIsSeries: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(5)
          _tmpIsSeries = _tmp != 0
          val _tmpUpdatedAt: String?
          if (_cursor.isNull(6)) {
            _tmpUpdatedAt = null
          } else {
            _tmpUpdatedAt = _cursor.getString(6)
          }
          val _tmpTmpMedia: String?
          if (_cursor.isNull(7)) {
            _tmpTmpMedia = null
          } else {
            _tmpTmpMedia = _cursor.getString(7)
          }
          val _tmpMedia: List<Media>?
          _tmpMedia = __converters.decodeMediaList(_tmpTmpMedia)
          val _tmpCustomColors: CustomColors?
          if (_cursor.isNull(8) && _cursor.isNull(9)) {
            _tmpCustomColors = null
          } else {
            val _tmpForeground: List<String>?
            val _tmpTmpForeground: String?
            if (_cursor.isNull(8)) {
              _tmpTmpForeground = null
            } else {
              _tmpTmpForeground = _cursor.getString(8)
            }
            _tmpForeground = __stringListConverter.splitStrings(_tmpTmpForeground)
            val _tmpBackground: List<String>?
            val _tmpTmpBackground: String?
            if (_cursor.isNull(9)) {
              _tmpTmpBackground = null
            } else {
              _tmpTmpBackground = _cursor.getString(9)
            }
            _tmpBackground = __stringListConverter.splitStrings(_tmpTmpBackground)
            _tmpCustomColors = CustomColors(_tmpForeground,_tmpBackground)
          }
          _tmpCollection =
              PostCollection(_tmpId_1,_tmpTitle,_tmpDesc,_tmpIsSeries,_tmpUpdatedAt,_tmpMedia,_tmpCustomColors)
          _item_1 = PostCollectionEntity(_tmpId,_tmpModuleId,_tmpCollection)
          _tmpPostCollectionsRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Appends post summaries, each paired with its post, to the list of its moduleId key. Posts are
   * loaded through __fetchRelationshippost, keyed by the summary uid, and that must finish before
   * any summary is built.
   */
  private fun __fetchRelationshippostSummaries(_map: ArrayMap<String, ArrayList<PostSummaryData>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) {
          __fetchRelationshippostSummaries(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    // Rows are grouped by moduleId, and column 0, the summary uid, also serves as the key of its
    // post.
    _stringBuilder.append("SELECT `uid`,`moduleId`,`index`,`view@type`,`view@show_title` FROM `post_summary` WHERE `moduleId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, true, null)
    try {
      val _cursorIndexOfModuleId: Int = getColumnIndex(_cursor, "moduleId")
      if (_cursorIndexOfModuleId == -1) {
        return
      }
      // Collects every summary uid with a null placeholder, so the post loader knows which uids to
      // fetch.
      val _postLongSparseArray: LongSparseArray<PostProvisionallyEntity?> = LongSparseArray()
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(0)
        _postLongSparseArray.put(_tmpKey, null)
      }
      _cursor.moveToPosition(-1)
      __fetchRelationshippost(_postLongSparseArray)
      while (_cursor.moveToNext()) {
        val _tmpKey_1: String = _cursor.getString(_cursorIndexOfModuleId)
        val _tmpPostSummariesRelation: ArrayList<PostSummaryData>? = _map.get(_tmpKey_1)
        if (_tmpPostSummariesRelation != null) {
          val _item_1: PostSummaryData
          val _tmpId: Long
          _tmpId = _cursor.getLong(0)
          val _tmpModuleId: String
          _tmpModuleId = _cursor.getString(1)
          val _tmpIndex: Int?
          if (_cursor.isNull(2)) {
            _tmpIndex = null
          } else {
            _tmpIndex = _cursor.getInt(2)
          }
          val _tmpView: View
          val _tmpType: String
          _tmpType = _cursor.getString(3)
          val _tmpShowTitle: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(4)
          _tmpShowTitle = _tmp != 0
          _tmpView = View(_tmpType,_tmpShowTitle)
          val _tmpRelation: PostViewEntity =
              PostViewEntity(_tmpId,_tmpModuleId,_tmpIndex,_tmpView)
          val _tmpRelation_1: PostProvisionallyEntity? =
              _postLongSparseArray.get(_cursor.getLong(0))
          // If a summary's uid has no post row, the read is aborted with IllegalStateException
          // rather than the summary being dropped.
          if (_tmpRelation_1 != null) {
            _item_1 = PostSummaryData(_tmpRelation,_tmpRelation_1)
            _tmpPostSummariesRelation.add(_item_1)
          } else {
            error("Relationship item 'postEntity' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'uid' and entityColumn named 'uid'.")
          }
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Fills each uid key of _map with its post_tag row. Keys with no match stay null, which
   * __fetchRelationshippostTagWithPost treats as an error.
   */
  private fun __fetchRelationshippostTag(_map: LongSparseArray<PostTagEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) {
          __fetchRelationshippostTag(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT `uid`,`moduleId`,`id`,`name` FROM `post_tag` WHERE `uid` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _cursorIndexOfUid: Int = getColumnIndex(_cursor, "uid")
      if (_cursorIndexOfUid == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _key: Long = _cursor.getLong(_cursorIndexOfUid)
        if (_map.containsKey(_key)) {
          val _item_1: PostTagEntity =
              PostTagEntity(_cursor.getLong(0),_cursor.getString(1),_cursor.getLong(2),_cursor.getString(3))
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Inverse of parseCoverPosition. The when covers every constant, so it needs no else branch, and
   * adding a constant means updating both functions.
   */
  private fun coverPositionToString(_value: CoverPosition): String = when (_value) {
    CoverPosition.CENTER -> "CENTER"

    CoverPosition.TOP -> "TOP"

    CoverPosition.RIGHT -> "RIGHT"

    CoverPosition.LEFT -> "LEFT"

    CoverPosition.BOTTOM -> "BOTTOM"
  }

  /**
   * Inserts or replaces posts in one transaction and returns each row id in input order. If any
   * insert throws, endTransaction runs without setTransactionSuccessful and the whole batch is
   * rolled back.
   */
  override suspend fun insertEntries(`data`: Array<out PostProvisionallyEntity>): List<Long> =
      CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      __db.beginTransaction()
      try {
        // insertAndReturnIdsList binds and runs the adapter's statement once per element,
        // collecting each new row id.
        val _result: List<Long> = __insertAdapterOfPostProvisionallyEntity.insertAndReturnIdsList(`data`)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Uses the same transaction pattern as insertEntries, for post_summary rows; each summary's uid
   * must match its post's uid for loadPostSummaryEntities to find the post.
   */
  override suspend fun insertPostSummaryRows(postSummaryEntities: Array<out PostViewEntity>):
      List<Long> = CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      __db.beginTransaction()
      try {
        val _result: List<Long> = __insertAdapterOfPostSummaryEntity.insertAndReturnIdsList(postSummaryEntities)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Vararg form for collections; returns one row id per entity, in argument order.
   */
  override suspend fun insertEntities(vararg entities: PostCollectionEntity):
      List<Long> = CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      __db.beginTransaction()
      try {
        val _result: List<Long> = __insertAdapterOfPostCollectionEntity.insertAndReturnIdsList(entities)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Inserts or replaces tags; each tag's uid must equal the uid of the link row that refers to it.
   */
  override suspend fun insertPostTags(postTags: Array<out PostTagEntity>): List<Long> =
      CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      __db.beginTransaction()
      try {
        val _result: List<Long> = __insertAdapterOfPostTagEntity.insertAndReturnIdsList(postTags)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Inserts link rows; on read, a link's uid selects its tag and its postSummaryModuleId selects
   * its summaries.
   */
  override suspend fun insertPostTagWithPosts(vararg entities: PostDisplayEntity): List<Long> =
      CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      __db.beginTransaction()
      try {
        val _result: List<Long> =
            __insertAdapterOfPostTagWithPostEntity.insertAndReturnIdsList(entities)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Runs the interface's default savePostTagWithPost inside one Room transaction, so every write
   * it makes commits together or not at all.
   */
  override suspend fun savePostTagWithPost(s: String, vararg list: PostTagWithPosts): List<Long> {
		return __db.withTransaction {
			// super@TopSectionDao_Impl calls the interface's default body rather than this
			// override, which avoids endless recursion.
			super@TopSectionDao_Impl.savePostTagWithPost(s, *list)
		}
	}

  /**
   * Wraps the default saveTopSection in a single transaction, so the DAO calls it makes commit or
   * roll back as one unit.
   */
  override suspend fun saveTopSection(prefix: String, vararg sections: TopSection): List<Long> {
		return __db.withTransaction {
			super@TopSectionDao_Impl.saveTopSection(prefix, *sections)
		}
	}

  /**
   * Returns each top_section row of moduleId together with its summaries, collections and tag
   * links, all looked up by that row's dataModuleId. Everything runs in one transaction, so the
   * parent and child queries read the same state.
   */
  override suspend fun getTopSectionEntities(moduleId: String): List<TopSectionData> {
    val _sql: String = "SELECT * FROM top_section WHERE moduleId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, moduleId)
    // CoroutinesRoom.execute cancels this signal if the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, object :
        Callable<List<TopSectionData>> {
      public override fun call(): List<TopSectionData> {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            // getColumnIndexOrThrow fails at once if the SELECT * result lacks a column; the
            // relation loaders instead accept -1 and return early.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "uid")
            val _cursorIndexOfModuleId: Int = getColumnIndexOrThrow(_cursor, "moduleId")
            val _cursorIndexOfModuleId_1: Int = getColumnIndexOrThrow(_cursor, "dataModuleId")
            val _cursorIndexOfView: Int = getColumnIndexOrThrow(_cursor, "view")
            val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfSubtitle: Int = getColumnIndexOrThrow(_cursor, "subtitle")
            val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
            val _cursorIndexOfBackgroundColor: Int = getColumnIndexOrThrow(_cursor, "backgroundColor")
            val _cursorIndexOfTitleColor: Int = getColumnIndexOrThrow(_cursor, "titleColor")
            val _cursorIndexOfSubtitleColor: Int = getColumnIndexOrThrow(_cursor, "subtitleColor")
            val _cursorIndexOfDescriptionColor: Int = getColumnIndexOrThrow(_cursor, "descriptionColor")
            val _cursorIndexOfIsAd: Int = getColumnIndexOrThrow(_cursor, "isAd")
            val `_collectionpostSummariesModule`: ArrayMap<String, ArrayList<PostSummaryData>> = ArrayMap()
            val `_collectionpostCollectionsModule`: ArrayMap<String, ArrayList<PostCollectionEntity>> = ArrayMap()
            val `_collectionpostTagsModule`: ArrayMap<String, ArrayList<PostTagWithPostData>> = ArrayMap()
            // First pass: each dataModuleId is added once to all three relation maps with an empty
            // list, so two rows that share a dataModuleId share the same lists.
            while (_cursor.moveToNext()) {
              val _tmpKey: String = _cursor.getString(_cursorIndexOfModuleId_1)
              if (!`_collectionpostSummariesModule`.containsKey(_tmpKey)) {
                `_collectionpostSummariesModule`.put(_tmpKey, ArrayList())
              }
              val _tmpKey_1: String = _cursor.getString(_cursorIndexOfModuleId_1)
              if (!`_collectionpostCollectionsModule`.containsKey(_tmpKey_1)) {
                `_collectionpostCollectionsModule`.put(_tmpKey_1, ArrayList())
              }
              val _tmpKey_2: String = _cursor.getString(_cursorIndexOfModuleId_1)
              if (!`_collectionpostTagsModule`.containsKey(_tmpKey_2)) {
                `_collectionpostTagsModule`.put(_tmpKey_2, ArrayList())
              }
            }
            // Rewinds the cursor and loads all three relations before building results, so each
            // TopSectionData receives filled lists.
            _cursor.moveToPosition(-1)
            __fetchRelationshippostSummaries(`_collectionpostSummariesModule`)
            __fetchRelationshippostCollections(`_collectionpostCollectionsModule`)
            __fetchRelationshippostTagWithPost(`_collectionpostTagsModule`)
            // Capacity comes from getCount, since every row produces exactly one item.
            val _result: MutableList<TopSectionData> = ArrayList<TopSectionData>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: TopSectionData
              val _tmpTopSection: TopSectionEntity
              val _tmpId: Long
              _tmpId = _cursor.getLong(_cursorIndexOfId)
              val _tmpModuleId: String
              _tmpModuleId = _cursor.getString(_cursorIndexOfModuleId)
              val _tmpDataModuleId: String
              _tmpDataModuleId = _cursor.getString(_cursorIndexOfModuleId_1)
              val _tmpView: String
              _tmpView = _cursor.getString(_cursorIndexOfView)
              val _tmpTitle: String?
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
              }
              val _tmpSubtitle: String?
              if (_cursor.isNull(_cursorIndexOfSubtitle)) {
                _tmpSubtitle = null
              } else {
                _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle)
              }
              val _tmpDescription: String?
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
              }
              val _tmpTmpBackgroundColor: String?
              if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                _tmpTmpBackgroundColor = null
              } else {
                _tmpTmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor)
              }
              // fromHexString receives null for a NULL column; the four colours fill the entity in
              // the order they were bound.
              val _tmpBackgroundColor = __colorConverter.fromHexString(_tmpTmpBackgroundColor)
              val _tmpTmpTitleColor: String?
              if (_cursor.isNull(_cursorIndexOfTitleColor)) {
                _tmpTmpTitleColor = null
              } else {
                _tmpTmpTitleColor = _cursor.getString(_cursorIndexOfTitleColor)
              }
              val _tmpTitleColor = __colorConverter.fromHexString(_tmpTmpTitleColor)
              val _tmpTmpSubtitleColor: String?
              if (_cursor.isNull(_cursorIndexOfSubtitleColor)) {
                _tmpTmpSubtitleColor = null
              } else {
                _tmpTmpSubtitleColor = _cursor.getString(_cursorIndexOfSubtitleColor)
              }
              val _tmpSubtitleColor = __colorConverter.fromHexString(_tmpTmpSubtitleColor)
              val _tmpTmpDescriptionColor: String?
              if (_cursor.isNull(_cursorIndexOfDescriptionColor)) {
                _tmpTmpDescriptionColor = null
              } else {
                _tmpTmpDescriptionColor = _cursor.getString(_cursorIndexOfDescriptionColor)
              }
              val _tmpDescriptionColor = __colorConverter.fromHexString(_tmpTmpDescriptionColor)
              val _tmpIsAd: Boolean
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfIsAd)
              _tmpIsAd = _tmp != 0
              _tmpTopSection = TopSectionEntity(_tmpId,_tmpModuleId,_tmpDataModuleId,_tmpView,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpBackgroundColor,_tmpTitleColor,_tmpSubtitleColor,_tmpDescriptionColor,_tmpIsAd)
              val _tmpPostSummariesCollection: ArrayList<PostSummaryData>
              // getValue cannot miss here, since the first pass put every dataModuleId into each
              // map.
              _tmpPostSummariesCollection = `_collectionpostSummariesModule`.getValue(_cursor.getString(_cursorIndexOfModuleId_1))
              val _tmpPostCollectionsCollection: ArrayList<PostCollectionEntity>
              _tmpPostCollectionsCollection = `_collectionpostCollectionsModule`.getValue(_cursor.getString(_cursorIndexOfModuleId_1))
              val _tmpPostTagsCollection: ArrayList<PostTagWithPostData>
              _tmpPostTagsCollection = `_collectionpostTagsModule`.getValue(_cursor.getString(_cursorIndexOfModuleId_1))
              _item = TopSectionData(_tmpTopSection,_tmpPostSummariesCollection,_tmpPostCollectionsCollection,_tmpPostTagsCollection)
              _result.add(_item)
            }
            // Only reads happen here, but the transaction is marked successful so that
            // endTransaction commits rather than rolls back.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
            // Releasing returns the query object to Room's pool, so it must not be used after this
            // point.
            _statement.release()
          }
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Inserts or replaces top_section rows in one transaction and returns their row ids in input
   * order.
   */
  override suspend fun insertTopSectionEntities(posts: Array<out TopSectionEntity>): List<Long> =
      CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      __db.beginTransaction()
      try {
        val _result: List<Long> = __insertAdapterOfTopSectionEntity.insertAndReturnIdsList(posts)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Deletes links whose moduleId equals the argument. The statement is acquired and bound before
   * the transaction begins and released in the outer finally, so it returns to the shared pool
   * even when the delete throws.
   */
  override suspend fun deletePostTagWithPosts(moduleId: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeletePostTagWithPosts.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, moduleId)
      try {
        __db.beginTransaction()
        try {
          // executeUpdateDelete returns the number of removed rows, and that count is discarded
          // here.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeletePostTagWithPosts.release(_stmt)
      }
    }
  })

  /**
   * Runs the default deletePostSummary inside one transaction, so all its steps apply together.
   */
  override suspend fun deletePostSummary(prefix: String): Unit {
		__db.withTransaction {
			super@TopSectionDao_Impl.deletePostSummary(prefix)
		}
	}

  /**
   * Deletes only the post_collection rows of one moduleId.
   */
  override suspend fun deletePostCollectionsByModule(moduleId: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeletePostCollectionsByModule.acquire()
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
        __preparedStmtOfDeletePostCollectionsByModule.release(_stmt)
      }
    }
  })

  /**
   * Wraps the default savePostSummary in one transaction; the ids it returns come from whatever
   * inserts that body runs.
   */
  override suspend fun savePostSummary(prefix: String, vararg list: PostSummary): List<Long> {
		return __db.withTransaction {
			super@TopSectionDao_Impl.savePostSummary(prefix, *list)
		}
	}

  /**
   * Loads the summaries of one moduleId, each with the post matched by its uid. Like
   * getTopSectionEntities, it reads inside one transaction and rewinds the cursor after collecting
   * uids.
   */
  override suspend fun loadPostSummaryEntities(moduleId: String): List<PostSummaryData> {
    val _sql: String = "SELECT * FROM post_summary WHERE moduleId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, moduleId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, object :
        Callable<List<PostSummaryData>> {
      public override fun call(): List<PostSummaryData> {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "uid")
            val _cursorIndexOfModuleId: Int = getColumnIndexOrThrow(_cursor, "moduleId")
            val _cursorIndexOfIndex: Int = getColumnIndexOrThrow(_cursor, "index")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "view@type")
            val _cursorIndexOfShowTitle: Int = getColumnIndexOrThrow(_cursor, "view@show_title")
            val _postLongSparseArray: LongSparseArray<PostProvisionallyEntity?> = LongSparseArray()
            // The first pass collects every summary uid for the post loader.
            while (_cursor.moveToNext()) {
              val _tmpKey: Long = _cursor.getLong(_cursorIndexOfId)
              _postLongSparseArray.put(_tmpKey, null)
            }
            _cursor.moveToPosition(-1)
            __fetchRelationshippost(_postLongSparseArray)
            val _result: MutableList<PostSummaryData> = ArrayList<PostSummaryData>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: PostSummaryData
              val _tmpPostSummary: PostViewEntity
              val _tmpId: Long
              _tmpId = _cursor.getLong(_cursorIndexOfId)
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
              val _tmpShowTitle: Boolean
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfShowTitle)
              _tmpShowTitle = _tmp != 0
              _tmpView = View(_tmpType,_tmpShowTitle)
              _tmpPostSummary = PostViewEntity(_tmpId,_tmpModuleId,_tmpIndex,_tmpView)
              val _tmpPostEntity: PostProvisionallyEntity?
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
              _tmpPostEntity = _postLongSparseArray.get(_tmpKey_1)
              // A summary with no post for its uid makes error throw IllegalStateException, which
              // fails the whole load.
              if (_tmpPostEntity != null) {
                _item = PostSummaryData(_tmpPostSummary,_tmpPostEntity)
                _result.add(_item)
              } else {
                error("Relationship item 'postEntity' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'uid' and entityColumn named 'uid'.")
              }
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
   * Reads one table with no relations, so it runs outside a transaction, passing false, and reads
   * the cursor only once.
   */
  override suspend fun findEntitiesByModuleId(moduleId: String):
      List<PostCollectionEntity> {
    val _sql: String = "SELECT * FROM post_collection WHERE moduleId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, moduleId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<List<PostCollectionEntity>> {
      public override fun call(): List<PostCollectionEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "uid")
          val _cursorIndexOfModuleId: Int = getColumnIndexOrThrow(_cursor, "moduleId")
          val _cursorIndexOfId_1: Int = getColumnIndexOrThrow(_cursor, "collection@id")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "collection@title")
          val _cursorIndexOfDesc: Int = getColumnIndexOrThrow(_cursor, "collection@desc")
          val _cursorIndexOfIsSeries: Int = getColumnIndexOrThrow(_cursor, "collection@is_series")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "collection@updated_at")
          val _cursorIndexOfMedia: Int = getColumnIndexOrThrow(_cursor, "collection@media")
          val _cursorIndexOfForeground: Int = getColumnIndexOrThrow(_cursor, "collection@custom_colors@foreground")
          val _cursorIndexOfBackground: Int = getColumnIndexOrThrow(_cursor, "collection@custom_colors@background")
          val _result: MutableList<PostCollectionEntity> = ArrayList<PostCollectionEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: PostCollectionEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpModuleId: String
            _tmpModuleId = _cursor.getString(_cursorIndexOfModuleId)
            val _tmpCollection: PostCollection
            val _tmpId_1: Long
            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1)
            val _tmpTitle: String
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            val _tmpDesc: String
            _tmpDesc = _cursor.getString(_cursorIndexOfDesc)
            val _tmpIsSeries: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsSeries)
            _tmpIsSeries = _tmp != 0
            val _tmpUpdatedAt: String?
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt)
            }
            val _tmpTmpMedia: String?
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmpTmpMedia = null
            } else {
              _tmpTmpMedia = _cursor.getString(_cursorIndexOfMedia)
            }
            val _tmpMedia: List<Media>?
            _tmpMedia = __converters.decodeMediaList(_tmpTmpMedia)
            // Colours are null only when both columns are NULL, as in the collection relation
            // loader.
            val _tmpCustomColors: CustomColors?
            if (_cursor.isNull(_cursorIndexOfForeground) && _cursor.isNull(_cursorIndexOfBackground))
                {
              _tmpCustomColors = null
            } else {
              val _tmpForeground: List<String>?
              val _tmpTmpForeground: String?
              if (_cursor.isNull(_cursorIndexOfForeground)) {
                _tmpTmpForeground = null
              } else {
                _tmpTmpForeground = _cursor.getString(_cursorIndexOfForeground)
              }
              _tmpForeground = __stringListConverter.splitStrings(_tmpTmpForeground)
              val _tmpBackground: List<String>?
              val _tmpTmpBackground: String?
              if (_cursor.isNull(_cursorIndexOfBackground)) {
                _tmpTmpBackground = null
              } else {
                _tmpTmpBackground = _cursor.getString(_cursorIndexOfBackground)
              }
              _tmpBackground = __stringListConverter.splitStrings(_tmpTmpBackground)
              _tmpCustomColors = CustomColors(_tmpForeground,_tmpBackground)
            }
            _tmpCollection =
                PostCollection(_tmpId_1,_tmpTitle,_tmpDesc,_tmpIsSeries,_tmpUpdatedAt,_tmpMedia,_tmpCustomColors)
            _item = PostCollectionEntity(_tmpId,_tmpModuleId,_tmpCollection)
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

  /**
   * Wraps the default deleteTopSection in one transaction, so all its steps apply together or not
   * at all.
   */
  override suspend fun deleteTopSection(prefix: String): Unit {
		__db.withTransaction {
			super@TopSectionDao_Impl.deleteTopSection(prefix)
		}
	}

  /**
   * Exact-match delete on post_summary.moduleId; prefix matching is done by
   * deletePostSummariesByTopSection.
   */
  override suspend fun deleteSummariesByKey(moduleId: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeletePostSummariesByModule.acquire()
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
        __preparedStmtOfDeletePostSummariesByModule.release(_stmt)
      }
    }
  })

  /**
   * Deletes links by the summary group they point to, not by the group that owns them.
   */
  override suspend fun deletePostTagWithPostsByTag(postSummaryModuleId: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeletePostTagWithPostsByTag.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, postSummaryModuleId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeletePostTagWithPostsByTag.release(_stmt)
      }
    }
  })

  /**
   * Binds moduleId to a statement that matches top_section.dataModuleId.
   */
  override suspend fun deleteTopSectionById(moduleId: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteTopSectionById.acquire()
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
        __preparedStmtOfDeleteTopSectionById.release(_stmt)
      }
    }
  })

  /**
   * Binds dataModuleId to a statement that matches top_section.moduleId.
   */
  override suspend fun deleteTopSectionsByModule(dataModuleId: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllTopSectionsRecords.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, dataModuleId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAllTopSectionsRecords.release(_stmt)
      }
    }
  })

  /**
   * Builds a new statement object on each call and runs it through execute, with moduleId as its
   * only argument.
   */
  override suspend fun removeByModuleId(moduleId: String) = execute(DeletePostByModuleQuery(__db), moduleId)

  override suspend fun deleteByModuleId(moduleId: String) = execute(DeletePostCollectionByModuleQuery(__db), moduleId)

  override suspend fun deletePostTagsByModule(moduleId: String) = execute(DeletePostTagByModuleQuery(__db), moduleId)

  /**
   * Reuses the shared prefix statement, so every post_summary row whose moduleId begins with
   * prefix is removed.
   */
  override suspend fun deletePostSummariesByTopSection(prefix: String) =
      execute(__preparedStmtOfDeletePostSummariesByTopSection, prefix)

  override suspend fun deletePostTagWithPostsByPrefix(prefix: String) =
      execute(DeletePostTagWithPostByModuleQuery(__db), prefix)

  /**
   * Runs a one-argument update through the same helper, since executeUpdateDelete serves UPDATE as
   * well as DELETE.
   */
  override suspend fun updateDataModuleIds(prefix: String) = execute(UpdateTopSectionDataModuleIdQuery(__db), prefix)

  /**
   * Runs the one-argument statement in a transaction of its own.
   */
  private suspend fun execute(statement: SharedSQLiteStatement, argument: String): Unit =
      CoroutinesRoom.execute(__db, true, Callable {
    // The statement is acquired and bound outside the transaction, and the outer finally releases
    // it even when the update throws.
    val _stmt: SupportSQLiteStatement = statement.acquire()
    _stmt.bindString(1, argument)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        // The transaction is marked successful only after executeUpdateDelete returns; an
        // exception skips this step and endTransaction rolls back.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      statement.release(_stmt)
    }
  })

  // All other TopSectionDao methods use the interface's default implementations.

  public companion object {
    // Empty because the three converters are created directly as fields of this class rather than
    // supplied by the database.
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
