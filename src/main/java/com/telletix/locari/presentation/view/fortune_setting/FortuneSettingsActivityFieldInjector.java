/*
 * Two static setters that assign a PreferenceStore and a FeedbackDisplay to
 * FortuneSettingsActivity fields. They are plain writes with no null checks, and they can run in
 * any order.
 */
package com.telletix.locari.presentation.view.fortune_setting;

import app.preferences.PreferenceStore;

import com.telletix.locari.provider.FeedbackDisplay;

public final class FortuneSettingsActivityFieldInjector {

    public static void injectUserPreferences(FortuneSettingsActivity instance, PreferenceStore preferenceStore) {
        instance.userPreferences = preferenceStore;
    }

    public static void injectSnackbarManager(FortuneSettingsActivity instance, FeedbackDisplay feedbackDisplay) {
        instance.snackbarManager = feedbackDisplay;
    }
}
