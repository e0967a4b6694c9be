package com.telletix.locari.presentation.view.search_result;

public interface SearchResultActivityInjector {
  /**
   * B() in the base class must return an implementation of this interface, or its cast throws
   * ClassCastException.
   */
  void injectActivity(SearchResultActivity unsafeCastedInstance);
}
