package com.telletix.locari.presentation.view.post_detail;

import android.app.Application;

import app.preferences.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostDetailViewModelFactoryModule implements Factory {
  /**
   * Both arguments go straight to Companion.create(). Each call creates anew, with no caching
   * here.
   */
  public static PostDetailAdapter provideViewModel(Application context, PreferenceStore userPreferenceStore) {
    return Preconditions.checkNotNullFromProvides(
        PostDetailViewModelFactory.Companion.create(context, userPreferenceStore));
  }
}
