/*
 * A FeedbackDisplay whose show and dismiss always throw. Each delegates to a helper declared to
 * return Nothing, which tells the compiler that control never comes back.
 */
package com.telletix.locari.provider

import android.view.View

class FailingFeedbackDisplay : FeedbackDisplay {
    override fun show(type: SnackbarMessage, view: View?, onAction: (() -> Unit)?, onDismiss: (() -> Unit)?) {
        throwUnsupportedShow(type, view, onAction, onDismiss)
    }

    override fun dismiss() {
        throwUnsupportedDismiss()
    }

    fun throwUnsupportedShow(type: SnackbarMessage, view: View?, onAction: (() -> Unit)?, onDismiss: (() -> Unit)?): Nothing {
        throw Exception()
    }

    fun throwUnsupportedDismiss(): Nothing {
        throw Exception()
    }
}
