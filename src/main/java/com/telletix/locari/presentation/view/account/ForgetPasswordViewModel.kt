/*
 * Drives a password-reset form: it keeps the e-mail field in saved state and, on submit, calls the
 * repository's resetPassword inside the view-model scope. Progress, error and success go into
 * private LiveData that the screen observes only through the toEventLiveData properties. Progress
 * is switched on before the call and off in a finally block, however the call ends.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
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
import app.feed.Intention
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.repository.UserRepository2

@HiltViewModel
open class ForgetPasswordViewModel @Inject constructor(
    private var userRepository: UserRepository2,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    // Restored from the saved state; initially prefilled with the e-mail passed in the bundle.
    @OptIn(SavedStateHandleSaveableApi::class)
    var email by savedStateHandle.saveable(stateSaver = TextFieldValue.Saver) {
        // Falls back to an empty string when the bundle has no e-mail.
        mutableStateOf(TextFieldValue(savedStateHandle.get<String>("BUNDLE_NAME_EMAIL") ?: ""))
    }

    private val progress = MutableLiveData(Intention.Progress(inProgress = false))

    private val error = MutableLiveData<Intention.Error>()

    private val submitted = MutableLiveData<Boolean>()

    /**
     * Lazy, so each property builds its wrapper on first access and returns that same instance
     * afterwards.
     */
    val progressEvent by lazy { progress.toEventLiveData() }

    val errorEvent by lazy { error.toEventLiveData() }

    val submittedEvent by lazy { submitted.toEventLiveData() }

    fun onSubmit() {
        val apiCall = Intention.ApiCall("submit")
        // Reads the text before launching, so edits made while the request runs don't change what
        // is sent.
        val email = email.text
        progress.setValueThreadSafe(apiCall.toProgress(true))
        viewModelScope.launch {
            try {
                userRepository.resetPassword(email)
                submitted.setValueThreadSafe(true)
            } catch (throwable: Throwable) {
                Logger.error(throwable)
                // Any Throwable is logged and reported here, and submitted is then left unset.
                error.setValueThreadSafe(apiCall.toError(throwable))
            } finally {
                progress.setValueThreadSafe(apiCall.toProgress(false))
            }
        }
    }
}
