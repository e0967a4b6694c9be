package com.telletix.locari.presentation.view.post_detail_web;

import di.b_2;

public final class PostDetailWebViewModelKeyProvider implements jj.a_2 {
  public static String viewModelKey() {
    // The key is the PostDetailWebViewModelClassName string, passed through b_2.c.
    return b_2.c(PostDetailWebViewModelClassName.viewModelClassName());
  }
}
