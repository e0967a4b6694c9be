/*
 * Holds the account edit form. Email, password and confirmation survive process death through the
 * saved state handle, and three LiveData streams deliver progress, errors and submitted values as
 * single-use events. On creation the email field takes the stored email. If that is empty while a
 * token exists, the user is fetched and the field is filled from it. onSubmit turns progress on,
 * sends only the changed email plus any non-blank password, stores the returned user and publishes
 * the submitted values, clearing progress in finally either way.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.saveable
import app.feed.Event
import app.feed.Intention
import app.preferences.PreferenceStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.repository.UserRepository2
import app.ui.ext.setValueThreadSafe
import app.ui.ext.toEventLiveData
import com.telletix.locari.data.model.common.User
import kotlinx.coroutines.launch
import logging.Logger

@HiltViewModel
open class UserInformationViewModel @Inject constructor(
    private var userRepository: UserRepository2,
    private val userPreferences: PreferenceStore,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Starts as the stored email or an empty string, and is reassigned after a fetch so the value
     * published on submit matches the fetched user.
     */
    var savedEmail = userPreferences.email.orEmpty()

    var email by savedStateHandle.saveable(stateSaver = TextFieldValue.Saver, init = EmailInitializer)
    var password by savedStateHandle.saveable(stateSaver = TextFieldValue.Saver, init = PasswordInitializer)
    var confirmPassword by savedStateHandle.saveable(stateSaver = TextFieldValue.Saver, init = ConfirmPasswordInitializer)
    /**
     * No stateSaver is given, so the Boolean state is saved with the default saver.
     */
    open var isPasswordChangeEnabled by savedStateHandle.saveable(
        init = PasswordChangeEnabledInitializer(savedStateHandle)
    )

    private val uiState: MutableLiveData<Intention.Progress> = MutableLiveData(Intention.Progress(inProgress = false))
    val uiStateHolder: LiveData<Event<Intention.Progress>> by lazy { uiState.toEventLiveData() }

    private val submitResult = MutableLiveData<Intention.Error>()
    val submitResultHolder: LiveData<Event<Intention.Error>> by lazy { submitResult.toEventLiveData() }

    private val validationResult = MutableLiveData<Triple<String?, String?, String?>>()
    val validationResultHolder: LiveData<Event<Triple<String?, String?, String?>>> by lazy { validationResult.toEventLiveData() }

    init {
        // Runs on every creation, so a restored email edit is replaced by the stored email.
        email = email.copy(savedEmail)

        if (email.text.isEmpty() && userPreferences.token != null) {
            viewModelScope.launch {
                try {
                    val user: User = userRepository.getUser(userPreferences.token!!)
                    userPreferences.saveUser(user)

                    savedEmail = user.email

                    email = email.copy(savedEmail)
                } catch (e: Throwable) {
                    // Fetch failures are only logged, and the email field stays empty.
                    Logger.error(e)
                }
            }
        }
    }

    fun onSubmit() {
        val intention = Intention.ApiCall("submit")
        uiState.setValueThreadSafe(intention.toProgress(true))

        val emailText = email.text
        // A blank password becomes null and is passed to the update as no password.
        val passwordText = password.text.takeIf { it.isNotBlank() }

        viewModelScope.launch {
            try {
                val token = userPreferences.token
                // Only send the email when it differs from the stored one
                val changeEmail = if (emailText != userPreferences.email) emailText else null
                val user: User = userRepository.updateUser(
                    token = token!!,
                    registrationId = null,
                    email = changeEmail,
                    password = passwordText,
                    isSendEmailEnabled = null
                )

                userPreferences.saveUser(user)

                // The values are the submitted email, the password or null, and the email known
                // before this submit, for example (a, null, b) for an email-only change.
                validationResult.setValueThreadSafe(Triple(emailText, passwordText, savedEmail))
            } catch (e: Throwable) {
                Logger.error(e)
                // On failure only submitResult is posted, and validationResult keeps its last
                // value.
                submitResult.setValueThreadSafe(intention.toError(e))
            } finally {
                uiState.setValueThreadSafe(intention.toProgress(false))
            }
        }
    }
}
