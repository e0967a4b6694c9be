/*
 * Dagger factory whose get() returns the PostDetailWebViewModel class-name string, so every call
 * yields the same key.
 */
package com.telletix.locari.presentation.view.post_detail_web;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class PostDetailWebViewModelKeyProvider implements Factory {
  @Override
  public String get() {
    // Delegates to the static method, so both ways of asking give one value.
    return viewModelKey();
  }

  public static String viewModelKey() {
    // The key is the PostDetailWebViewModelClassName string, passed through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(PostDetailWebViewModelClassName.viewModelClassName());
  }
}
