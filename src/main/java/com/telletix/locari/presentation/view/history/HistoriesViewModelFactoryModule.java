/*
 * Dagger factory that builds a HistoriesController from
 * HistoriesControllerFactory.Companion.create(), with no inputs and nothing cached between get()
 * calls.
 */
package com.telletix.locari.presentation.view.history;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class HistoriesViewModelFactoryModule implements Factory {
  public static HistoriesController provideHistoriesViewModel() {
    // A null from create() makes checkNotNullFromProvides throw instead of returning it.
    return Preconditions.checkNotNullFromProvides(HistoriesControllerFactory.Companion.create());
  }

  @Override
  public HistoriesController get() {
    return provideHistoriesViewModel();
  }
}
