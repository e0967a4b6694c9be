package com.telletix.locari.presentation.view.photo;

public interface PhotoActivityInjector {
  /**
   * B() in the base class must return an implementation of this interface, or injection throws
   * ClassCastException.
   */
  void injectActivity(PhotoActivity unsafeCastedInstance);
}
