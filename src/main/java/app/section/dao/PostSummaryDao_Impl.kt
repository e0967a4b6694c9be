/*
 * Stores and reads cached post summaries with Room, using two tables. The `post` table holds one
 * post per row, flattened into prefixed columns: nested objects become `post@writer@…`,
 * `post@cover@…` and similar columns, and lists, pictures and covers become strings through the
 * two converters. The `post_summary` table holds display rows (type, show_title, rank) that point
 * at a post through the same `uid`. Inserts and prefix deletes each run in their own transaction
 * through CoroutinesRoom.execute. A read starts from the `post_summary` rows for one moduleId,
 * fetches their posts by uid in one IN query and pairs each row with its post. The insert column
 * list, the bind indexes and the fixed cursor indexes share one column order, so a column change
 * must be made in all three places.
 */
package app.section.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.PostProvisionallyEntity
import app.feed.cache.PostSummaryData
import app.feed.cache.PostViewEntity
import com.telletix.locari.data.model.Cover
import com.telletix.locari.data.model.Delivery
import com.telletix.locari.data.model.ListData
import com.telletix.locari.data.model.PostProvisionally
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.MediaVersion
import com.telletix.locari.data.model.common.PostCategory
import com.telletix.locari.data.model.common.Writer
import com.telletix.locari.data.model.response.PostSummary
import com.telletix.locari.data.model.response.View
import converters.JsonConverter
import converters.StringListConverter
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * All statement helpers below are built once, at construction, from the same database, and every
 * DAO method runs against that database.
 */
class PostSummaryDao_Impl(private val database: RoomDatabase) : PostSummaryDao {

    /**
     * Turns nested values (post tags, pictures, media lists, sources, picture versions, covers)
     * into strings for TEXT columns and back again. Each column must be written with an encode
     * function and read with its matching decode function.
     */
    private val converters: JsonConverter = JsonConverter()

    /**
     * Joins string lists (custom colors, delivery via) into one stored string on write and splits
     * them on read. A null from joinStrings is stored as NULL, and splitStrings receives null for
     * a NULL column.
     */
    private val stringListConverter: StringListConverter = StringListConverter()

