/*
 * Hilt entry point in the activity component whose inject method fills the injectable fields of an
 * UnsubscribeActivity.
 */
package com.telletix.locari.presentation.view.account;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface UnsubscribeActivityInjector {
  void inject(UnsubscribeActivity ac);
}
