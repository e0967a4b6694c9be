/*
 * Caches Writer records in the writer table, each tagged with a moduleId, flattening every Writer
 * field into a column prefixed writer@ and storing the profile and cover pictures as text from
 * JsonConverter. Inserts and deletes run inside transactions through CoroutinesRoom.
 * queryWritersByType reads rows off the caller's thread with a cancellation signal and rebuilds
 * each WriterEntity column by column. Deletion and lookup both match moduleId exactly, so a caller
 * can clear one module's writers and refill them with insertWriterEntities.
 */
package app.section.dao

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
import app.feed.cache.WriterEntity
import com.telletix.locari.data.model.common.Writer
import converters.JsonConverter

class WriterDaoImpl(private val db: RoomDatabase) : WriterDao() {

    companion object {
        fun getRequiredConverters(): List<Class<*>> {
            return listOf()
        }
    }

    /**
     * One converter instance serves both encodePicture on insert and decodePicture on read, so the
     * two text forms stay paired.
     */
    private val pictureConverter = JsonConverter()

    private val insertionAdapter = WriterInsertAdapter(db)

    /**
     * This SharedSQLiteStatement is reused between calls, so each acquire must be matched by a
     * release, as deleteWritersByType does.
     */
    private val deleteQuery = WriterDeleteQuery(db)

    public override suspend fun deleteWritersByType(moduleId: String) {
        CoroutinesRoom.execute(db, true) {
            // Binding happens before the transaction starts. If the delete throws, the transaction
            // ends without being marked successful and rolls back, and the outer finally still
            // returns the statement.
            val _stmt = deleteQuery.acquire()
            // The value is bound for an exact, case-sensitive match on moduleId.
            _stmt.bindString(1, moduleId)
            try {
                db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                deleteQuery.release(_stmt)
            }
        }
    }

