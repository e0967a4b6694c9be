/*
 * Dagger factory whose get delegates to the static getLookupKey, which returns the
 * UnsubscribeViewModel class-name key checked for null.
 */
package com.telletix.locari.presentation.view.account;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class UnsubscribeViewModelProvider implements Factory {
  @Override
  public String get() {
    return getLookupKey();
  }

  public static String getLookupKey() {
    return Preconditions.checkNotNull(UnsubscribeViewModelName.getClassName());
  }
}
