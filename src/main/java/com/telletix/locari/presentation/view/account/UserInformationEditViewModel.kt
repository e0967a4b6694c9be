/*
 * Builds UserInformationViewModel from fixed dependencies and lets the constructor flag decide
 * whether password change is enabled.
 */
package com.telletix.locari.presentation.view.account

import androidx.lifecycle.SavedStateHandle
import app.preferences.FakeUserPreferences
import app.repository.UserApiStub

class UserInformationEditViewModel(private val editable: Boolean) : UserInformationViewModel(
    UserApiStub(), FakeUserPreferences(), SavedStateHandle()
) {
    /**
     * Returns the constructor's editable value, so the answer never changes for an instance.
     */
    override fun isPasswordChangeEnabled(): Boolean {
        return editable
    }
}
