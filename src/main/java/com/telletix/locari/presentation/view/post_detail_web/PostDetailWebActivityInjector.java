package com.telletix.locari.presentation.view.post_detail_web;

public interface PostDetailWebActivityInjector {
  /**
   * The base class casts B() to this type, so that object must implement it.
   */
  void injectActivity(PostDetailWebActivity unsafeCastedInstance);
}
