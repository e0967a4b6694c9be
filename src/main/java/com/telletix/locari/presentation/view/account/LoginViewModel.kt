/*
 * Holds the login form's email and password in the saved state handle and performs logins through
 * the user repository. A login call first publishes an in-progress state. A coroutine then fetches
 * a token, clears three local favorite stores, fetches the user and saves both token and user to
 * preferences before publishing the result. Failures are logged and published as an error, with
 * the email attached in a bundle only when the failure counts as unauthorized. The progress flag
 * is reset in every case, and each output is exposed to observers through toEventLiveData.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.auth.api.identity.SignInPassword
import dagger.hilt.android.lifecycle.HiltViewModel
import app.section.dao.FavoritePostDaoBase
import app.section.dao.WelviTorDao
import app.section.dao.IdEntityDao
import app.ui.ext.isUnauthorized
import app.ui.ext.setValueThreadSafe
import app.ui.ext.toEventLiveData
import app.feed.Event
import app.feed.Intention
import java.util.Optional
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.preferences.PreferenceStore
import app.repository.UserRepository2

@OptIn(SavedStateHandleSaveableApi::class)
@HiltViewModel
open class LoginViewModel @Inject constructor(
    private val userRepository: UserRepository2,
    private val userPreferences: PreferenceStore,
    private val favoritePhotoDao: IdEntityDao,
    private val favoritePostDao: FavoritePostDaoBase,
    private val welviTorDao: WelviTorDao,
    savedStateHandle: SavedStateHandle
) : ViewModel(){

    /**
     * Kept across process recreation with TextFieldValue.Saver; EmailStateFactory supplies the
     * empty starting value.
     */
    var email: TextFieldValue by savedStateHandle.saveable(
        stateSaver = TextFieldValue.Saver,
        init = EmailStateFactory
    )

    var password: TextFieldValue by savedStateHandle.saveable(
        stateSaver = TextFieldValue.Saver,
        init = PasswordStateFactory
    )

    private val state = MutableLiveData(Intention.Progress(inProgress = false))
    val stateLiveData: LiveData<Event<Intention.Progress>> by lazy {
        state.toEventLiveData()
    }

    private val events = MutableLiveData<Intention.Error>()
    val eventsLiveData: LiveData<Event<Intention.Error>> by lazy {
        events.toEventLiveData()
    }

    /**
     * Holds Optional.empty when remember is false, so a successful login always posts a value even
     * without a credential.
     */
    private val loginResult = MutableLiveData<Optional<SignInPassword>>()
    val loginResultLiveData: LiveData<Event<Optional<SignInPassword>>> by lazy {
        loginResult.toEventLiveData()
    }

    /**
     * Returns silently when the credential is null or has no password; remember stays false, so no
     * credential is posted back.
     */
    fun loginWithUser(account: SignInCredential?) {
        account ?: return
        val email: String = account.id
        val password = account.password ?: return
        login(email, password)
    }

    fun login(email: String, password: String, remenber: Boolean = false) {
        val intention = Intention.ApiCall("submit")
        // true.let(intention::toProgress) equals intention.toProgress(true), set before the
        // coroutine starts so the UI shows progress at once.
        state.setValueThreadSafe(true.let(intention::toProgress))
        viewModelScope.launch {
            try {
                val token = userRepository.getAuthToken(email, password, userPreferences.regId)
                // Local favorites are cleared only after getAuthToken succeeds, so a rejected
                // login leaves them intact.
                favoritePhotoDao.clear()
                favoritePostDao.deleteAllFavoritePosts()
                welviTorDao.deleteAllFavoriteWriters()
                val user = userRepository.getUser(token)
                // The token is stored only after getUser returns, so a failed user fetch leaves no
                // new token saved.
                userPreferences.token = token
                userPreferences.saveUser(user)
                loginResult.setValueThreadSafe(
                    if (remenber) {
                        SignInPassword(email, password)
                    }
                    else {
                        null
                    }.let { Optional.ofNullable(it) }
                )
            }
            catch (t: Throwable)
            {
                Logger.error(t, "login error")
                // For an unauthorized failure this calls toError(t, bundle of BUNDLE_NAME_EMAIL to
                // the entered email); for any other failure the bundle argument is null.
                events.setValueThreadSafe(
                    t.takeIf { it.isUnauthorized }?.let {
                        "BUNDLE_NAME_EMAIL" to email
                    }?.let { bundleOf(it) }.let {
                        intention.toError(t, it)
                    }
                )
            }
            finally {
                // Runs after both success and failure, so the progress flag is cleared even when
                // the login throws.
                state.setValueThreadSafe(
                    intention.toProgress(false)
                )
            }
        }
    }

    /**
     * Sends the typed field texts with remember set, so a successful login posts a SignInPassword
     * with them.
     */
    fun submitLogin() {
        login(email.text, password.text, true)
    }

}
