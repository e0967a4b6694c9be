/*
 * Returns the fully qualified UserInformationViewModel class name as a fixed string.
 */
package com.telletix.locari.presentation.view.account;

public final class UserInformationViewModelName {
  public static String getClassName() {
    return "com.telletix.locari.presentation.view.account.UserInformationViewModel";
  }
}
