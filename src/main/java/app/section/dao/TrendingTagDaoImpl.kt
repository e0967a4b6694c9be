/*
 * Stores and reads trending tags across two tables: trending_tag rows (uid, moduleId,
 * JSON-converted pictures) and post_tag rows keyed by the same uid. Inserts and prefix deletes run
 * as explicit transactions through CoroutinesRoom.execute, using cached insertion adapters and
 * shared statements. The higher-level operations inherited from TrendingTagDao are passed back to
 * the interface, and two of them are wrapped in withTransaction. loadTrendingTags reads
 * trending_tag rows and batch-loads their post_tag partners through loadPostTags. It then pairs
 * each picture entity with its post tag and throws if either part is missing.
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
import app.feed.cache.PicturesEntity
import app.feed.cache.PostTagEntity
import app.feed.cache.TrendingTagData
import com.telletix.locari.data.model.common.PictureVersions
import com.telletix.locari.data.model.response.TrendingTag
import converters.JsonConverter
import java.util.concurrent.Callable

class TrendingTagDaoImpl(private val database: RoomDatabase): TrendingTagDao {

    /**
     * A single converter turns PictureVersions to and from the text in the pictures column; both
     * the read path and the inner insertion adapter use it.
     */
    private val converter: JsonConverter = JsonConverter()
    private val postTagInsertionAdapter = PostTagInsertionAdapter(database)
    private val trendingTagInsertionAdapter = TrendingTagInsertionAdapter(database)
    private val deletePostTagsByModuleStatement = DeletePostTagsByModuleQuery(database)
    private val deleteTrendingTagsByModuleStatement = DeleteTrendingTagsByModuleQuery(database)

    /**
     * Returns the row id produced for each inserted entity, in input order, with all rows written
     * in one transaction.
     */
    override suspend fun insertPictures(vararg pictures: PicturesEntity): List<Long> {
        return CoroutinesRoom.execute(
            database,
            true,
            Callable<List<Long>> {
                database.beginTransaction()
                try {
                    val _result = trendingTagInsertionAdapter.insertAndReturnIdsList(pictures)
                    database.setTransactionSuccessful()
                    return@Callable _result
                } finally {
                    database.endTransaction()
                }
            })
    }

    /**
     * Works like insertPictures but for post_tag rows; the returned ids follow the order of tags.
     */
    override suspend fun insertPostTags(tags: Array<out PostTagEntity>): List<Long> {
        return CoroutinesRoom.execute(
            database,
            true,
            Callable<List<Long>> {
                database.beginTransaction()
                try {
                    val _result = postTagInsertionAdapter.insertAndReturnIdsList(tags)
                    database.setTransactionSuccessful()
                    return@Callable _result
                } finally {
                    database.endTransaction()
                }
            })
    }

    /**
     * The statement matches with LIKE against the argument followed by '%'. So this is a prefix
     * delete: e.g. "home" also removes post_tag rows whose moduleId is "home_2".
     */
    override suspend fun deletePostTagsByModule(moduleId: String) {
        CoroutinesRoom.execute(
            database,
            true,
            Callable<Unit> {
                val _stmt = deletePostTagsByModuleStatement.acquire()
                _stmt.bindString(1, moduleId)
                try {
                    database.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    deletePostTagsByModuleStatement.release(_stmt)
                }
            })
    }

    /**
     * The name argument is matched as a moduleId prefix in trending_tag, using the same LIKE
     * pattern as deletePostTagsByModule.
     */
    override suspend fun deleteByName(name: String) {
        CoroutinesRoom.execute(
            database,
            true,
            Callable<Unit> {
                val _stmt = deleteTrendingTagsByModuleStatement.acquire()
                _stmt.bindString(1, name)
                try {
                    database.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    deleteTrendingTagsByModuleStatement.release(_stmt)
                }
            })
    }

    /**
     * These four overrides pass straight to the TrendingTagDao implementations without adding a
     * transaction of their own.
     */
    override suspend fun getTrendingTags(name: String): List<TrendingTag> = super.getTrendingTags(name)

    override suspend fun clearSearchTags() = super.clearSearchTags()

    override suspend fun getSearchTags(): List<TrendingTag> = super.getSearchTags()

    override suspend fun insertSearchTags(vararg tags: TrendingTag) = super.insertSearchTags(*tags)

    /**
     * withTransaction runs the inherited deletion as one unit, so its statements commit or roll
     * back together.
     */
    override suspend fun deleteTrendingTag(name: String) {
        database.withTransaction {
            super.deleteTrendingTag(name)
        }
    }

    override suspend fun saveTrendingTag(
        name: String,
        vararg tags: TrendingTag,
    ): List<Long> {
        // The inherited save and the ids it returns come from a single transaction, as with
        // deleteTrendingTag.
        return database.withTransaction {
            super.saveTrendingTag(name, *tags)
        }
    }

    /**
     * Loads trending_tag rows whose moduleId equals the argument exactly, unlike the prefix
     * deletes, each paired with its post tag.
     */
    override suspend fun loadTrendingTags(moduleId: String): List<TrendingTagData> {
        val _sql: String = "SELECT * FROM trending_tag WHERE moduleId = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, moduleId)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(
            database, true, _cancellationSignal,
            Callable<List<TrendingTagData>> {
                // Reading inside a transaction means the trending_tag rows and the post_tag rows
                // fetched later by loadPostTags see the same database state.
                database.beginTransaction()
                try {
                    val _cursor: Cursor = query(database, _statement, true, null)
                    try {
                        val _cursorIndexOfUid: Int =
                            getColumnIndexOrThrow(_cursor, "uid")
                        val _cursorIndexOfModuleId: Int =
                            getColumnIndexOrThrow(_cursor, "moduleId")
                        val _cursorIndexOfPictures: Int =
                            getColumnIndexOrThrow(_cursor, "pictures")
                        // The first pass records every uid as a key with a null value;
                        // loadPostTags later replaces each null it can match.
                        val _collectionPostTags = LongSparseArray<PostTagEntity?>()
                        while (_cursor.moveToNext()) {
                            val _tmpKey: Long = _cursor.getLong(_cursorIndexOfUid)
                            _collectionPostTags.put(_tmpKey, null)
                        }
                        // Rewinding to position -1 lets the second loop start again from the first
                        // row.
                        _cursor.moveToPosition(-1)
                        loadPostTags(_collectionPostTags)
                        val _result =
                            ArrayList<TrendingTagData>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            val _item: TrendingTagData
                            val _tmpPicturesEntity: PicturesEntity
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_cursorIndexOfUid)
                            val _tmpModuleId: String
                            _tmpModuleId = _cursor.getString(_cursorIndexOfModuleId)
                            val _tmpPictures: PictureVersions?
                            val _tmp: String?
                            if (_cursor.isNull(_cursorIndexOfPictures)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfPictures)
                            }
                            // A NULL pictures column, or text the converter decodes to null,
                            // aborts the whole load with an exception.
                            _tmpPictures = converter.decodePictureVersions(_tmp)
                            if (_tmpPictures == null) {
                                throw IllegalStateException("Expected NON-NULL 'com.telletix.locari.`data`.model.common.PictureVersions', but it was NULL.")
                            }
                            _tmpPicturesEntity = PicturesEntity(_tmpId, _tmpModuleId, _tmpPictures)
                            val _tmpPostTagEntity: PostTagEntity?
                            val _tmpKey_1: Long = _cursor.getLong(_cursorIndexOfUid)
                            // A uid with no post_tag row keeps its null placeholder. One unmatched
                            // trending tag therefore makes the whole call throw, and nothing is
                            // returned.
                            _tmpPostTagEntity = _collectionPostTags.get(_tmpKey_1)
                            if (_tmpPostTagEntity == null) {
                                throw
                                IllegalStateException("Relationship item 'postTagEntity' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'uid' and entityColumn named 'uid'.")
                            }
                            _item = TrendingTagData(_tmpPicturesEntity, _tmpPostTagEntity)
                            _result.add(_item)
                        }
                        // The transaction is marked successful only after every row is built; any
                        // exception above leaves it to roll back in the outer finally.
                        database.setTransactionSuccessful()
                        return@Callable _result
                    } finally {
                        _cursor.close()
                        _statement.release()
                    }
                } finally {
                    database.endTransaction()
                }
            })
    }

    /**
     * Fills the given map in place: each uid key receives the post_tag row with that uid, and keys
     * without a row stay null.
     */
    private fun loadPostTags(_map: LongSparseArray<PostTagEntity?>) {
        if (_map.isEmpty()) {
            return
        }
        // Large key sets are fetched in chunks
        if (_map.size() > 999) {
            // The keys are split into chunks of at most 999, loadPostTags runs on each chunk and
            // the results are merged back. E.g. 2500 uids run as queries of 999, 999 and 502 keys.
            recursiveFetchLongSparseArray(_map, false, { loadPostTags(it) })
            return
        }
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT `uid`,`moduleId`,`id`,`name` FROM `post_tag` WHERE `uid` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // One argument is bound per key, in the map's key order, starting at index 1.
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize + 0)
        var _argIndex: Int = 1
        for (i: Int in 0 until _map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        val _cursor: Cursor = query(database, _stmt, false, null)
        try {
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "uid")
            // If the result has no uid column the map stays all null, which loadTrendingTags then
            // reports as a missing relation.
            if (_itemKeyIndex == -1) {
                return
            }
            // The fixed indexes 0 to 3 follow the column order written in the SELECT above.
            val _cursorIndexOfUid: Int = 0
            val _cursorIndexOfModuleId: Int = 1
            val _cursorIndexOfId: Int = 2
            val _cursorIndexOfName: Int = 3
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
                // Only requested keys are stored, and a repeated uid would overwrite the earlier
                // entry.
                if (_map.containsKey(_tmpKey)) {
                    val _item_1: PostTagEntity?
                    val _tmpUid: Long
                    _tmpUid = _cursor.getLong(_cursorIndexOfUid)
                    val _tmpModuleId: String
                    _tmpModuleId = _cursor.getString(_cursorIndexOfModuleId)
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(_cursorIndexOfId)
                    val _tmpName: String
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                    _item_1 = PostTagEntity(_tmpUid, _tmpModuleId, _tmpId, _tmpName)
                    _map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }

    /**
     * It is declared inner so bind can reach the outer converter for the pictures column.
     */
    private inner class TrendingTagInsertionAdapter(
        database: RoomDatabase
    ) : EntityInsertionAdapter<PicturesEntity>(database) {

        /**
         * nullif sends NULL in place of an id of 0, e.g. a PicturesEntity with id 0 is written
         * with a NULL uid rather than 0. A nonzero uid that already exists replaces that row.
         */
        override fun createQuery(): String = "INSERT OR REPLACE INTO `trending_tag` (`uid`,`moduleId`,`pictures`) VALUES (nullif(?, 0),?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PicturesEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.moduleId)
            val _tmp: String? = converter.encodePictureVersions(entity.pictures)
            if (_tmp == null) {
                // A null encoding is stored as SQL NULL, which loadTrendingTags later rejects with
                // an exception.
                statement.bindNull(3)
            } else {
                statement.bindString(3, _tmp)
            }
        }
    }

    private class PostTagInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<PostTagEntity>(database) {

        /**
         * The entity's entityId fills uid, the key shared with trending_tag, while its id fills
         * the separate id column; nullif again turns a zero uid into NULL.
         */
        override fun createQuery(): String = "INSERT OR REPLACE INTO `post_tag` (`uid`,`moduleId`,`id`,`name`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PostTagEntity) {
            statement.bindLong(1, entity.entityId)
            statement.bindString(2, entity.moduleId)
            statement.bindLong(3, entity.id)
            statement.bindString(4, entity.name)
        }
    }

    private class DeletePostTagsByModuleQuery(database: RoomDatabase) : SharedSQLiteStatement(database) {

        override fun createQuery(): String = "DELETE FROM post_tag WHERE moduleId like (? || '%')"
    }

    private class DeleteTrendingTagsByModuleQuery(database: RoomDatabase) : SharedSQLiteStatement(database) {

        override fun createQuery(): String = "DELETE FROM trending_tag WHERE moduleId like (? || '%')"
    }
}
