/*
 * Static setters for a PostDetailWebActivity: a FeedbackDisplay goes into snackbarManager and a
 * PreferenceStore into userPreferences, each replacing the field's earlier value.
 */
package com.telletix.locari.presentation.view.post_detail_web;

import app.preferences.PreferenceStore;

import com.telletix.locari.provider.FeedbackDisplay;

public final class PostDetailWebActivityFieldInjector {
  public static void injectRepository(PostDetailWebActivity instance, FeedbackDisplay repository) {
    instance.snackbarManager = repository;
  }

  public static void injectNavigator(PostDetailWebActivity instance, PreferenceStore navigator) {
    instance.userPreferences = navigator;
  }
}
