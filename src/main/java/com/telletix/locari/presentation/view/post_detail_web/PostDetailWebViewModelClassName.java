/*
 * Supplies the fully qualified PostDetailWebViewModel class name that
 * PostDetailWebViewModelKeyProvider returns as its key.
 */
package com.telletix.locari.presentation.view.post_detail_web;

public final class PostDetailWebViewModelClassName {
  public static String viewModelClassName() {
    return "com.telletix.locari.presentation.view.post_detail_web.PostDetailWebViewModel";
  }
}
