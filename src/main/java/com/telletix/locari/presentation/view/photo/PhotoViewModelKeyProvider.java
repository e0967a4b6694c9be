package com.telletix.locari.presentation.view.photo;

public final class PhotoViewModelKeyProvider implements jj.a_2 {
  public static String viewModelKey() {
    // The key is this package's ViewModel class-name string, passed through di.b_2.c.
    return di.b_2.c(PhotoViewModelClassName.viewModelClassName());
  }
}
