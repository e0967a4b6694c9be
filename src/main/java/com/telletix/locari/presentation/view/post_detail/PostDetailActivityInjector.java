package com.telletix.locari.presentation.view.post_detail;

public interface PostDetailActivityInjector {
  /**
   * Whatever B() returns must implement this interface, or the base class cast throws
   * ClassCastException.
   */
  void injectActivity(PostDetailActivity unsafeCastedInstance);
}
