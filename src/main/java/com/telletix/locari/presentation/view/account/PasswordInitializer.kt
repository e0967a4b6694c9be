/*
 * Creates an empty password field state for the saveable password property, used only when no
 * saved value exists.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

object PasswordInitializer : () -> MutableState<TextFieldValue> {

    override fun invoke(): MutableState<TextFieldValue> {
        return mutableStateOf(TextFieldValue())
    }
}
