/*
 * Creates an empty email field state for the saveable email property; the view model then replaces
 * its text with the stored email.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

object EmailInitializer : () -> MutableState<TextFieldValue> {

    override fun invoke(): MutableState<TextFieldValue> {
        return mutableStateOf(TextFieldValue())
    }

}
