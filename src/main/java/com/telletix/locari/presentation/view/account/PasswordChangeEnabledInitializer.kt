/*
 * Builds the initial password-change flag from the saved state handle, for the view model's
 * saveable property.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle

class PasswordChangeEnabledInitializer(
    private val savedStateHandle: SavedStateHandle,
) : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> {
        val isPasswordChangeEnabled =
            savedStateHandle.get<Boolean>("BUNDLE_NAME_PASSWORD_CHANGE_ENABLE")

        // A missing or null key falls back to true, so password change is enabled by default.
        return mutableStateOf(isPasswordChangeEnabled ?: true)
    }
}
