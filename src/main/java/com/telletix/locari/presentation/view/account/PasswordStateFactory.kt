/*
 * Supplies an empty TextFieldValue in MutableState as the saveable initializer for the login
 * password field.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

object PasswordStateFactory : () -> MutableState<TextFieldValue> {

    override fun invoke(): MutableState<TextFieldValue> = mutableStateOf(TextFieldValue())

}
