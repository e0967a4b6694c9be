/*
 * Dagger factory that builds a SearchResultViewModelFactory from a PreferenceStore: get() reads
 * the held provider and passes the value to the static provideViewModel, which calls
 * SearchResultViewModelCreator.Companion.create and makes a null result throw.
 */
package com.telletix.locari.presentation.view.search_result;

import app.preferences.PreferenceStore;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchResultViewModelFactoryModule implements Factory {
  private final Provider<PreferenceStore> userPreferenceStoreProvider;

  public SearchResultViewModelFactoryModule(Provider<PreferenceStore> userPreferenceStoreProvider) {
    this.userPreferenceStoreProvider = userPreferenceStoreProvider;
  }

  @Override
  public SearchResultViewModelFactory get() {
    // Nothing is cached, so each get() reads the provider again and builds a new result.
    return provideViewModel(userPreferenceStoreProvider.get());
  }
  public static SearchResultViewModelFactory provideViewModel(
      PreferenceStore userPreferenceStore) {
    return Preconditions.checkNotNullFromProvides(SearchResultViewModelCreator.Companion.create(userPreferenceStore));
  }
}
