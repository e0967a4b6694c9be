/*
 * Returns the fully qualified LoginViewModel class name as a fixed string.
 */
package com.telletix.locari.presentation.view.account;

public final class LoginViewModelName {
  public static String getClassName() {
    return "com.telletix.locari.presentation.view.account.LoginViewModel";
  }
}
