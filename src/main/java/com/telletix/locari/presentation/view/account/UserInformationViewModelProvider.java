/*
 * Dagger factory whose get returns the UserInformationViewModel class-name key from the static
 * getLookupKey, which passes it through a non-null check.
 */
package com.telletix.locari.presentation.view.account;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class UserInformationViewModelProvider implements Factory {
  public static String getLookupKey() {
    return Preconditions.checkNotNull(UserInformationViewModelName.getClassName());
  }

  @Override
  public String get() {
    return getLookupKey();
  }
}
