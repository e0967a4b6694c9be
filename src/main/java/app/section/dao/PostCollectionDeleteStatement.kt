/*
 * Reusable compiled Room statement that deletes post_collection rows whose moduleId begins with
 * the bound argument.
 */
package app.section.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

public class PostCollectionDeleteStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String =
      "DELETE FROM post_collection WHERE moduleId like (? || '%')"
}
