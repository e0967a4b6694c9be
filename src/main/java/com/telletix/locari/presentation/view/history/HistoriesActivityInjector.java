package com.telletix.locari.presentation.view.history;

public interface HistoriesActivityInjector {
  /**
   * Whatever B() returns must implement this interface, or the cast in the base class throws
   * ClassCastException.
   */
  void injectActivity(HistoriesActivity unsafeCastedInstance);
}
