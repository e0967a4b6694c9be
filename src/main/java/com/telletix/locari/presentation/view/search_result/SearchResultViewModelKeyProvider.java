/*
 * Dagger factory whose get() returns the SearchResultViewModel class-name string, so every call
 * yields the same key.
 */
package com.telletix.locari.presentation.view.search_result;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SearchResultViewModelKeyProvider implements Factory {
  @Override
  public String get() {
    // Delegates to the static method, so both ways of asking give one value.
    return viewModelKey();
  }

  public static String viewModelKey() {
    // The key is the SearchResultViewModelClassName string, passed through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(SearchResultViewModelClassName.viewModelClassName());
  }
}
