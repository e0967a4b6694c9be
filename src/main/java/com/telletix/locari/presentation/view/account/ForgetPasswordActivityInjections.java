/*
 * Static setters that assign a progress-dialog toggle, a feedback display and a preference store
 * to fields of a ForgetPasswordActivity.
 */
package com.telletix.locari.presentation.view.account;

import app.dialog.ToggleCallback;

import app.preferences.PreferenceStore;

import com.telletix.locari.provider.FeedbackDisplay;

public final class ForgetPasswordActivityInjections {
  public static void injectHelper(ForgetPasswordActivity subject, ToggleCallback helper) {
    subject.progressDialogManager = helper;
  }

  public static void injectProvider(ForgetPasswordActivity subject, FeedbackDisplay provider) {
    subject.snackbarManager = provider;
  }

  public static void injectPreferences(ForgetPasswordActivity subject, PreferenceStore preferences) {
    // The preference store is assigned to the field named tracker, not to a field named after
    // preferences.
    subject.tracker = preferences;
  }
}
