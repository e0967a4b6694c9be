package com.telletix.locari.presentation.view.history;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class HistoriesViewModelKeyProvider implements Factory {
  public static String viewModelKey() {
    // The key is the class-name string from HistoriesViewModelClassName, passed through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(HistoriesViewModelClassName.viewModelClassName());
  }

  @Override
  public String get() {
    return viewModelKey();
  }
}