    /**
     * Writes one PostProvisionallyEntity as one `post` row; because of INSERT OR REPLACE, a row
     * that conflicts on a key is replaced instead of failing the batch. insertEntries is its only
     * user.
     */
    private val postInsertionAdapter = object : EntityInsertionAdapter<PostProvisionallyEntity>(database) {
        // The 47 placeholders match the column list one to one and in order. `nullif(?, 0)` makes
        // an entityId of 0 reach the `uid` column as NULL rather than as 0.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `post` (`uid`,`moduleId`,`post@id`,`post@title`,`post@description`,`post@annotation`,`post@published_at`,`post@script`,`post@is_video`,`post@is_ad`,`post@is_series`,`post@favorited_count`,`post@updated_at`,`post@redirect_url`,`post@original_url`,`post@editors_comment`,`post@post_tags`,`post@callback_url`,`post@writer@id`,`post@writer@slug`,`post@writer@name`,`post@writer@desc`,`post@writer@is_official`,`post@writer@favorited_posts_count`,`post@writer@favorited_users_count`,`post@writer@profile_picture`,`post@writer@cover_picture`,`post@cover@position`,`post@cover@media`,`post@cover@sources`,`post@cover@vertical_picture@width`,`post@cover@vertical_picture@height`,`post@cover@vertical_picture@fallback`,`post@cover@vertical_picture@webp`,`post@custom_colors@foreground`,`post@custom_colors@background`,`post@post_category@id`,`post@post_category@name`,`post@post_category@pictures`,`post@list_data@title`,`post@list_data@cover`,`post@delivery@post_campaign_id`,`post@delivery@frame`,`post@delivery@frame_name`,`post@delivery@revenue_per_click`,`post@delivery@via`,`post@delivery@unit_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Binds all 47 indexes for every row. For a nullable field, `x?.let { bind } ?: { bindNull
        // }()` binds the value when it is present and otherwise calls the lambda that binds NULL.
        // The let branch returns Unit, which is never null, so only a null field takes the NULL
        // branch. A null nested object binds NULL for every column it owns.
        override fun bind(statement: SupportSQLiteStatement, value: PostProvisionallyEntity) {
            // This index feeds `nullif(?, 0)`, so the value 0 is stored as NULL.
            statement.bindLong(1, value.entityId)

            // moduleId is non-null. It is the value the prefix deletes match with LIKE and the
            // value loadPostSummaryEntities matches exactly.
            statement.bindString(2, value.moduleId)

            // Indexes 3 to 47 follow the column list. loadPostEntities reads each column at its
            // bind index minus one; for example, `post@title` is bound at 4 and read at cursor
            // index 3.
            with(value.post) {

                // The trailing `()` calls the elvis lambda right away. Without that call the
                // lambda would only be created, and index 3 would not be bound for a null id.
                id?.let {
                    statement.bindLong(3, it)
                } ?: {
                    statement.bindNull(3)
                }()

                title?.let {
                    statement.bindString(4, it)
                } ?: {
                    statement.bindNull(4)
                }()

                description?.let {
                    statement.bindString(5, it)
                } ?: {
                    statement.bindNull(5)
                }()

                annotation?.let {
                    statement.bindString(6, it)
                } ?: {
                    statement.bindNull(6)
                }()

                published_at?.let {
                    statement.bindString(7, it)
                } ?: {
                    statement.bindNull(7)
                }()

                script?.let {
                    statement.bindString(8, it)
                } ?: {
                    statement.bindNull(8)
                }()

                // Booleans pass through two lets: true becomes 1 and false becomes 0, bound as a
                // long, while null skips both and binds NULL. The column therefore keeps three
                // states, which loadPostEntities reads back as true, false or null.
                is_video?.let { if (it) 1 else 0
                }?.let {
                    statement.bindLong(9, it.toLong())
                } ?: {
                    statement.bindNull(9)
                }()

                is_ad?.let { if (it) 1 else 0
                }?.let {
                    statement.bindLong(10, it.toLong())
                } ?: {
                    statement.bindNull(10)
                }()

                is_series?.let { if (it) 1 else 0
                }?.let {
                    statement.bindLong(11, it.toLong())
                } ?: {
                    statement.bindNull(11)
                }()

                // favorited_count is already a Long, so it is bound without conversion.
                favorited_count?.let {
                    statement.bindLong(12, it)
                } ?: {
                    statement.bindNull(12)
                }()

                updated_at?.let {
                    statement.bindString(13, it)
                } ?: {
                    statement.bindNull(13)
                }()

                redirect_url?.let {
                    statement.bindString(14, it)
                } ?: {
                    statement.bindNull(14)
                }()

                original_url?.let {
                    statement.bindString(15, it)
                } ?: {
                    statement.bindNull(15)
                }()

                editors_comment?.let {
                    statement.bindString(16, it)
                } ?: {
                    statement.bindNull(16)
                }()

                // post_tags is passed to encodePostTags even when it is null. Whatever string
                // comes back is stored, and a null result stores NULL.
                converters.encodePostTags(post_tags)?.let {
                    statement.bindString(17, it)
                } ?: {
                    statement.bindNull(17)
                }()

                callback_url?.let {
                    statement.bindString(18, it)
                } ?: {
                    statement.bindNull(18)
                }()

                // A present writer fills columns 19 to 27. For a null writer, the lambda further
                // down sets all nine to NULL.
                writer?.run {

                    id?.let {
                        statement.bindLong(19, it)
                    } ?: {
                        statement.bindNull(19)
                    }()

                    slug?.let {
                        statement.bindString(20, it)
                    } ?: {
                        statement.bindNull(20)
                    }()

                    // name and is_official are non-null in Writer, so a present writer always
                    // stores a name and a 1 or 0 flag. Because of this, a writer whose optional
                    // fields are all null still reads back as a Writer and not as null.
                    statement.bindString(21, name)

                    desc?.let {
                        statement.bindString(22, it)
                    } ?: {
                        statement.bindNull(22)
                    }()

                    statement.bindLong(23, if (is_official) 1 else 0)

                    favorited_posts_count?.let {
                        statement.bindLong(24, it)
                    } ?: {
                        statement.bindNull(24)
                    }()

                    favorited_users_count?.let {
                        statement.bindLong(25, it)
                    } ?: {
                        statement.bindNull(25)
                    }()

                    // Both writer pictures are stored as strings from encodePicture and read back
                    // with decodePicture.
                    converters.encodePicture(profile_picture)?.let {
                        statement.bindString(26, it)
                    } ?: {
                        statement.bindNull(26)
                    }()

                    converters.encodePicture(cover_picture)?.let {
                        statement.bindString(27, it)
                    } ?: {
                        statement.bindNull(27)
                    }()

                } ?: {
                    // Nine NULLs, from index 19 through 27, form exactly the all-null pattern that
                    // loadPostEntities turns back into a null writer.
                    statement.bindNull(19)
                    statement.bindNull(20)
                    statement.bindNull(21)
                    statement.bindNull(22)
                    statement.bindNull(23)
                    statement.bindNull(24)
                    statement.bindNull(25)
                    statement.bindNull(26)
                    statement.bindNull(27)
                }()

                // The cover owns columns 28 to 34, four of which are the flattened
                // vertical_picture fields. A null cover, or a null vertical_picture, binds NULL
                // for every column it owns.
                cover?.run {

                    // position is stored as its constant's name through positionToString (TOP is
                    // stored as "TOP"), and stringToPosition turns it back on read.
                    position?.let { statement.bindString(28, positionToString(it)) } ?: run { statement.bindNull(28) }

                    converters.encodeMediaList(media)?.let {
                        statement.bindString(29, it)
                    } ?: {
                        statement.bindNull(29)
                    }()

                    converters.encodeSources(sources)?.let {
                        statement.bindString(30, it)
                    } ?: {
                        statement.bindNull(30)
                    }()

                    // A vertical_picture whose width, height, fallback and webp are all null
                    // stores the same four NULLs as a missing one, so it reads back as null.
                    vertical_picture?.run {
                        width?.let {
                            // width and height are Ints widened to long for binding;
                            // loadPostEntities reads them back with getInt.
                            statement.bindLong(31, it.toLong())
                        } ?: {
                            statement.bindNull(31)
                        }()

                        height?.let {
                            statement.bindLong(32, it.toLong())
                        } ?: {
                            statement.bindNull(32)
                        }()

                        fallback?.let {
                            statement.bindString(33, it)
                        } ?: {
                            statement.bindNull(33)
                        }()

                        webp?.let {
                            statement.bindString(34, it)
                        } ?: {
                            statement.bindNull(34)
                        }()
                    } ?: {
                        // A missing vertical_picture clears only its own four columns; position,
                        // media and sources are still bound above.
                        statement.bindNull(31)
                        statement.bindNull(32)
                        statement.bindNull(33)
                        statement.bindNull(34)
                    }()

                } ?: {
                    // For a null cover, all seven cover columns become NULL, including the
                    // vertical_picture ones.
                    statement.bindNull(28)
                    statement.bindNull(29)
                    statement.bindNull(30)
                    statement.bindNull(31)
                    statement.bindNull(32)
                    statement.bindNull(33)
                    statement.bindNull(34)
                }()

                // Each color list is joined into a single string. If both joins return null, the
                // row holds two NULLs and the colors read back as null.
                custom_colors?.run {

                    stringListConverter.joinStrings(foreground)?.let {
                        statement.bindString(35, it)
                    } ?: {
                        statement.bindNull(35)
                    }()

                    stringListConverter.joinStrings(background)?.let {
                        statement.bindString(36, it)
                    } ?: {
                        statement.bindNull(36)
                    }()

                } ?: {
                    statement.bindNull(35)
                    statement.bindNull(36)
                }()

                // id and name are non-null in PostCategory. The read side takes them directly with
                // getLong and getString whenever any of the three category columns is non-null.
                post_category?.run {

                    statement.bindLong(37, id)

                    statement.bindString(38, name)

                    // pictures are stored as a string from encodePictureVersions and decoded with
                    // decodePictureVersions.
                    converters.encodePictureVersions(pictures)?.let {
                        statement.bindString(39, it)
                    } ?: {
                        statement.bindNull(39)
                    }()

                } ?: {
                    statement.bindNull(37)
                    statement.bindNull(38)
                    statement.bindNull(39)
                }()

                // The `list` field is stored in the `post@list_data@…` columns. Its cover is
                // written with encodeCover; on read, if decodeCover returns null, the load throws.
                list?.run {

                    title?.let {
                        statement.bindString(40, it)
                    } ?: {
                        statement.bindNull(40)
                    }()

                    converters.encodeCover(cover)?.let {
                        statement.bindString(41, it)
                    } ?: {
                        statement.bindNull(41)
                    }()

                } ?: {
                    statement.bindNull(40)
                    statement.bindNull(41)
                }()

                // frame is non-null, so a present delivery always stores it. revenue_per_click is
                // the only column in this row that is bound as a double.
                delivery?.run {

                    post_campaign_id?.let {
                        statement.bindString(42, it)
                    } ?: {
                        statement.bindNull(42)
                    }()

                    statement.bindString(43, frame)

                    frame_name?.let {
                        statement.bindString(44, it)
                    } ?: {
                        statement.bindNull(44)
                    }()

                    revenue_per_click?.let {
                        statement.bindDouble(45, it)
                    } ?: {
                        statement.bindNull(45)
                    }()

                    // via is a string list joined like the custom colors and split again on read.
                    stringListConverter.joinStrings(via)?.let {
                        statement.bindString(46, it)
                    } ?: {
                        statement.bindNull(46)
                    }()

                    unit_id?.let {
                        statement.bindString(47, it)
                    } ?: {
                        statement.bindNull(47)
                    }()

                } ?: {
                    // For a null delivery, columns 42 to 47 all become NULL, and a row with all
                    // six NULL reads back as a null delivery.
                    statement.bindNull(42)
                    statement.bindNull(43)
                    statement.bindNull(44)
                    statement.bindNull(45)
                    statement.bindNull(46)
                    statement.bindNull(47)
                }()
            }
        }
    }

