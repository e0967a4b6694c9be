/*
 * Declares a Hilt entry point in the activity component whose single method fills in a
 * PostDetailActivity's fields.
 */
package com.telletix.locari.presentation.view.post_detail;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface PostDetailActivityInjector {
  void injectActivity(PostDetailActivity unsafeCastedInstance);
}
