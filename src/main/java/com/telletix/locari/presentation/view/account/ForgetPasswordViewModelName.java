/*
 * Returns the fully qualified ForgetPasswordViewModel class name as a fixed string.
 */
package com.telletix.locari.presentation.view.account;

public final class ForgetPasswordViewModelName {
  public static String getClassName() {
    return "com.telletix.locari.presentation.view.account.ForgetPasswordViewModel";
  }
}
