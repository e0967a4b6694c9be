/*
 * Supplies the fully qualified PostDetailViewModel class name that PostDetailViewModelKeyProvider
 * returns as its key.
 */
package com.telletix.locari.presentation.view.post_detail;

public final class PostDetailViewModelClassName {
  public static String viewModelClassName() {
    return "com.telletix.locari.presentation.view.post_detail.PostDetailViewModel";
  }
}
