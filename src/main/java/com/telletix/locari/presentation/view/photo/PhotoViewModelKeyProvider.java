package com.telletix.locari.presentation.view.photo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhotoViewModelKeyProvider implements Factory {
  public static String viewModelKey() {
    // The key is this package's ViewModel class-name string, passed through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(PhotoViewModelClassName.viewModelClassName());
  }

  @Override
  public String get() {
    return viewModelKey();
  }
}
