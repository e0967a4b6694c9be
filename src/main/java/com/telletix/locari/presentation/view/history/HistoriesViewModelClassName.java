/*
 * Supplies the fully qualified HistoriesViewModel class name, which HistoriesViewModelKeyProvider
 * returns as its key.
 */
package com.telletix.locari.presentation.view.history;

public final class HistoriesViewModelClassName {
  public static String viewModelClassName() {
    return "com.telletix.locari.presentation.view.history.HistoriesViewModel";
  }
}
