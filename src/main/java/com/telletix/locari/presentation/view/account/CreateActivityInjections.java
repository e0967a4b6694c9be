/*
 * Static setters that each assign one dependency to a field of a CreateActivity: a progress-dialog
 * toggle, a feedback display and a preference store.
 */
package com.telletix.locari.presentation.view.account;

import app.dialog.ToggleCallback;

import app.preferences.PreferenceStore;

import com.telletix.locari.provider.FeedbackDisplay;

public final class CreateActivityInjections {
  public static void injectHelper(CreateActivity subject, ToggleCallback helper) {
    // A plain field assignment with no checks, so a null helper is stored as given.
    subject.progressDialogManager = helper;
  }

  public static void injectProvider(CreateActivity subject, FeedbackDisplay provider) {
    subject.snackbarManager = provider;
  }

  public static void injectPreferences(CreateActivity subject, PreferenceStore preferences) {
    subject.userPreferences = preferences;
  }
}
