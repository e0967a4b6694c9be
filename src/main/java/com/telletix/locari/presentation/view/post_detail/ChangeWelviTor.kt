/*
 * Favorites or unfavorites one writer. It sends analytics, calls the remote repository with the
 * stored token, updates the local DAO, then publishes the result. Any throw is logged and reported
 * through resultEvents. If the remote call fails, the DAO and published state stay unchanged.
 */
package com.telletix.locari.presentation.view.post_detail

import android.content.Context
import app.analytics.AnalyticsEvent2
import com.telletix.locari.data.model.common.Writer
import app.ui.ext.setEventValue as emit
import app.ui.ext.setValueThreadSafe as update
import app.feed.Intention
import logging.Logger
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2

suspend fun PostDetailViewModel.changeWelviTor(
    context: Context,
    writerId: String,
    value: Boolean,
    writer: Writer,
) {
    try {
        if (value) {
            AnalyticsTracker.sendEvent(context, AnalyticsEvent2.FAVORITE_WRITER, false)
            AnalyticsTracker2.getInstance(context).trackWelviTor(context, writerId)
            writerRepository.welviTor(writerId, userPreferences.token!!)
            welviTorDao.saveFavoriteWriters(arrayOf(writerId))
        } else {
            AnalyticsTracker.sendEvent(context, AnalyticsEvent2.UNFAVORITE_WRITER, false)
            AnalyticsTracker2.getInstance(context).trackUnfavoriteWriter(context, writerId)
            writerRepository.unfavoriteWriter(writerId, userPreferences.token!!)
            welviTorDao.deleteWelviTor(writerId)
        }
        // Publishes only the latest id/value pair rather than a merged map, so each call replaces
        // the previous value.
        writerFavoritedEvents.update(writerId to value)

        // Because && short-circuits, the first-visit preference is read only when favoriting.
        // Emitting the full Writer is the only use of the writer argument.
        if (value && userPreferences.isFirstWelviTorVisit()) {
            writerEvents.emit(writer)
        }
    } catch (e: Throwable) {
        Logger.error(e)
        resultEvents.update(Intention.ApiCall("favorite").toError(e))
    }
}
