/*
 * Dagger factory whose get() returns the PostDetailViewModel class-name string, so every call
 * yields the same key.
 */
package com.telletix.locari.presentation.view.post_detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostDetailViewModelKeyProvider implements Factory {
  @Override
  public String get() {
    // Delegates to the static method, so both ways of asking give one value.
    return viewModelKey();
  }

  public static String viewModelKey() {
    // The key is the PostDetailViewModelClassName string, passed through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(PostDetailViewModelClassName.viewModelClassName());
  }
}
