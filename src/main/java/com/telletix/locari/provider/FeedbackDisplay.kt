/*
 * Contract for showing a typed feedback message, with an optional anchor and callbacks, and for
 * dismissing it.
 */
package com.telletix.locari.provider

import android.view.View

interface FeedbackDisplay {
    fun show(
        type: SnackbarMessage,
        view: View? = null,
        onAction: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    )

    fun dismiss()
}
