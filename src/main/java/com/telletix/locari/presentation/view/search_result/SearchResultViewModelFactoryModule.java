package com.telletix.locari.presentation.view.search_result;

import app.preferences.PreferenceStore;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SearchResultViewModelFactoryModule implements Factory {
  /**
   * The store goes straight to SearchResultViewModelCreator.Companion.create(), and nothing is
   * cached here.
   */
  public static SearchResultViewModelFactory provideViewModel(
      PreferenceStore userPreferenceStore) {
    return Preconditions.checkNotNullFromProvides(SearchResultViewModelCreator.Companion.create(userPreferenceStore));
  }
}
