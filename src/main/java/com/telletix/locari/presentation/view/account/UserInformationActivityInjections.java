/*
 * Static setters that assign a progress-dialog toggle, a feedback display and a preference store
 * to fields of a UserInformationActivity.
 */
package com.telletix.locari.presentation.view.account;

import app.dialog.ToggleCallback;

import app.preferences.PreferenceStore;

import com.telletix.locari.provider.FeedbackDisplay;

public final class UserInformationActivityInjections {
  public static void injectHelper(UserInformationActivity subject, ToggleCallback helper) {
    subject.progressDialogManager = helper;
  }

  public static void injectProvider(UserInformationActivity subject, FeedbackDisplay provider) {
    subject.snackbarManager = provider;
  }

  public static void injectPreferences(UserInformationActivity subject, PreferenceStore preferences) {
    // A plain assignment with no null check, so whatever store is passed in replaces the current
    // field value.
    subject.userPreferences = preferences;
  }
}
