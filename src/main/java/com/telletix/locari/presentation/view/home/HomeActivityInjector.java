package com.telletix.locari.presentation.view.home;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface HomeActivityInjector {
  /**
   * The base class casts generatedComponent() to this type, so that object must implement it.
   */
  void injectActivity(HomeActivity unsafeCastedInstance);
}
