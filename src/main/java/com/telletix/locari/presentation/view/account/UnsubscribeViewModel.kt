package com.telletix.locari.presentation.view.account

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.saveable
import app.error.AppException
import app.feed.Intention
import app.logging.Logger
import app.preferences.PreferenceStore
import app.repository.UserRepository
import app.section.dao.FavoritePostDao
import app.section.dao.WelviTorDao
import app.section.dao.IdEntityDao
import app.ui.ext.emit
import app.ui.ext.liveEventOnce
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import java.util.Optional

@HiltViewModel
class UnsubscribeViewModel @Inject constructor(
    private var userRepository: UserRepository,
    private val userPreferences: PreferenceStore,
    private val favoritePhotoDao: IdEntityDao,
    private val favoritePostDao: FavoritePostDao,
    private val welviTorDao: WelviTorDao,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    // region field
    val authToken = userPreferences.email ?: ""

    /**
     * Kept in the SavedStateHandle, so the checkbox survives process death and recreation.
     */
    var checked by savedStateHandle.saveable { mutableStateOf(false) }

    private val submitState = MutableLiveData(Intention.Progress(isLoading = false))

    val submitStateLive by lazy { submitState.liveEventOnce() }

    private val errorState = MutableLiveData<Intention.Error>()

    val errorStateLive by lazy { errorState.liveEventOnce() }

    private val previousUserIdState = MutableLiveData<Optional<String>>()

    val previousUserIdStateLive by lazy { previousUserIdState.liveEventOnce() }

    // endregion

    // region fun
    fun onSubmit() {
        val intention = Intention.ApiCall("submit")
        val token = userPreferences.token
        // With no token, neither progress state is emitted and no request is made; only the error
        // event fires.
        if (token == null) {
            val error = intention.toError(AppException("authToken is null"))
            errorState.emit(error)
            return
        }
        submitState.emit(intention.toProgress(true))
        viewModelScope.launch {
            try {
                // Read before clearUserData wipes preferences, so the emitted Optional still holds
                // the pre-unsubscribe value; it is empty when no email was stored.
                val userId = userPreferences.email
                userRepository.blockUser(token)
                clearUserData()
                previousUserIdState.emit(Optional.ofNullable(userId))
            } catch (t: Throwable) {
                Logger.w(t)
                val error = intention.toError(t)
                errorState.emit(error)
            } finally {
                // Runs on success and failure alike, so the loading indicator is always turned off
                // once blockUser finishes or throws.
                submitState.emit(intention.toProgress(false))
            }
        }
    }

    private fun clearUserData() {
        // Runs as its own coroutine, so onSubmit emits previousUserIdState and clears the spinner
        // without waiting for these deletions, and a failure here is only logged, never sent to
        // errorState.
        viewModelScope.launch {
            try {
                favoritePhotoDao.clear()
                favoritePostDao.clear()
                welviTorDao.clear()
                userPreferences.clearUser()
            } catch (t: Throwable) {
                Logger.e(t)
            }
        }
    }
    // endregion
}
