/*
 * Supplies an empty text field state as the init value for the saveable confirm password property,
 * used when nothing is restored.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

object ConfirmPasswordInitializer : () -> MutableState<TextFieldValue> {

    override fun invoke(): MutableState<TextFieldValue> {
        return mutableStateOf(TextFieldValue())
    }
}
