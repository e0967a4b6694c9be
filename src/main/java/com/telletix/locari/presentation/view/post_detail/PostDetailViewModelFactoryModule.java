package com.telletix.locari.presentation.view.post_detail;

import android.app.Application;

import app.preferences.PreferenceStore;

public final class PostDetailViewModelFactoryModule implements jj.a_2 {
  /**
   * Both arguments go straight to Companion.create(). Each call creates anew, with no caching
   * here.
   */
  public static PostDetailAdapter provideViewModel(Application context, PreferenceStore userPreferenceStore) {
    return di.b_2.c(
        PostDetailViewModelFactory.Companion.create(context, userPreferenceStore));
  }
}
