/*
 * Drives the unsubscribe screen. On submit it reads the stored token, calls the repository's
 * blockUser, then clears local favorites and the stored user, and reports the outcome through
 * three one-shot event streams. Progress, error and the previous user id each sit in a private
 * MutableLiveData exposed as lazily built event LiveData.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.saveable
import exception.MissingTokenException
import app.feed.Intention
import logging.Logger
import app.preferences.PreferenceStore
import app.repository.UserRepository2
import app.section.dao.FavoritePostDaoBase
import app.section.dao.WelviTorDao
import app.section.dao.IdEntityDao
import app.ui.ext.setValueThreadSafe
import app.ui.ext.toEventLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import java.util.Optional

@HiltViewModel
class UnsubscribeViewModel @Inject constructor(
    private var userRepository: UserRepository2,
    private val userPreferences: PreferenceStore,
    private val favoritePhotoDao: IdEntityDao,
    private val favoritePostDao: FavoritePostDaoBase,
    private val welviTorDao: WelviTorDao,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    // region field
    val email = userPreferences.email ?: ""

    /**
     * Kept in saved state, so the value survives process recreation; starts false.
     */
    var checked by savedStateHandle.saveable { mutableStateOf(false) }

    private val submitState = MutableLiveData(Intention.Progress(inProgress = false))

    val submitStateLive by lazy { submitState.toEventLiveData() }

    private val errorState = MutableLiveData<Intention.Error>()

    val errorStateLive by lazy { errorState.toEventLiveData() }

    /**
     * Holds the email read before clearing; an empty Optional means no email was stored.
     */
    private val previousUserIdState = MutableLiveData<Optional<String>>()

    val previousUserIdStateLive by lazy { previousUserIdState.toEventLiveData() }

    // endregion

    // region fun
    fun onSubmit() {
        val intention = Intention.ApiCall("submit")
        val token = userPreferences.token
        // Without a token only an error is emitted: progress never turns on and no coroutine
        // starts.
        if (token == null) {
            val error = intention.toError(MissingTokenException("authToken is null"))
            errorState.setValueThreadSafe(error)
            return
        }
        submitState.setValueThreadSafe(intention.toProgress(true))
        viewModelScope.launch {
            try {
                // Read before clearUserData so the reported value is the one held before the
                // stored user is cleared.
                val userId = userPreferences.email
                userRepository.blockUser(token)
                // clearUserData starts its own coroutine and returns at once, so the next emission
                // can come before clearing ends, and clearing failures never reach errorState.
                clearUserData()
                previousUserIdState.setValueThreadSafe(Optional.ofNullable(userId))
            } catch (t: Throwable) {
                Logger.w(t)
                val error = intention.toError(t)
                errorState.setValueThreadSafe(error)
            } finally {
                // Runs on success and failure alike, so progress always ends false.
                submitState.setValueThreadSafe(intention.toProgress(false))
            }
        }
    }

    /**
     * Steps run in order; the first one that throws skips the rest and is only logged.
     */
    private fun clearUserData() {
        viewModelScope.launch {
            try {
                favoritePhotoDao.clear()
                favoritePostDao.deleteAllFavoritePosts()
                welviTorDao.deleteAllFavoriteWriters()
                userPreferences.clearUser()
            } catch (t: Throwable) {
                Logger.e(t)
            }
        }
    }
    // endregion
}
