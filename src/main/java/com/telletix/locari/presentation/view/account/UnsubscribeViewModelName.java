/*
 * Returns the fully qualified UnsubscribeViewModel class name as a fixed string.
 */
package com.telletix.locari.presentation.view.account;

public final class UnsubscribeViewModelName {
  public static String getClassName() {
    return "com.telletix.locari.presentation.view.account.UnsubscribeViewModel";
  }
}
