package com.telletix.locari.presentation.view.search_result;

import app.preferences.PreferenceStore;

import di.b_2;

public final class SearchResultViewModelFactoryModule implements jj.a_2 {
  /**
   * The store goes straight to SearchResultViewModelCreator.Companion.create(), and nothing is
   * cached here.
   */
  public static SearchResultViewModelFactory provideViewModel(
      PreferenceStore userPreferenceStore) {
    return b_2.c(SearchResultViewModelCreator.Companion.create(userPreferenceStore));
  }
}
