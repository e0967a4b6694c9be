/*
 * Keeps, for each collection id, the time it was last read in the finish_reading_collection table,
 * storing that time as text through DateTimeConverter. findFinishReading runs a bound SELECT off
 * the caller's thread and turns at most the first row into an IdWithDateTime. insertFinishReadings
 * passes every given pair to an insertion adapter inside one transaction. Both paths use the same
 * converter, so text written by formatDateTime is what parseDateTime later reads.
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
import app.feed.cache.IdWithDateTime
import converters.DateTimeConverter

class FinishReadingCollectionDao_Impl(private val db: RoomDatabase) : FinishReadingCollectionDao() {

    companion object {
        fun getRequiredConverters(): List<Class<*>> {
            return emptyList()
        }
    }

    private val dateTimeConverter = DateTimeConverter()

    private val insertionAdapter = FinishReadingInsertAdapter(db)

    private val deleteAllQuery = FinishReadingDeleteAllQuery(db)

    public override suspend fun findFinishReading(collectionId: Long): IdWithDateTime? {
        // The query object comes from Room's pool and must be released, along with the cursor, in
        // the finally block below, even when reading throws.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM finish_reading_collection WHERE collectionId = ?", 1)
        _statement.bindLong(1, collectionId)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(db, false, _cancellationSignal) {
            val _cursor = query(db, _statement, false, null)
            try {
                val _cursorIndexOfCollectionId = getColumnIndexOrThrow(_cursor, "collectionId")
                val _cursorIndexOfLastReadAt = getColumnIndexOrThrow(_cursor, "lastReadAt")
                var _result: IdWithDateTime? = null
                // Only the first matching row is read; with no match the result stays null, and a
                // stored NULL lastReadAt is passed to parseDateTime as null.
                if (_cursor.moveToFirst()) {
                    val _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId)
                    val _tmp: String? = if (_cursor.isNull(_cursorIndexOfLastReadAt)) null else _cursor.getString(_cursorIndexOfLastReadAt)
                    val _tmpLastReadAt = dateTimeConverter.parseDateTime(_tmp)
                    _result = IdWithDateTime(_tmpCollectionId, _tmpLastReadAt)
                }
                _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        }
    }

    /**
     * With INSERT OR REPLACE, a pair that clashes with a stored row's key replaces that row rather
     * than failing; an empty call commits an empty transaction.
     */
    public override suspend fun insertFinishReadings(vararg finishReadingList: IdWithDateTime) {
        CoroutinesRoom.execute(db, true) {
            // If insert throws, setTransactionSuccessful is skipped, so endTransaction rolls back
            // every pair in the call.
            db.beginTransaction()
            try {
                insertionAdapter.insert(finishReadingList)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    private inner class FinishReadingInsertAdapter(db: RoomDatabase) :
        EntityInsertionAdapter<IdWithDateTime>(db) {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `finish_reading_collection` (`collectionId`,`lastReadAt`) VALUES (?,?)"

        protected override fun bind(statement: SupportSQLiteStatement, entity: IdWithDateTime) {
            statement.bindLong(1, entity.id)
            val _tmp = dateTimeConverter.formatDateTime(entity.dateTime)
            // A null result from formatDateTime is stored as SQL NULL, which findFinishReading
            // later hands back to parseDateTime as null.
            if (_tmp == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, _tmp)
            }
        }
    }

    private class FinishReadingDeleteAllQuery(db: RoomDatabase) : SharedSQLiteStatement(db) {
        public override fun createQuery(): String =
            "DELETE FROM finish_reading_collection"
    }
}
