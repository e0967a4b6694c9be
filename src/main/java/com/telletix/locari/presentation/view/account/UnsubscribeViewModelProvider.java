package com.telletix.locari.presentation.view.account;

import preconditions.Preconditions;

import provision.Factory;

public final class UnsubscribeViewModelProvider implements Factory {
  /**
   * The name is a string literal, so checkNotNull never throws here.
   */
  public static String getLookupKey() {
    return Preconditions.checkNotNull(UnsubscribeViewModelName.getClassName());
  }
}
