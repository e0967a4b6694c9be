package com.telletix.locari.presentation.view.history;

import di.b_2;

public final class HistoriesViewModelFactoryModule implements jj.a_2 {
  /**
   * Every call goes through Companion.create(). Nothing is cached in this method.
   */
  public static HistoriesController provideHistoriesViewModel() {
    return b_2.c(HistoriesControllerFactory.Companion.create());
  }
}
