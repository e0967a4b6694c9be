/*
 * Static setters that assign a progress-dialog toggle, a feedback display and a preference store
 * to fields of a LoginActivity.
 */
package com.telletix.locari.presentation.view.account;

import app.dialog.ToggleCallback;

import app.preferences.PreferenceStore;

import com.telletix.locari.provider.FeedbackDisplay;

public final class LoginActivityInjections {
  public static void injectHelper(LoginActivity subject, ToggleCallback helper) {
    subject.progressDialogManager = helper;
  }

  public static void injectProvider(LoginActivity subject, FeedbackDisplay provider) {
    subject.snackbarManager = provider;
  }

  public static void injectPreferences(LoginActivity subject, PreferenceStore preferences) {
    // The preference store is assigned to the field named authRepository, not to a field named
    // after preferences.
    subject.authRepository = preferences;
  }
}
