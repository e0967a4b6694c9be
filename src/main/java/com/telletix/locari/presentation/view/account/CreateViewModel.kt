/*
 * Backs an account-creation form whose email, password, confirmation text and email-consent flag
 * live in the SavedStateHandle, so they survive process recreation. onSubmit sends the first two
 * fields and the flag, plus the stored regId and adId, to the repository inside viewModelScope.
 * While the call runs it publishes progress. It then either stores the returned token and user and
 * emits the credentials for navigation, or logs and emits an error. Each output is a private
 * MutableLiveData exposed only through an event LiveData wrapper.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import dagger.hilt.android.lifecycle.HiltViewModel
import app.ui.ext.setValueThreadSafe
import app.ui.ext.toEventLiveData
import com.google.android.gms.auth.api.identity.SignInPassword
import app.feed.Intention
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.preferences.PreferenceStore
import app.repository.UserRepository2

@OptIn(SavedStateHandleSaveableApi::class)
@HiltViewModel
open class CreateViewModel @Inject constructor(
    private val userRepository: UserRepository2,
    private val userPreferences: PreferenceStore,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * TextFieldValue.Saver lets the whole field value, including selection, be written to and
     * restored from saved state.
     */
    var email: TextFieldValue by savedStateHandle.saveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue())
    }
    var password: TextFieldValue by savedStateHandle.saveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue())
    }
    var confirmPassword: TextFieldValue by savedStateHandle.saveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue())
    }
    var canSendEmail: Boolean by savedStateHandle.saveable { mutableStateOf(true) }

    /**
     * Starts idle so an observer reads "not in progress" before any submit.
     */
    private val submitState = MutableLiveData(Intention.Progress(inProgress = false))
    /**
     * Lazy, so the event wrapper is built once, on first access.
     */
    val submitLiveData by lazy { submitState.toEventLiveData() }
    private val errorState = MutableLiveData<Intention.Error>()
    val errorLiveData by lazy { errorState.toEventLiveData() }
    private val navigationState = MutableLiveData<SignInPassword>()
    val navigationLiveData by lazy { navigationState.toEventLiveData() }

    fun onSubmit() {
        // One call object feeds both progress and error, so both carry the same "submit" label.
        val call = Intention.ApiCall("submit")
        submitState.setValueThreadSafe(call.toProgress(true))
        viewModelScope.launch {
            try {
                val (user, token) = userRepository.createUser(
                    email.text,
                    password.text,
                    canSendEmail,
                    userPreferences.regId,
                    userPreferences.adId
                )
                // The token and user are stored before navigation is emitted, so the next screen
                // sees a saved session.
                userPreferences.token = token
                userPreferences.saveUser(user)
                navigationState.setValueThreadSafe(SignInPassword(email.text, password.text))
            } catch (e: Throwable) {
                Logger.error(e, "account create error")
                errorState.setValueThreadSafe(call.toError(e))
            } finally {
                // Runs after success and after failure, so progress is cleared either way.
                submitState.setValueThreadSafe(call.toProgress(false))
            }
        }
    }
}
