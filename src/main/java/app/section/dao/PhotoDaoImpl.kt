/*
 * Writes photo rows into the photo table and removes them by module id, storing each photo's media
 * list as text from encodeMediaList. Both operations run as suspending Room calls inside a
 * transaction. Insert returns the row ids in input order. deleteByModuleId reuses one shared
 * DELETE statement, binding the value on each call and releasing the statement afterwards.
 */
package app.section.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.feed.cache.PhotoEntity
import converters.JsonConverter

class PhotoDaoImpl(private val db: RoomDatabase) : PhotoDao {

    companion object {
        fun getRequiredConverters(): List<Class<*>> {
            return listOf()
        }
    }

    private val pictureConverter = JsonConverter()

    private val insertionAdapter = PhotoInsertAdapter(db)

    private val deleteQuery = PhotoDeleteQuery(db)

    public override suspend fun insert(entities: Array<out PhotoEntity>): List<Long> {
        return CoroutinesRoom.execute(db, true) {
            db.beginTransaction()
            try {
                // If any entity fails to insert, the exception skips setTransactionSuccessful and
                // the whole batch is rolled back.
                val _result = insertionAdapter.insertAndReturnIdsList(entities)
                db.setTransactionSuccessful()
                return@execute _result
            } finally {
                db.endTransaction()
            }
        }
    }

    public override suspend fun deleteByModuleId(moduleId: String): Unit {
        return CoroutinesRoom.execute(db, true) {
            val _stmt = deleteQuery.acquire()
            var _argIndex = 1
            // The bound value is a prefix: SQLite's LIKE ignores ASCII letter case, and % or _
            // inside moduleId act as wildcards, so "feed" also removes rows for "Feed2".
            _stmt.bindString(_argIndex, moduleId)
            try {
                // The transaction opens after binding, and the outer finally releases the
                // statement even when the delete throws.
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

    private inner class PhotoInsertAdapter(db: RoomDatabase) :
        EntityInsertionAdapter<PhotoEntity>(db) {
        /**
         * A zero entity id becomes NULL through nullif, so SQLite picks the uid; a nonzero id is
         * written as given and replaces a row it clashes with.
         */
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `photo` (`uid`,`moduleId`,`photo@id`,`photo@picture_category_id`,`photo@favorited_count`,`photo@media`) VALUES (nullif(?, 0),?,?,?,?,?)"

        protected override fun bind(statement: SupportSQLiteStatement, entity: PhotoEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.moduleId)
            val _tmp = entity.photo
            statement.bindLong(3, _tmp.id)
            // A null category id is stored as SQL NULL, and a null media encoding is bound as NULL
            // as well.
            if (_tmp.picture_category_id == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, _tmp.picture_category_id!!)
            }
            statement.bindLong(5, _tmp.favorited_count)
            val _tmp_1 = pictureConverter.encodeMediaList(_tmp.media)
            if (_tmp_1 == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, _tmp_1)
            }
        }
    }

    // Deletes every row whose moduleId starts with the given value
    private class PhotoDeleteQuery(db: RoomDatabase) : SharedSQLiteStatement(db) {
        public override fun createQuery(): String =
            "DELETE FROM photo WHERE moduleId like (? || '%')"
    }
}
