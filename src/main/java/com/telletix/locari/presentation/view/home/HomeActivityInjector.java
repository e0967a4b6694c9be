package com.telletix.locari.presentation.view.home;

public interface HomeActivityInjector {
  /**
   * The base class casts B() to this type, so that object must implement it.
   */
  void injectActivity(HomeActivity unsafeCastedInstance);
}
