/*
 * Static setters that each put one dependency into a SearchResultActivity field: a FeedAdapter, a
 * LoadingVisibility, a FeedbackDisplay and a PreferenceStore. Each overwrites only its own field,
 * so the calls may come in any order.
 */
package com.telletix.locari.presentation.view.search_result;

import app.dialog.LoadingVisibility;
import app.preferences.PreferenceStore;

import com.telletix.locari.provider.FeedbackDisplay;

import feed.FeedAdapter;

public final class SearchResultActivityFieldInjector {
  public static void injectViewModelFactory(SearchResultActivity instance,
      FeedAdapter viewModelFactory) {
    // The FeedAdapter is stored in the adapter field.
    instance.adapter = viewModelFactory;
  }

  public static void injectNavigator(SearchResultActivity instance, LoadingVisibility navigator) {
    instance.loadingManager = navigator;
  }

  public static void injectRepository(SearchResultActivity instance, FeedbackDisplay repository) {
    instance.snackbarManager = repository;
  }

  /**
   * The PreferenceStore is stored in trackingHelper, which the caller must keep in mind when
   * reading that field.
   */
  public static void injectDispatcher(SearchResultActivity instance, PreferenceStore dispatcher) {
    instance.trackingHelper = dispatcher;
  }
}
