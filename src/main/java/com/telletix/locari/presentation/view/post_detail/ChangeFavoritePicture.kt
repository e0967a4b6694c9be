/*
 * Favorites or unfavorites one picture. It sends analytics, calls the remote repository with the
 * stored token, mirrors the change in the local DAO, then publishes the new state. Any throw,
 * including a null token hitting !!, is logged and sent to resultEvents rather than rethrown.
 */
package com.telletix.locari.presentation.view.post_detail

import android.content.Context
import app.analytics.AnalyticsEvent2
import app.ui.ext.setEventValue as emit
import app.ui.ext.setValueThreadSafe as update
import app.feed.Intention
import logging.Logger
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2

suspend fun PostDetailViewModel.changeFavoritePicture(
    context: Context,
    picture_id: Long,
    value: Boolean,
) {
    try {
        if (value) {
            AnalyticsTracker.sendEvent(context, AnalyticsEvent2.FAVORITE_PICTURE, false)
            AnalyticsTracker2.getInstance(context).trackFavoritePicture(context, picture_id)
            // A throw here skips the DAO write and the state update, but the analytics calls above
            // have already gone out.
            photoRepository.favoritePicture(picture_id, userPreferences.token!!)
            favoritePhotoDao.insertIds(longArrayOf(picture_id))
        } else {
            AnalyticsTracker.sendEvent(context, AnalyticsEvent2.UNFAVORITE_PICTURE, false)
            AnalyticsTracker2.getInstance(context).trackUnfavoritePicture(context, picture_id)
            photoRepository.unfavoritePicture(picture_id, userPreferences.token!!)
            favoritePhotoDao.deleteById(picture_id)
        }
        // A null map counts as empty, and a repeated id is overwritten: {5=true} becomes {5=false}
        // after unfavoriting 5.
        pictureFavoritedEvents.update((pictureFavoritedEvents.value ?: emptyMap()) + (picture_id to value))

        if (value && userPreferences.isFirstFavoritePhoto()) {
            longEvents.emit(picture_id)
        }
    } catch (e: Throwable) {
        Logger.error(e)
        resultEvents.update(Intention.ApiCall("favorite").toError(e))
    }
}
