/*
 * Declares a Room database with one abstract accessor for each of its ten DAOs, including top
 * sections, trending tags, post summaries, photos with posts, writers, favorites, collections and
 * categories.
 */
package com.telletix.locari.data.room

import androidx.room.RoomDatabase
import app.section.dao.IdEntityDao
import app.section.dao.FavoritePostDaoBase
import app.section.dao.WelviTorDao
import app.section.dao.PhotoWithPostDao
import app.section.dao.PostCategoryDao
import app.section.dao.PostCollectionDao
import app.section.dao.PostSummaryDao
import app.section.dao.TopSectionDao
import app.section.dao.TrendingTagDao
import app.section.dao.WriterDao

/**
 * Abstract, so it cannot be built directly; a concrete implementation has to supply every DAO
 * accessor below.
 */
abstract class CacheDatabase : RoomDatabase() {

    abstract fun idEntityDao(): IdEntityDao

    abstract fun topSectionDao(): TopSectionDao

    abstract fun trendingTagDao(): TrendingTagDao

    abstract fun postSummaryDao(): PostSummaryDao

    abstract fun photoWithPostDao(): PhotoWithPostDao

    abstract fun writerDao(): WriterDao

    abstract fun favoritePostDao(): FavoritePostDaoBase

    abstract fun welviTorDao(): WelviTorDao

    abstract fun postCollectionDao(): PostCollectionDao

    abstract fun postCategoryDao(): PostCategoryDao
}
