package com.telletix.locari.presentation.view.history;

import di.b_2;

public final class HistoriesViewModelKeyProvider implements jj.a_2 {
  public static String viewModelKey() {
    // The key is the class-name string from HistoriesViewModelClassName, passed through b_2.c.
    return b_2.c(HistoriesViewModelClassName.viewModelClassName());
  }
}
