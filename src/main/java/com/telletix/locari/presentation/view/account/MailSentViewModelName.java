/*
 * Returns the fully qualified MailSentViewModel class name as a fixed string.
 */
package com.telletix.locari.presentation.view.account;

public final class MailSentViewModelName {
  public static String getClassName() {
    return "com.telletix.locari.presentation.view.account.MailSentViewModel";
  }
}
