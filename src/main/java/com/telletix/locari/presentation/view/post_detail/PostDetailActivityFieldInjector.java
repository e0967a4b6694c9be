/*
 * Static setters that store a PostDetailAdapter in adapter, a LoadingVisibility in loadingManager
 * and a FeedbackDisplay in snackbarManager of a PostDetailActivity; each writes one field and
 * replaces any value already there.
 */
package com.telletix.locari.presentation.view.post_detail;

import app.dialog.LoadingVisibility;

import com.telletix.locari.provider.FeedbackDisplay;

public final class PostDetailActivityFieldInjector {
  public static void injectViewModelFactory(PostDetailActivity instance, PostDetailAdapter viewModelFactory) {
    instance.adapter = viewModelFactory;
  }

  public static void injectNavigator(PostDetailActivity instance, LoadingVisibility navigator) {
    instance.loadingManager = navigator;
  }

  public static void injectRepository(PostDetailActivity instance, FeedbackDisplay repository) {
    instance.snackbarManager = repository;
  }
}
