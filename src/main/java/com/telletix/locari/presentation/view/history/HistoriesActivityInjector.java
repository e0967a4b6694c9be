/*
 * Declares a Hilt entry point in the activity component whose single method fills in a
 * HistoriesActivity's fields.
 */
package com.telletix.locari.presentation.view.history;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface HistoriesActivityInjector {
  void injectActivity(HistoriesActivity unsafeCastedInstance);
}
