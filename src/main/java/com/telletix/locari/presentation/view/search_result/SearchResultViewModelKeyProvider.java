package com.telletix.locari.presentation.view.search_result;

import di.b_2;

public final class SearchResultViewModelKeyProvider implements jj.a_2 {
  public static String viewModelKey() {
    // The key is the SearchResultViewModelClassName string, passed through b_2.c.
    return b_2.c(SearchResultViewModelClassName.viewModelClassName());
  }
}
