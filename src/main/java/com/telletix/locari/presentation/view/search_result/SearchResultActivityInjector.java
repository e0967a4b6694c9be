/*
 * Declares a Hilt entry point in the activity component whose single method fills in a
 * SearchResultActivity's fields.
 */
package com.telletix.locari.presentation.view.search_result;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface SearchResultActivityInjector {
  void injectActivity(SearchResultActivity unsafeCastedInstance);
}
