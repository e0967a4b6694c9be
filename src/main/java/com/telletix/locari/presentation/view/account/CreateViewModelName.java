/*
 * Returns the fully qualified CreateViewModel class name as a fixed string.
 */
package com.telletix.locari.presentation.view.account;

public final class CreateViewModelName {
  public static String getClassName() {
    return "com.telletix.locari.presentation.view.account.CreateViewModel";
  }
}
