/*
 * Static setters that each write one dependency into a HistoriesActivity field: a
 * HistoriesController into adapter, a FeedbackDisplay into snackbarManager and a PreferenceStore
 * into userPreferences. Each call overwrites the field it targets, so the calls may come in any
 * order.
 */
package com.telletix.locari.presentation.view.history;

import app.preferences.PreferenceStore;

import com.telletix.locari.provider.FeedbackDisplay;

public final class HistoriesActivityFieldInjector {
  public static void injectViewModelFactory(HistoriesActivity instance, HistoriesController viewModelFactory) {
    instance.adapter = viewModelFactory;
  }

  public static void injectRepository(HistoriesActivity instance, FeedbackDisplay repository) {
    instance.snackbarManager = repository;
  }

  public static void injectNavigator(HistoriesActivity instance, PreferenceStore navigator) {
    instance.userPreferences = navigator;
  }
}
