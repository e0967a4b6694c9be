/*
 * Exposes the mail-sent screen's attention flag and email as saveable Compose state, seeded from
 * saved state handle entries under the keys MailSentActivity.newIntent writes.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@OptIn(SavedStateHandleSaveableApi::class)
@HiltViewModel
open class MailSentViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
): ViewModel() {
    /**
     * A missing attention key gives false.
     */
    open var attentionVisible: Boolean by savedStateHandle.saveable(
        init = {
            mutableStateOf(
                savedStateHandle.get<Boolean>("BUNDLE_NAME_MAILSENT_ATTENTION") ?: false
            )
        }
    )

    /**
     * A missing email key gives an empty string.
     */
    open var email: String by savedStateHandle.saveable(
        init = {
            mutableStateOf(
                (savedStateHandle.get<String>("BUNDLE_NAME_EMAIL") ?: "")
            )
        }
    )

}
