/*
 * Maps a PostProvisionallyEntity onto one row of the post table. Its forty-seven columns flatten
 * the post and its nested writer, cover, vertical picture, custom colors, category, list data and
 * delivery objects into names joined by '@'. Room calls createQuery for the SQL and then calls
 * bind for each entity, which fills the placeholders in the exact order the column list names
 * them. Lists, pictures and covers become JSON text through converters reached via the
 * TopSectionDao_Impl passed in. A null converter result, or a null nested object, becomes SQL NULL
 * in the matching columns.
 */
package app.section.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.PostProvisionallyEntity

class PostInsertAdapter(
    database: RoomDatabase,
    private val dao: TopSectionDao_Impl,
) : EntityInsertionAdapter<PostProvisionallyEntity>(database) {
    /**
     * There are forty-seven columns and forty-seven placeholders, so adding a column means adding
     * a placeholder here and a bind call at the same 1-based position in bind. INSERT OR REPLACE
     * overwrites a conflicting row, and nullif(?, 0) turns an entityId of 0 into NULL for uid.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `post` (`uid`,`moduleId`,`post@id`,`post@title`,`post@description`,`post@annotation`,`post@published_at`,`post@script`,`post@is_video`,`post@is_ad`,`post@is_series`,`post@favorited_count`,`post@updated_at`,`post@redirect_url`,`post@original_url`,`post@editors_comment`,`post@post_tags`,`post@callback_url`,`post@writer@id`,`post@writer@slug`,`post@writer@name`,`post@writer@desc`,`post@writer@is_official`,`post@writer@favorited_posts_count`,`post@writer@favorited_users_count`,`post@writer@profile_picture`,`post@writer@cover_picture`,`post@cover@position`,`post@cover@media`,`post@cover@sources`,`post@cover@vertical_picture@width`,`post@cover@vertical_picture@height`,`post@cover@vertical_picture@fallback`,`post@cover@vertical_picture@webp`,`post@custom_colors@foreground`,`post@custom_colors@background`,`post@post_category@id`,`post@post_category@name`,`post@post_category@pictures`,`post@list_data@title`,`post@list_data@cover`,`post@delivery@post_campaign_id`,`post@delivery@frame`,`post@delivery@frame_name`,`post@delivery@revenue_per_click`,`post@delivery@via`,`post@delivery@unit_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Binds by fixed index: 1 and 2 are the keys, 3 to 18 the post fields, 19 to 27 the writer, 28
     * to 34 the cover (with 31 to 34 its vertical picture), 35 and 36 the colors, 37 to 39 the
     * category, 40 and 41 the list data, and 42 to 47 the delivery.
     */
    override fun bind(stmt: SupportSQLiteStatement, entity: PostProvisionallyEntity) {
        stmt.bindLong(1, entity.entityId)
        stmt.bindString(2, entity.moduleId)
        // view is the nested post object, and its fields, not the entity's, fill every column from
        // 3 on.
        val view = entity.post
        // Each nullable scalar binds SQL NULL when absent, and the same pattern repeats for every
        // optional column below.
        view.id.let { postId ->
            if (postId == null) stmt.bindNull(3) else stmt.bindLong(3, postId)
        }

        view.title.let { postTitle ->
            if (postTitle == null) stmt.bindNull(4) else stmt.bindString(4, postTitle)
        }

        view.description.let { postDescription ->
            if (postDescription == null) stmt.bindNull(5) else stmt.bindString(5, postDescription)
        }

        view.annotation.let { postAnnotation ->
            if (postAnnotation == null) stmt.bindNull(6) else stmt.bindString(6, postAnnotation)
        }

        view.published_at.let { postPublished_at ->
            if (postPublished_at == null) stmt.bindNull(7) else stmt.bindString(7, postPublished_at)
        }

        view.script.let { postScript ->
            if (postScript == null) stmt.bindNull(8) else stmt.bindString(8, postScript)
        }

        // Nullable Booleans keep three states: null stays NULL, true binds 1 and false binds 0, so
        // a missing flag stays distinct from false.
        view.is_video.let { postIs_video ->
            val isVideo: Int? = postIs_video?.let { if (it) 1 else 0 }
            if (isVideo == null) stmt.bindNull(9) else stmt.bindLong(9, isVideo.toLong())
        }

        view.is_ad.let { postIs_ad ->
            val isAd: Int? = postIs_ad?.let { if (it) 1 else 0 }
            if (isAd == null) stmt.bindNull(10) else stmt.bindLong(10, isAd.toLong())
        }

        view.is_series.let { postIs_series ->
            val isSeries: Int? = postIs_series?.let { if (it) 1 else 0 }
            if (isSeries == null) stmt.bindNull(11) else stmt.bindLong(11, isSeries.toLong())
        }

        view.favorited_count.let { postFavorited_count ->
            if (postFavorited_count == null) stmt.bindNull(12) else stmt.bindLong(12, postFavorited_count)
        }

        view.updated_at.let { postUpdated_at ->
            if (postUpdated_at == null) stmt.bindNull(13) else stmt.bindString(13, postUpdated_at)
        }

        view.redirect_url.let { postRedirect_url ->
            if (postRedirect_url == null) stmt.bindNull(14) else stmt.bindString(14, postRedirect_url)
        }

        view.original_url.let { postOriginal_url ->
            if (postOriginal_url == null) stmt.bindNull(15) else stmt.bindString(15, postOriginal_url)
        }

        view.editors_comment.let { postEditors_comment ->
            if (postEditors_comment == null) stmt.bindNull(16) else stmt.bindString(16, postEditors_comment)
        }

        // post_tags is serialized to JSON text before binding, and a null converter result becomes
        // NULL in column 17.
        val postTagsJson: String? = dao.mediaConverters.toPostTagListJson(view.post_tags)
        if (postTagsJson == null) stmt.bindNull(17) else stmt.bindString(17, postTagsJson)
        // callback_url at 18 is the last plain post column before the nested groups begin.
        view.callback_url.let { postCallback_url ->
            if (postCallback_url == null) stmt.bindNull(18) else stmt.bindString(18, postCallback_url)
        }

        // A present writer fills columns 19 to 27. name and is_official are bound without a null
        // check, so their types are non-nullable.
        if (view.writer != null) {
            val writer = view.writer
            writer.id.let { postIdWriter ->
                if (postIdWriter == null) stmt.bindNull(19) else stmt.bindLong(19, postIdWriter)
            }

            writer.slug.let { postSlugWriter ->
                if (postSlugWriter == null) stmt.bindNull(20) else stmt.bindString(20, postSlugWriter)
            }

            stmt.bindString(21, writer.name)
            writer.desc.let { postDescWriter ->
                if (postDescWriter == null) stmt.bindNull(22) else stmt.bindString(22, postDescWriter)
            }

            val isOfficial: Int = if (writer.is_official) 1 else 0
            stmt.bindLong(23, isOfficial.toLong())
            writer.favorited_posts_count.let { postFavorited_posts_countWriter ->
                if (postFavorited_posts_countWriter == null) stmt.bindNull(24) else stmt.bindLong(24,
                        postFavorited_posts_countWriter)
            }

            writer.favorited_users_count.let { postFavorited_users_countWriter ->
                if (postFavorited_users_countWriter == null) stmt.bindNull(25) else stmt.bindLong(25,
                        postFavorited_users_countWriter)
            }

            // Both writer pictures pass through toPictureJson, and either one that comes back null
            // binds NULL.
            val profilePictureJson: String? =
                dao.mediaConverters.toPictureJson(writer.profile_picture)
            if (profilePictureJson == null) stmt.bindNull(26) else stmt.bindString(26, profilePictureJson)
            val coverPictureJson: String? = dao.mediaConverters.toPictureJson(writer.cover_picture)
            if (coverPictureJson == null) stmt.bindNull(27) else stmt.bindString(27, coverPictureJson)
        } else {
            // Without a writer all nine writer columns get NULL, so every placeholder is set
            // whichever branch runs and nothing depends on values a reused statement held before.
            stmt.bindNull(19)
            stmt.bindNull(20)
            stmt.bindNull(21)
            stmt.bindNull(22)
            stmt.bindNull(23)
            stmt.bindNull(24)
            stmt.bindNull(25)
            stmt.bindNull(26)
            stmt.bindNull(27)
        }
        if (view.cover != null) {
            val cover = view.cover
            // A cover position is stored as the text dao.coverPositionName gives for it.
            cover.position.let { postCoverPosition ->
                if (postCoverPosition == null) stmt.bindNull(28) else stmt.bindString(28,
                        dao.coverPositionName(postCoverPosition))
            }

            // Cover media and sources are each converted to JSON text, and a null result binds
            // NULL for that column alone.
            val mediaJson: String? = dao.mediaConverters.toMediaListJson(cover.media)
            if (mediaJson == null) stmt.bindNull(29) else stmt.bindString(29, mediaJson)
            val sourcesJson: String? = dao.mediaConverters.toSourceListJson(cover.sources)
            if (sourcesJson == null) stmt.bindNull(30) else stmt.bindString(30, sourcesJson)
            // The vertical picture nests inside the cover, so it is checked only once a cover
            // exists. Its width and height are converted with toLong for bindLong.
            if (cover.vertical_picture != null) {
                val verticalPicture = cover.vertical_picture
                verticalPicture.width.let { postCoverVertical_pictureWidth ->
                    if (postCoverVertical_pictureWidth == null) stmt.bindNull(31) else stmt.bindLong(31,
                            postCoverVertical_pictureWidth.toLong())
                }

                verticalPicture.height.let { postCoverVertical_pictureHeight ->
                    if (postCoverVertical_pictureHeight == null) stmt.bindNull(32) else stmt.bindLong(32,
                            postCoverVertical_pictureHeight.toLong())
                }

                verticalPicture.fallback.let { postCoverVertical_pictureFallback ->
                    if (postCoverVertical_pictureFallback == null) stmt.bindNull(33) else stmt.bindString(33,
                            postCoverVertical_pictureFallback)
                }

                verticalPicture.webp.let { postCoverVertical_pictureWebp ->
                    if (postCoverVertical_pictureWebp == null) stmt.bindNull(34) else stmt.bindString(34,
                            postCoverVertical_pictureWebp)
                }
            } else {
                // When the cover is present but has no vertical picture, only columns 31 to 34
                // become NULL.
                stmt.bindNull(31)
                stmt.bindNull(32)
                stmt.bindNull(33)
                stmt.bindNull(34)
            }
        } else {
            // With no cover, columns 28 to 34 are cleared, including the vertical picture ones,
            // since those exist only inside a cover.
            stmt.bindNull(28)
            stmt.bindNull(29)
            stmt.bindNull(30)
            stmt.bindNull(31)
            stmt.bindNull(32)
            stmt.bindNull(33)
            stmt.bindNull(34)
        }
        // The foreground and background color lists are stored as separate JSON strings in columns
        // 35 and 36.
        if (view.custom_colors != null) {
            val customColors = view.custom_colors
            val foregroundJson: String? =
                dao.stringListConverters.toStringListJson(customColors.foreground)
            if (foregroundJson == null) stmt.bindNull(35) else stmt.bindString(35, foregroundJson)
            val backgroundJson: String? =
                dao.stringListConverters.toStringListJson(customColors.background)
            if (backgroundJson == null) stmt.bindNull(36) else stmt.bindString(36, backgroundJson)
        } else {
            stmt.bindNull(35)
            stmt.bindNull(36)
        }
        // Category id and name are bound without null checks, so a present category always writes
        // both, and only its pictures JSON may be NULL.
        if (view.post_category != null) {
            val postCategory = view.post_category
            stmt.bindLong(37, postCategory.id)
            stmt.bindString(38, postCategory.name)
            val picturesJson: String? =
                dao.mediaConverters.toPictureVersionsJson(postCategory.pictures)
            if (picturesJson == null) stmt.bindNull(39) else stmt.bindString(39, picturesJson)
        } else {
            stmt.bindNull(37)
            stmt.bindNull(38)
            stmt.bindNull(39)
        }
        // List data holds an optional title and a cover serialized by toCoverJson.
        if (view.list != null) {
            val list = view.list
            list.title.let { postListTitle ->
                if (postListTitle == null) stmt.bindNull(40) else stmt.bindString(40, postListTitle)
            }

            val listCoverJson: String? = dao.mediaConverters.toCoverJson(list.cover)
            if (listCoverJson == null) stmt.bindNull(41) else stmt.bindString(41, listCoverJson)
        } else {
            stmt.bindNull(40)
            stmt.bindNull(41)
        }
        // frame is the one delivery field bound without a null check. revenue_per_click is stored
        // as a REAL via bindDouble, and via is stored as a JSON string list.
        if (view.delivery != null) {
            val delivery = view.delivery
            delivery.post_campaign_id.let { postDeliveryPost_campaign_id ->
                if (postDeliveryPost_campaign_id == null) stmt.bindNull(42) else stmt.bindString(42,
                        postDeliveryPost_campaign_id)
            }

            stmt.bindString(43, delivery.frame)
            delivery.frame_name.let { postDeliveryFrame_name ->
                if (postDeliveryFrame_name == null) stmt.bindNull(44) else stmt.bindString(44,
                        postDeliveryFrame_name)
            }

            delivery.revenue_per_click.let { postDeliveryRevenue_per_click ->
                if (postDeliveryRevenue_per_click == null) stmt.bindNull(45) else stmt.bindDouble(45,
                        postDeliveryRevenue_per_click)
            }

            val viaJson: String? = dao.stringListConverters.toStringListJson(delivery.via)
            if (viaJson == null) stmt.bindNull(46) else stmt.bindString(46, viaJson)
            delivery.unit_id.let { postDeliveryUnit_id ->
                if (postDeliveryUnit_id == null) stmt.bindNull(47) else stmt.bindString(47, postDeliveryUnit_id)
            }
        } else {
            // Without delivery the last six columns, 42 to 47, are set to NULL.
            stmt.bindNull(42)
            stmt.bindNull(43)
            stmt.bindNull(44)
            stmt.bindNull(45)
            stmt.bindNull(46)
            stmt.bindNull(47)
        }
    }
}