    /**
     * Writes one PostViewEntity as a `post_summary` row. Its uid is the link
     * loadPostSummaryEntities follows to the `post` row, so a summary and its post must be written
     * with the same entityId.
     */
    private val postSummaryInsertionAdapter = object : EntityInsertionAdapter<PostViewEntity>(database) {
        // Unlike the `post` insert, uid is bound as given here, so an entityId of 0 is stored as
        // 0.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `post_summary` (`uid`,`moduleId`,`index`,`view@type`,`view@show_title`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, value: PostViewEntity) {
            statement.bindLong(1, value.entityId)

            statement.bindString(2, value.moduleId)

            // rank is stored in the column named `index`; the backticks keep that SQL keyword
            // usable as a name. A null rank stores NULL.
            value.rank?.let { statement.bindLong(3, it.toLong()) } ?: run { statement.bindNull(3) }
            value.view.run {

                // type is non-null. show_title is stored as 1 or 0 and read back with getInt != 0.
                statement.bindString(4, type)

                statement.bindLong(5, if (show_title) 1 else 0)
            }
        }
    }

    /**
     * Deletes every `post` row whose moduleId starts with the bound key, because `? || '%'`
     * appends the wildcard. Key "home" also removes "home_1" and "homepage". A % or _ inside the
     * key acts as a wildcard too, and SQLite's LIKE ignores ASCII case by default. The compiled
     * statement is shared and handed out through acquire and release.
     */
    private val postDeleteQuery = object : SharedSQLiteStatement(database) {
        public override fun createQuery(): String =
            "DELETE FROM post WHERE moduleId like (? || '%')"
    }

    /**
     * Applies the same prefix rule to `post_summary`, for deleteSummariesByKey.
     */
    private val postSummaryDeleteQuery = object : SharedSQLiteStatement(database) {
        public override fun createQuery(): String =
            "DELETE FROM post_summary WHERE moduleId like (? || '%')"
    }

    /**
     * Maps each CoverPosition constant to its name. The when is exhaustive, so a new constant
     * fails compilation until it is added here and to stringToPosition.
     */
    private fun positionToString(_value_: com.telletix.locari.data.model.CoverPosition): kotlin.String = when(_value_) {
        com.telletix.locari.data.model.CoverPosition.CENTER -> "CENTER"
        com.telletix.locari.data.model.CoverPosition.TOP -> "TOP"
        com.telletix.locari.data.model.CoverPosition.RIGHT -> "RIGHT"
        com.telletix.locari.data.model.CoverPosition.LEFT -> "LEFT"
        com.telletix.locari.data.model.CoverPosition.BOTTOM -> "BOTTOM"
    }

    
    /**
     * Reverses positionToString and is case-sensitive. "TOP" gives TOP, but "top" or any other
     * text throws IllegalArgumentException, and that aborts the whole read in loadPostEntities.
     */
    private fun stringToPosition(value: kotlin.String): com.telletix.locari.data.model.CoverPosition = when(value) {
        "TOP" -> com.telletix.locari.data.model.CoverPosition.TOP
        "LEFT" -> com.telletix.locari.data.model.CoverPosition.LEFT
        "RIGHT" -> com.telletix.locari.data.model.CoverPosition.RIGHT
        "BOTTOM" -> com.telletix.locari.data.model.CoverPosition.BOTTOM
        "CENTER" -> com.telletix.locari.data.model.CoverPosition.CENTER
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
    }
    
    // Fills the map with the post rows whose uid is one of its keys; too many keys are fetched in chunks.
    private fun loadPostEntities(map: LongSparseArray<PostProvisionallyEntity?>) {
        // An empty map means there are no summary rows, so no query runs.
        if (map.isEmpty()) {
            return
        }
        // One IN list cannot bind more than MAX_BIND_PARAMETER_CNT values.
        // recursiveFetchLongSparseArray splits the map into smaller maps, calls this method on
        // each one and copies their results back. With the limit at 999, 2,500 keys become three
        // calls of 999, 999 and 502.
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            recursiveFetchLongSparseArray(map, false) {
                loadPostEntities(it)
            }
            return
        }
        // Builds `SELECT … FROM post WHERE uid IN (?,?,…)` with one placeholder per key. The order
        // of the selected columns fixes the cursor indexes set further down.
        val _stringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT `uid`,`moduleId`,`post@id`,`post@title`,`post@description`,`post@annotation`,`post@published_at`,`post@script`,`post@is_video`,`post@is_ad`,`post@is_series`,`post@favorited_count`,`post@updated_at`,`post@redirect_url`,`post@original_url`,`post@editors_comment`,`post@post_tags`,`post@callback_url`,`post@writer@id`,`post@writer@slug`,`post@writer@name`,`post@writer@desc`,`post@writer@is_official`,`post@writer@favorited_posts_count`,`post@writer@favorited_users_count`,`post@writer@profile_picture`,`post@writer@cover_picture`,`post@cover@position`,`post@cover@media`,`post@cover@sources`,`post@cover@vertical_picture@width`,`post@cover@vertical_picture@height`,`post@cover@vertical_picture@fallback`,`post@cover@vertical_picture@webp`,`post@custom_colors@foreground`,`post@custom_colors@background`,`post@post_category@id`,`post@post_category@name`,`post@post_category@pictures`,`post@list_data@title`,`post@list_data@cover`,`post@delivery@post_campaign_id`,`post@delivery@frame`,`post@delivery@frame_name`,`post@delivery@revenue_per_click`,`post@delivery@via`,`post@delivery@unit_id` FROM `post` WHERE `uid` IN (")
        val _inputSize = map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        // There is one argument per key and no others, so the keys bind at 1 to n in the map's key
        // order.
        val _argCount = 0 + _inputSize
        val _stmt = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex = 1
        for (i in 0 until map.size()) {
            val _item = map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        // The query runs without a cancellation signal. The cursor is closed in finally, even when
        // a conversion below throws.
        val _cursor = query(database, _stmt, false, null)
        try {    
            // The uid column is found by name and is the key used to match rows to the map. If it
            // is absent, the method returns and the map stays unfilled.
            val _itemKeyIndex = getColumnIndex(_cursor, "uid")
            if (_itemKeyIndex == -1) {
                return
            }
            // Each index is the column's position in the SELECT list counted from 0, which is its
            // bind index in the insert minus one.
            val _cursorIndexOfUid = 0
            val _cursorIndexOfModuleId = 1
            val _cursorIndexOfPostId = 2
            val _cursorIndexOfPostTitle = 3
            val _cursorIndexOfPostDescription = 4
            val _cursorIndexOfPostAnnotation = 5
            val _cursorIndexOfPostPublishedAt = 6
            val _cursorIndexOfPostScript = 7
            val _cursorIndexOfPostIsVideo = 8
            val _cursorIndexOfPostIsAd = 9
            val _cursorIndexOfPostIsSeries = 10
            val _cursorIndexOfPostFavoritedCount = 11
            val _cursorIndexOfPostUpdatedAt = 12
            val _cursorIndexOfPostRedirectUrl = 13
            val _cursorIndexOfPostOriginalUrl = 14
            val _cursorIndexOfPostEditorsComment = 15
            val _cursorIndexOfPostPostTags = 16
            val _cursorIndexOfPostCallbackUrl = 17
            val _cursorIndexOfPostWriterId = 18
            val _cursorIndexOfPostWriterSlug = 19
            val _cursorIndexOfPostWriterName = 20
            val _cursorIndexOfPostWriterDesc = 21
            val _cursorIndexOfPostWriterIsOfficial = 22
            val _cursorIndexOfPostWriterFavoritedPostsCount = 23
            val _cursorIndexOfPostWriterFavoritedUsersCount = 24
            val _cursorIndexOfPostWriterProfilePicture = 25
            val _cursorIndexOfPostWriterCoverPicture = 26
            val _cursorIndexOfPostCoverPosition = 27
            val _cursorIndexOfPostCoverMedia = 28
            val _cursorIndexOfPostCoverSources = 29
            val _cursorIndexOfPostCoverVerticalPictureWidth = 30
            val _cursorIndexOfPostCoverVerticalPictureHeight = 31
            val _cursorIndexOfPostCoverVerticalPictureFallback = 32
            val _cursorIndexOfPostCoverVerticalPictureWebp = 33
            val _cursorIndexOfPostCustomColorsForeground = 34
            val _cursorIndexOfPostCustomColorsBackground = 35
            val _cursorIndexOfPostPostCategoryId = 36
            val _cursorIndexOfPostPostCategoryName = 37
            val _cursorIndexOfPostPostCategoryPictures = 38
            val _cursorIndexOfPostListDataTitle = 39
            val _cursorIndexOfPostListDataCover = 40
            val _cursorIndexOfPostDeliveryPostCampaignId = 41
            val _cursorIndexOfPostDeliveryFrame = 42
            val _cursorIndexOfPostDeliveryFrameName = 43
            val _cursorIndexOfPostDeliveryRevenuePerClick = 44
            val _cursorIndexOfPostDeliveryVia = 45
            val _cursorIndexOfPostDeliveryUnitId = 46
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getLong(_itemKeyIndex)
                // Only uids that were requested as keys are filled.
                if (map.containsKey(_tmpKey)) {
                    val _item_1: PostProvisionallyEntity
                    // Arguments follow PostProvisionally's constructor order, not the column
                    // order. post_tags and callback_url, for example, come after list data here.
                    _item_1 = PostProvisionallyEntity(
                        _cursor.getLong(_cursorIndexOfUid),
                        _cursor.getString(_cursorIndexOfModuleId),
                        PostProvisionally(
                            if (_cursor.isNull(_cursorIndexOfPostId)) {
                                null
                            } else {
                                _cursor.getLong(_cursorIndexOfPostId)
                            },
                            if (_cursor.isNull(_cursorIndexOfPostTitle)) {
                                null
                            } else {
                                _cursor.getString(_cursorIndexOfPostTitle)
                            },
                            if (_cursor.isNull(_cursorIndexOfPostDescription)) {
                                null
                            } else {
                                _cursor.getString(_cursorIndexOfPostDescription)
                            },
                            if (_cursor.isNull(_cursorIndexOfPostAnnotation)) {
                                null
                            } else {
                                _cursor.getString(_cursorIndexOfPostAnnotation)
                            },
                            if (_cursor.isNull(_cursorIndexOfPostPublishedAt)) {
                                null
                            } else {
                                _cursor.getString(_cursorIndexOfPostPublishedAt)
                            },
                            if (_cursor.isNull(_cursorIndexOfPostScript)) {
                                null
                            } else {
                                _cursor.getString(_cursorIndexOfPostScript)
                            },
                            if (_cursor.isNull(_cursorIndexOfPostIsVideo)) {
                                null
                            } else {
                                // Any non-zero value reads as true, and a NULL reads as null
                                // instead of false.
                                _cursor.getInt(_cursorIndexOfPostIsVideo) != 0
                            },
                            if (_cursor.isNull(_cursorIndexOfPostIsAd)) {
                                null
                            } else {
                                _cursor.getInt(_cursorIndexOfPostIsAd) != 0
                            },
                            if (_cursor.isNull(_cursorIndexOfPostIsSeries)) {
                                null
                            } else {
                                _cursor.getInt(_cursorIndexOfPostIsSeries) != 0
                            },
                            if (_cursor.isNull(_cursorIndexOfPostFavoritedCount)) {
                                null
                            } else {
                                _cursor.getLong(_cursorIndexOfPostFavoritedCount)
                            },
                            if (_cursor.isNull(_cursorIndexOfPostUpdatedAt)) {
                                null
                            } else {
                                _cursor.getString(_cursorIndexOfPostUpdatedAt)
                            },
                            if (_cursor.isNull(_cursorIndexOfPostRedirectUrl)) {
                                null
                            } else {
                                _cursor.getString(_cursorIndexOfPostRedirectUrl)
                            },
                            if (_cursor.isNull(_cursorIndexOfPostOriginalUrl)) {
                                null
                            } else {
                                _cursor.getString(_cursorIndexOfPostOriginalUrl)
                            },
                            if (_cursor.isNull(_cursorIndexOfPostEditorsComment)) {
                                null
                            } else {
                                _cursor.getString(_cursorIndexOfPostEditorsComment)
                            },
                            if (_cursor.isNull(_cursorIndexOfPostWriterId) && _cursor.isNull(_cursorIndexOfPostWriterSlug) && _cursor.isNull(_cursorIndexOfPostWriterName) && _cursor.isNull(_cursorIndexOfPostWriterDesc) && _cursor.isNull(_cursorIndexOfPostWriterIsOfficial) && _cursor.isNull(_cursorIndexOfPostWriterFavoritedPostsCount) && _cursor.isNull(_cursorIndexOfPostWriterFavoritedUsersCount) && _cursor.isNull(_cursorIndexOfPostWriterProfilePicture) && _cursor.isNull(_cursorIndexOfPostWriterCoverPicture)) {
                                // All nine writer columns NULL means the row was written with a
                                // null writer. Any non-null column, such as the always-stored
                                // name, builds a Writer instead.
                                null
                            } else {
                                Writer(
                                    if (_cursor.isNull(_cursorIndexOfPostWriterId)) {
                                    null
                                    } else {
                                    _cursor.getLong(_cursorIndexOfPostWriterId)
                                    },
                                    if (_cursor.isNull(_cursorIndexOfPostWriterSlug)) {
                                    null
                                    } else {
                                    _cursor.getString(_cursorIndexOfPostWriterSlug)
                                    },
                                    _cursor.getString(_cursorIndexOfPostWriterName),
                                    if (_cursor.isNull(_cursorIndexOfPostWriterDesc)) {
                                    null
                                    } else {
                                    _cursor.getString(_cursorIndexOfPostWriterDesc)
                                    },
                                    _cursor.getInt(_cursorIndexOfPostWriterIsOfficial) != 0,
                                    if (_cursor.isNull(_cursorIndexOfPostWriterFavoritedPostsCount)) {
                                    null
                                    } else {
                                    _cursor.getLong(_cursorIndexOfPostWriterFavoritedPostsCount)
                                    },
                                    if (_cursor.isNull(_cursorIndexOfPostWriterFavoritedUsersCount)) {
                                    null
                                    } else {
                                    _cursor.getLong(_cursorIndexOfPostWriterFavoritedUsersCount)
                                    },
                                    converters.decodePicture(if (_cursor.isNull(_cursorIndexOfPostWriterProfilePicture)) {
                                    null
                                    } else {
                                    _cursor.getString(_cursorIndexOfPostWriterProfilePicture)
                                    }),
                                    converters.decodePicture(if (_cursor.isNull(_cursorIndexOfPostWriterCoverPicture)) {
                                    null
                                    } else {
                                    _cursor.getString(_cursorIndexOfPostWriterCoverPicture)
                                    })
                                )
                            },
                            if (_cursor.isNull(_cursorIndexOfPostCoverPosition) && _cursor.isNull(_cursorIndexOfPostCoverMedia) && _cursor.isNull(_cursorIndexOfPostCoverSources) && _cursor.isNull(_cursorIndexOfPostCoverVerticalPictureWidth) && _cursor.isNull(_cursorIndexOfPostCoverVerticalPictureHeight) && _cursor.isNull(_cursorIndexOfPostCoverVerticalPictureFallback) && _cursor.isNull(_cursorIndexOfPostCoverVerticalPictureWebp)) {
                                // The cover is null only when all seven cover columns are NULL.
                                null
                            } else {
                                Cover(
                                    if (_cursor.isNull(_cursorIndexOfPostCoverPosition)) {
                                    null
                                    } else {
                                    // Stored names go back through stringToPosition, which throws
                                    // on anything but the five upper-case names.
                                    stringToPosition(_cursor.getString(_cursorIndexOfPostCoverPosition))
                                    },
                                    converters.decodeMediaList(if (_cursor.isNull(_cursorIndexOfPostCoverMedia)) {
                                    null
                                    } else {
                                    _cursor.getString(_cursorIndexOfPostCoverMedia)
                                    }),
                                    converters.decodeSources(if (_cursor.isNull(_cursorIndexOfPostCoverSources)) {
                                    null
                                    } else {
                                    _cursor.getString(_cursorIndexOfPostCoverSources)
                                    }),
                                    if (_cursor.isNull(_cursorIndexOfPostCoverVerticalPictureWidth) && _cursor.isNull(_cursorIndexOfPostCoverVerticalPictureHeight) && _cursor.isNull(_cursorIndexOfPostCoverVerticalPictureFallback) && _cursor.isNull(_cursorIndexOfPostCoverVerticalPictureWebp)) {
                                    // MediaVersion is rebuilt only if at least one of its four
                                    // columns is non-null. Width and height come back as Int.
                                    null
                                    } else {
                                    MediaVersion(
                                        if (_cursor.isNull(_cursorIndexOfPostCoverVerticalPictureWidth)) {
                                        null
                                        } else {
                                        _cursor.getInt(_cursorIndexOfPostCoverVerticalPictureWidth)
                                        },
                                        if (_cursor.isNull(_cursorIndexOfPostCoverVerticalPictureHeight)) {
                                        null
                                        } else {
                                        _cursor.getInt(_cursorIndexOfPostCoverVerticalPictureHeight)
                                        },
                                        if (_cursor.isNull(_cursorIndexOfPostCoverVerticalPictureFallback)) {
                                        null
                                        } else {
                                        _cursor.getString(_cursorIndexOfPostCoverVerticalPictureFallback)
                                        },
                                        if (_cursor.isNull(_cursorIndexOfPostCoverVerticalPictureWebp)) {
                                        null
                                        } else {
                                        _cursor.getString(_cursorIndexOfPostCoverVerticalPictureWebp)
                                        }
                                    )
                                    }
                                )
                            },
                            if (_cursor.isNull(_cursorIndexOfPostCustomColorsForeground) && _cursor.isNull(_cursorIndexOfPostCustomColorsBackground)) {
                                // Both color columns NULL gives null colors. Otherwise each side
                                // is split separately and may still be null on its own.
                                null
                            } else {
                                CustomColors(
                                    stringListConverter.splitStrings(if (_cursor.isNull(_cursorIndexOfPostCustomColorsForeground)) {
                                    null
                                    } else {
                                    _cursor.getString(_cursorIndexOfPostCustomColorsForeground)
                                    }),
                                    stringListConverter.splitStrings(if (_cursor.isNull(_cursorIndexOfPostCustomColorsBackground)) {
                                    null
                                    } else {
                                    _cursor.getString(_cursorIndexOfPostCustomColorsBackground)
                                    })
                                )
                            },
                            if (_cursor.isNull(_cursorIndexOfPostPostCategoryId) && _cursor.isNull(_cursorIndexOfPostPostCategoryName) && _cursor.isNull(_cursorIndexOfPostPostCategoryPictures)) {
                                // PostCategory is rebuilt when any of its three columns is
                                // non-null, and then id and name are read without null checks.
                                null
                            } else {
                                PostCategory(
                                    _cursor.getLong(_cursorIndexOfPostPostCategoryId),
                                    _cursor.getString(_cursorIndexOfPostPostCategoryName),
                                    converters.decodePictureVersions(if (_cursor.isNull(_cursorIndexOfPostPostCategoryPictures)) {
                                    null
                                    } else {
                                    _cursor.getString(_cursorIndexOfPostPostCategoryPictures)
                                    })
                                )
                            },
                            if (_cursor.isNull(_cursorIndexOfPostListDataTitle) && _cursor.isNull(_cursorIndexOfPostListDataCover)) {
                                null
                            } else {
                                // ListData needs a non-null cover. If decodeCover returns null,
                                // error throws IllegalStateException and the whole load fails.
                                ListData(
                                    if (_cursor.isNull(_cursorIndexOfPostListDataTitle)) {
                                    null
                                    } else {
                                    _cursor.getString(_cursorIndexOfPostListDataTitle)
                                    },
                                    converters.decodeCover(if (_cursor.isNull(_cursorIndexOfPostListDataCover)) {
                                    null
                                    } else {
                                    _cursor.getString(_cursorIndexOfPostListDataCover)
                                    }) ?: error("Expected NON-NULL 'com.telletix.locari.`data`.model.Cover', but it was NULL.")
                                )
                            },
                            converters.decodePostTags(if (_cursor.isNull(_cursorIndexOfPostPostTags)) {
                                // decodePostTags receives null for a NULL column.
                                null
                            } else {
                                _cursor.getString(_cursorIndexOfPostPostTags)
                            }),
                            if (_cursor.isNull(_cursorIndexOfPostCallbackUrl)) {
                                null
                            } else {
                                _cursor.getString(_cursorIndexOfPostCallbackUrl)
                            },
                            if (_cursor.isNull(_cursorIndexOfPostDeliveryPostCampaignId) && _cursor.isNull(_cursorIndexOfPostDeliveryFrame) && _cursor.isNull(_cursorIndexOfPostDeliveryFrameName) && _cursor.isNull(_cursorIndexOfPostDeliveryRevenuePerClick) && _cursor.isNull(_cursorIndexOfPostDeliveryVia) && _cursor.isNull(_cursorIndexOfPostDeliveryUnitId)) {
                                // Delivery is null only when all six delivery columns are NULL.
                                null
                            } else {
                            Delivery(
                                if (_cursor.isNull(_cursorIndexOfPostDeliveryPostCampaignId)) {
                                null
                                } else {
                                _cursor.getString(_cursorIndexOfPostDeliveryPostCampaignId)
                                },
                                _cursor.getString(_cursorIndexOfPostDeliveryFrame),
                                if (_cursor.isNull(_cursorIndexOfPostDeliveryFrameName)) {
                                null
                                } else {
                                _cursor.getString(_cursorIndexOfPostDeliveryFrameName)
                                },
                                if (_cursor.isNull(_cursorIndexOfPostDeliveryRevenuePerClick)) {
                                null
                                } else {
                                _cursor.getDouble(_cursorIndexOfPostDeliveryRevenuePerClick)
                                },
                                stringListConverter.splitStrings(if (_cursor.isNull(_cursorIndexOfPostDeliveryVia)) {
                                null
                                } else {
                                _cursor.getString(_cursorIndexOfPostDeliveryVia)
                                }),
                                if (_cursor.isNull(_cursorIndexOfPostDeliveryUnitId)) {
                                null
                                } else {
                                _cursor.getString(_cursorIndexOfPostDeliveryUnitId)
                                }
                            )
                            }
                        )
                    )
                    // The loaded entity replaces the key's null placeholder. Keys with no matching
                    // row stay null, and loadPostSummaryEntities treats that as an error.
                    map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Returns the summaries of one module in cursor order, each paired with its post. A first pass
     * collects the uids into a LongSparseArray with null values, and loadPostEntities fills it
     * with the matching `post` rows. A second pass over the same cursor then builds the results.
     * moduleId is matched exactly here, unlike the prefix deletes.
     */
    override suspend fun loadPostSummaryEntities(moduleId: String): List<PostSummaryData> {
        val _sql: String = "SELECT * FROM post_summary WHERE moduleId = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, moduleId)
        // The signal lets cancelling the calling coroutine cancel the running query.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(
            database, true, _cancellationSignal, object : Callable<List<PostSummaryData>> {
                public override fun call(): List<PostSummaryData> {
                    // The summary query and the post query run inside one transaction, so both
                    // reads come from the same transaction.
                    database.beginTransaction()
                    try {
                        val _cursor: Cursor = query(database, _statement, true, null)
                        try {
                            val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_cursor, "uid")
                            val _cursorIndexOfModuleId: Int = getColumnIndexOrThrow(_cursor, "moduleId")
                            val _cursorIndexOfRank: Int = getColumnIndexOrThrow(_cursor,
                                    "index")
                            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "view@type")
                            val _cursorIndexOfShowTitle: Int = getColumnIndexOrThrow(_cursor,
                                    "view@show_title")
                            val _collectionDelivery: LongSparseArray<PostProvisionallyEntity?> =
                                    LongSparseArray<PostProvisionallyEntity?>()
                            while (_cursor.moveToNext()) {
                                val _tmpKey: Long = _cursor.getLong(_cursorIndexOfUid)
                                // Only keys are collected. Repeated uids collapse into one entry,
                                // so each post is fetched once.
                                _collectionDelivery.put(_tmpKey, null)
                            }
                            // Rewinds to before the first row so the second loop starts at row 0.
                            // Without it, moveToNext would return false at once and the result
                            // would be empty.
                            _cursor.moveToPosition(-1)
                            loadPostEntities(_collectionDelivery)
                            // The capacity is the summary row count, because each row yields
                            // exactly one result or throws.
                            val _result: MutableList<PostSummaryData> = ArrayList<PostSummaryData>(_cursor.getCount())
                            while (_cursor.moveToNext()) {
                                val _item_1: PostSummaryData
                                val _tmpPostViewEntity: PostViewEntity
                                val _tmpUid: Long
                                _tmpUid = _cursor.getLong(_cursorIndexOfUid)
                                val _tmpModuleId: String
                                _tmpModuleId = _cursor.getString(_cursorIndexOfModuleId)
                                val _tmpRank: Int?
                                if (_cursor.isNull(_cursorIndexOfRank)) {
                                    // A NULL `index` column gives a null rank.
                                    _tmpRank = null
                                } else {
                                    _tmpRank = _cursor.getInt(_cursorIndexOfRank)
                                }
                                val _tmpView: View
                                val _tmpType: String
                                _tmpType = _cursor.getString(_cursorIndexOfType)
                                val _tmpShowTitle: Boolean
                                _tmpShowTitle = _cursor.getInt(_cursorIndexOfShowTitle) != 0
                                _tmpView = View(_tmpType, _tmpShowTitle)
                                _tmpPostViewEntity =
                                        PostViewEntity(_tmpUid, _tmpModuleId, _tmpRank, _tmpView)
                                val _tmpPostEntity: PostProvisionallyEntity?
                                _tmpPostEntity = _collectionDelivery.get(_cursor.getLong(_cursorIndexOfUid))
                                // A summary whose uid has no `post` row throws
                                // IllegalStateException. That ends the read without
                                // setTransactionSuccessful, so every summary row needs a post row
                                // written with the same uid.
                                if (_tmpPostEntity == null) {
                                    error("Relationship item 'postEntity' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'uid' and entityColumn named 'uid'.")
                                }
                                _item_1 = PostSummaryData(_tmpPostViewEntity, _tmpPostEntity)
                                _result.add(_item_1)
                            }
                            // This is reached only after every row has been paired, so the
                            // transaction is marked successful only for a complete result.
                            database.setTransactionSuccessful()
                            return _result
                        } finally {
                            // The cursor is closed and the statement released before
                            // endTransaction in the outer finally. The statement was acquired
                            // outside this callable and is released here, so each call of this
                            // method runs the callable once.
                            _cursor.close()
                            _statement.release()
                        }
                    } finally {
                        database.endTransaction()
                    }
                }
            }
        )
    }

    /**
     * Deletes the summary rows whose moduleId starts with key, in a transaction. `post` rows are
     * left alone; removeByModuleId deletes those.
     */
    override suspend fun deleteSummariesByKey(key: String) {
        return CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            public override fun call() {
                // acquire hands out the shared compiled statement. The outer finally releases it
                // again even when the delete throws.
                val _stmt: SupportSQLiteStatement = postSummaryDeleteQuery.acquire()
                var _argIndex: Int = 1
                _stmt.bindString(_argIndex, key)
                try {
                    // The transaction is begun inside the try, so release still runs if
                    // beginTransaction fails.
                    database.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    postSummaryDeleteQuery.release(_stmt)
                }
            }
        })
    }

    /**
     * Runs the interface's own deletePostSummary body inside withTransaction, so every DAO call it
     * makes commits together, or rolls back together if it throws.
     */
    override suspend fun deletePostSummary(key: String) {
        database.withTransaction {
            super@PostSummaryDao_Impl.deletePostSummary(key)
        }
    }

    /**
     * Inserts all posts in one transaction and returns their row ids in input order; a row that
     * conflicts is replaced. A failure partway rolls back the whole batch.
     */
    override suspend fun insertEntries(posts: Array<out PostProvisionallyEntity>): List<Long> {
        return CoroutinesRoom.execute(database, true, object : Callable<List<Long>> {
            public override fun call(): List<Long>  {
                database.beginTransaction()
                try {
                    val _result: List<Long> = postInsertionAdapter.insertAndReturnIdsList(posts)
                    database.setTransactionSuccessful()
                    return _result
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    /**
     * Deletes `post` rows by moduleId prefix, using the same acquire, bind, transaction and
     * release order as deleteSummariesByKey.
     */
    override suspend fun removeByModuleId(key: String) {
        return CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            public override fun call() {
                val _stmt: SupportSQLiteStatement = postDeleteQuery.acquire()
                var _argIndex: Int = 1
                _stmt.bindString(_argIndex, key)
                try {
                    database.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    postDeleteQuery.release(_stmt)
                }
            }
        })
    }

    /**
     * Inserts all summary rows in one transaction and returns their row ids in input order. Each
     * row's uid must match a post inserted through insertEntries before loadPostSummaryEntities
     * can read it.
     */
    override suspend fun insertPostSummaryRows(summaries: Array<out PostViewEntity>): List<Long> {
        return CoroutinesRoom.execute(database, true, object : Callable<List<Long>> {
            public override fun call(): List<Long> {
                database.beginTransaction()
                try {
                    val _result: List<Long> = postSummaryInsertionAdapter.insertAndReturnIdsList(summaries)
                    database.setTransactionSuccessful()
                    return _result
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    /**
     * Runs the interface's own savePostSummary body inside withTransaction and returns its list,
     * so the writes it makes commit or roll back as one unit.
     */
    override suspend fun savePostSummary(key: String, vararg summaries: PostSummary): List<Long> =
        database.withTransaction {
            super@PostSummaryDao_Impl.savePostSummary(key, *summaries)
        }

    public companion object {
        /**
         * Returns an empty list: no converter has to be supplied from outside, because both
         * converters are built as fields of this class.
         */
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
