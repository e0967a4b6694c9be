/*
 * Supplies the fully qualified SearchResultViewModel class name that
 * SearchResultViewModelKeyProvider returns.
 */
package com.telletix.locari.presentation.view.search_result;

public final class SearchResultViewModelClassName {
  public static String viewModelClassName() {
    return "com.telletix.locari.presentation.view.search_result.SearchResultViewModel";
  }
}
