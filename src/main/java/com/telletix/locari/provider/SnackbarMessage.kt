/*
 * Each constant carries a message string resource plus an optional duration, background colour and
 * action text. A constant that gives only the message leaves the other three null.
 */
package com.telletix.locari.provider

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.telletix.locari.R

/**
 * The messages that FeedbackDisplay shows: text, how long it stays and the action button's text.
 */
enum class SnackbarMessage(
    @StringRes val messageResId: Int,
    val duration: Int? = null,
    @ColorRes val backgroundColorResId: Int? = null,
    @StringRes val actionTextResId: Int? = null,
) {
    /**
     * Duration is the second positional argument, and the background colour is skipped by naming
     * actionTextResId in the constants below.
     */
    ERROR(R.string.snackbar_error),
    ERROR_ACCESS(R.string.snackbar_error_access),
    /**
     * Same text as ERROR_ACCESS, but shown until dismissed or replaced, with a retry action
     * button.
     */
    ERROR_ACCESS_RETRY(R.string.snackbar_error_access, Snackbar.LENGTH_INDEFINITE, actionTextResId = R.string.snackbar_action_retry),
    ERROR_AUTH(R.string.snackbar_error_auth),
    /**
     * Also indefinite, with an action button labelled by the settings string.
     */
    ERROR_UNSUPPORTED_BIRTHDAY(R.string.snackbar_error_unsupported_birthday, Snackbar.LENGTH_INDEFINITE, actionTextResId = R.string.snackbar_action_setting),
    FAVORITE_ERROR(R.string.snackbar_favorite_error),
    /**
     * The plain confirmations and errors from here to the end set only their text.
     */
    FAVORITE_PHOTO_ON(R.string.snackbar_favorite_photo_on),
    FAVORITE_WRITER_ON(R.string.snackbar_favorite_writer_on),
    FEEDBACK_DONE(R.string.snackbar_feedback_done),
    LOGIN_DONE(R.string.snackbar_login_done),
    LOGIN_ERROR(R.string.snackbar_login_error),
    LOGOUT_DONE(R.string.snackbar_logout_done),
    ACCOUNT_CREATE_DONE(R.string.snackbar_account_create_done),
    ACCOUNT_CREATE_ERROR(R.string.snackbar_account_create_error),
    ACCOUNT_CREATE_FAILED(R.string.snackbar_account_create_failed),
    ACCOUNT_UPDATE_DONE(R.string.snackbar_account_update_done),
    ACCOUNT_UPDATE_ERROR(R.string.snackbar_account_update_error),
    ACCOUNT_DELETE_DONE(R.string.snackbar_account_delete_done),
    ACCOUNT_DELETE_ERROR(R.string.snackbar_account_delete_error),
    RESET_MAIL_SENT(R.string.snackbar_reset_mail_sent),
    RESET_MAIL_SEND_ERROR(R.string.snackbar_reset_mail_send_error),
    BIRTHDAY_SETTING_DONE(R.string.snackbar_birthday_setting_done),
    BIRTHDAY_SETTING_ERROR(R.string.snackbar_birthday_setting_error),
    SEARCH_HISTORY_DELETE_DONE(R.string.snackbar_search_history_delete_done),
    VIEW_HISTORY_DELETE_DONE(R.string.snackbar_view_history_delete_done),
}
