/*
 * Declares a Hilt entry point in the activity component whose single method fills in a
 * PostDetailWebActivity's fields.
 */
package com.telletix.locari.presentation.view.post_detail_web;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface PostDetailWebActivityInjector {
  void injectActivity(PostDetailWebActivity unsafeCastedInstance);
}
