package com.telletix.locari.presentation.view.post_detail;

public final class PostDetailViewModelKeyProvider implements jj.a_2 {
  public static String viewModelKey() {
    // The key is the PostDetailViewModelClassName string, passed through di.b_2.c.
    return di.b_2.c(PostDetailViewModelClassName.viewModelClassName());
  }
}