    public override suspend fun queryWritersByType(moduleId: String): List<WriterEntity> {
        // This matches moduleId exactly, as deleteWritersByType does.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM writer WHERE moduleId = ?", 1)
        _statement.bindString(1, moduleId)
        // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled,
        // which stops the running query.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(db, false, _cancellationSignal) {
            val _cursor = query(db, _statement, false, null)
            try {
                // Columns are looked up by name, so a table missing any of them throws before any
                // row is read.
                val _cursorIndexOfUid = getColumnIndexOrThrow(_cursor, "uid")
                val _cursorIndexOfModuleId = getColumnIndexOrThrow(_cursor, "moduleId")
                val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "writer@id")
                val _cursorIndexOfSlug = getColumnIndexOrThrow(_cursor, "writer@slug")
                val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "writer@name")
                val _cursorIndexOfDesc = getColumnIndexOrThrow(_cursor, "writer@desc")
                val _cursorIndexOfIsOfficial = getColumnIndexOrThrow(_cursor, "writer@is_official")
                val _cursorIndexOfFavoritedPostsCount = getColumnIndexOrThrow(_cursor, "writer@favorited_posts_count")
                val _cursorIndexOfFavoritedUsersCount = getColumnIndexOrThrow(_cursor, "writer@favorited_users_count")
                val _cursorIndexOfProfilePicture = getColumnIndexOrThrow(_cursor, "writer@profile_picture")
                val _cursorIndexOfCoverPicture = getColumnIndexOrThrow(_cursor, "writer@cover_picture")
                // The list is sized from the cursor's row count; with no matching rows an empty
                // list is returned, never null.
                val _result = ArrayList<WriterEntity>(_cursor.count)
                while (_cursor.moveToNext()) {
                    val _tmpUid = _cursor.getLong(_cursorIndexOfUid)
                    // uid, moduleId and writer@name are read without a null check, unlike the
                    // nullable writer columns such as id, slug and desc.
                    val _tmpModuleId = _cursor.getString(_cursorIndexOfModuleId)
                    val _tmpId: Long? = if (_cursor.isNull(_cursorIndexOfId)) null else _cursor.getLong(_cursorIndexOfId)
                    val _tmpSlug: String? = if (_cursor.isNull(_cursorIndexOfSlug)) null else _cursor.getString(_cursorIndexOfSlug)
                    val _tmpName = _cursor.getString(_cursorIndexOfName)
                    val _tmpDesc: String? = if (_cursor.isNull(_cursorIndexOfDesc)) null else _cursor.getString(_cursorIndexOfDesc)
                    // is_official is stored as an integer: any nonzero value reads as true,
                    // matching the 1 or 0 written by bind.
                    val _tmpIsOfficial = _cursor.getInt(_cursorIndexOfIsOfficial) != 0
                    val _tmpFavoritedPostsCount: Long? = if (_cursor.isNull(_cursorIndexOfFavoritedPostsCount)) null else _cursor.getLong(_cursorIndexOfFavoritedPostsCount)
                    val _tmpFavoritedUsersCount: Long? = if (_cursor.isNull(_cursorIndexOfFavoritedUsersCount)) null else _cursor.getLong(_cursorIndexOfFavoritedUsersCount)
                    val _tmpProfilePictureJson: String? = if (_cursor.isNull(_cursorIndexOfProfilePicture)) null else _cursor.getString(_cursorIndexOfProfilePicture)
                    // A NULL picture column is passed to decodePicture as null; what it returns
                    // then is up to the converter.
                    val _tmpProfilePicture = pictureConverter.decodePicture(_tmpProfilePictureJson)
                    val _tmpCoverPictureJson: String? = if (_cursor.isNull(_cursorIndexOfCoverPicture)) null else _cursor.getString(_cursorIndexOfCoverPicture)
                    val _tmpCoverPicture = pictureConverter.decodePicture(_tmpCoverPictureJson)
                    // The arguments are positional, so their order must follow Writer's
                    // constructor parameters.
                    val _tmpWriter = Writer(
                        _tmpId,
                        _tmpSlug,
                        _tmpName,
                        _tmpDesc,
                        _tmpIsOfficial,
                        _tmpFavoritedPostsCount,
                        _tmpFavoritedUsersCount,
                        _tmpProfilePicture,
                        _tmpCoverPicture
                    )
                    _result.add(WriterEntity(_tmpUid, _tmpModuleId, _tmpWriter))
                }
                _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        }
    }

    public override suspend fun insertWriterEntities(vararg entities: WriterEntity): List<Long> {
        // All entities go in under one transaction, so if any insert fails none are kept; the
        // returned ids follow the input order.
        return CoroutinesRoom.execute(db, true) {
            db.beginTransaction()
            try {
                val _result = insertionAdapter.insertAndReturnIdsList(entities)
                db.setTransactionSuccessful()
                return@execute _result
            } finally {
                db.endTransaction()
            }
        }
    }

    private inner class WriterInsertAdapter(db: RoomDatabase) :
        EntityInsertionAdapter<WriterEntity>(db) {
        // nullif(?, 0) lets SQLite assign the uid when it is 0
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `writer` (`uid`,`moduleId`,`writer@id`,`writer@slug`,`writer@name`,`writer@desc`,`writer@is_official`,`writer@favorited_posts_count`,`writer@favorited_users_count`,`writer@profile_picture`,`writer@cover_picture`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SupportSQLiteStatement, entity: WriterEntity) {
            // Bound positions 1 to 11 follow the column order in createQuery; changing one without
            // the other shifts every value.
            statement.bindLong(1, entity.id)
            // moduleId and name have no null branch because bindString takes a non-null String, so
            // these properties are non-null here.
            statement.bindString(2, entity.moduleId)
            val _tmp = entity.writer
            if (_tmp.id == null) {
                statement.bindNull(3)
            } else {
                statement.bindLong(3, _tmp.id!!)
            }
            if (_tmp.slug == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, _tmp.slug!!)
            }
            statement.bindString(5, _tmp.name)
            if (_tmp.desc == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, _tmp.desc!!)
            }
            // The boolean is written as 1 or 0, which queryWritersByType reads back with a != 0
            // check.
            statement.bindLong(7, if (_tmp.is_official) 1L else 0L)
            if (_tmp.favorited_posts_count == null) {
                statement.bindNull(8)
            } else {
                statement.bindLong(8, _tmp.favorited_posts_count!!)
            }
            if (_tmp.favorited_users_count == null) {
                statement.bindNull(9)
            } else {
                statement.bindLong(9, _tmp.favorited_users_count!!)
            }
            // Each picture is encoded separately, and a null encoding is bound as SQL NULL so the
            // column stays empty.
            val _tmp_1 = pictureConverter.encodePicture(_tmp.profile_picture)
            if (_tmp_1 == null) {
                statement.bindNull(10)
            } else {
                statement.bindString(10, _tmp_1)
            }
            val _tmp_2 = pictureConverter.encodePicture(_tmp.cover_picture)
            if (_tmp_2 == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, _tmp_2)
            }
        }
    }

    // Deletes every row whose moduleId equals the given value
    private class WriterDeleteQuery(db: RoomDatabase) : SharedSQLiteStatement(db) {
        public override fun createQuery(): String =
            "DELETE FROM writer WHERE moduleId = ?"
    }
}
