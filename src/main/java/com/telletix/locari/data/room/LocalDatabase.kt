/*
 * Declares a separate Room database with four abstract DAO accessors: search history, usage time,
 * view history and finished-reading collections.
 */
package com.telletix.locari.data.room

import androidx.room.RoomDatabase
import app.section.dao.FinishReadingCollectionDao
import app.section.dao.SearchHistoryDao
import app.section.dao.UsageTimeDao
import app.section.dao.ViewHistoryDao

abstract class LocalDatabase : RoomDatabase() {
    abstract fun searchHistoryDao(): SearchHistoryDao

    abstract fun usageTimeDao(): UsageTimeDao

    abstract fun viewHistoryDao(): ViewHistoryDao

    abstract fun finishReadingCollectionDao(): FinishReadingCollectionDao
}
