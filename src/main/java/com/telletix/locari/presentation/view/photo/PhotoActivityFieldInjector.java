/*
 * Static setters for a PhotoActivity: one stores a LoadingVisibility in loadingManager, the other
 * a FeedbackDisplay in snackbarManager. Neither reads the other's field, so the order of calls
 * does not matter.
 */
package com.telletix.locari.presentation.view.photo;

import app.dialog.LoadingVisibility;

import com.telletix.locari.provider.FeedbackDisplay;

public final class PhotoActivityFieldInjector {
  public static void injectNavigator(PhotoActivity instance, LoadingVisibility navigator) {
    instance.loadingManager = navigator;
  }

  public static void injectRepository(PhotoActivity instance, FeedbackDisplay repository) {
    instance.snackbarManager = repository;
  }
}
