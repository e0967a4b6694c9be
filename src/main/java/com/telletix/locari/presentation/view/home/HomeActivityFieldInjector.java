/*
 * Stores the given PreferenceStore in HomeActivity.userPreferences, replacing any earlier value.
 */
package com.telletix.locari.presentation.view.home;

import app.preferences.PreferenceStore;

public final class HomeActivityFieldInjector {
  public static void injectRepository(HomeActivity instance, PreferenceStore repository) {
    instance.userPreferences = repository;
  }
}
