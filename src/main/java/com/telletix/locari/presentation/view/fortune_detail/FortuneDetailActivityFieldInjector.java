/*
 * Four static setters filling FortuneDetailActivity fields, each a direct assignment with no null
 * check. They are independent, so call order does not matter.
 */
package com.telletix.locari.presentation.view.fortune_detail;

import androidx.lifecycle.LiveData;

import app.dialog.LoadingVisibility;
import app.feed.Event;
import app.preferences.PreferenceStore;

import com.telletix.locari.provider.FeedbackDisplay;

import java.time.LocalDate;

public final class FortuneDetailActivityFieldInjector {

    /**
     * Stores the LiveData reference as passed; nothing is observed or read from it here.
     */
    public static void injectDateState(FortuneDetailActivity instance, LiveData<Event<LocalDate>> fortuneStateFlow) {
        instance.birthDayChanged = fortuneStateFlow;
    }

    public static void injectUserPreferences(FortuneDetailActivity instance, PreferenceStore preferenceStore) {
        instance.userPreferences = preferenceStore;
    }

    public static void injectLoadingManager(FortuneDetailActivity instance, LoadingVisibility loadingVisibility) {
        instance.loadingManager = loadingVisibility;
    }

    /**
     * A repeated call simply overwrites snackbarManager with the newer FeedbackDisplay.
     */
    public static void injectSnackbarManager(FortuneDetailActivity instance, FeedbackDisplay feedbackDisplay) {
        instance.snackbarManager = feedbackDisplay;
    }
}
