/*
 * Dagger factory that builds a PostDetailAdapter from an Application and a PreferenceStore. get()
 * draws one value from each held provider and hands both to the static provideViewModel, which
 * calls PostDetailViewModelFactory.Companion.createViewModel and makes a null result throw.
 */
package com.telletix.locari.presentation.view.post_detail;

import android.app.Application;

import app.preferences.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostDetailViewModelFactoryModule implements Factory {
  private final Provider<Application> contextProvider;

  private final Provider<PreferenceStore> userPreferenceStoreProvider;

  public PostDetailViewModelFactoryModule(Provider<Application> contextProvider,
      Provider<PreferenceStore> userPreferenceStoreProvider) {
    this.contextProvider = contextProvider;
    this.userPreferenceStoreProvider = userPreferenceStoreProvider;
  }

  @Override
  public PostDetailAdapter get() {
    // The providers are read at each get() call, not in the constructor, so each build uses the
    // values the graph gives at request time.
    return provideViewModel(contextProvider.get(), userPreferenceStoreProvider.get());
  }

  /**
   * Both arguments go straight to Companion.createViewModel(). Each call creates anew, with no
   * caching here.
   */
  public static PostDetailAdapter provideViewModel(Application context, PreferenceStore userPreferenceStore) {
    return Preconditions.checkNotNullFromProvides(
        PostDetailViewModelFactory.Companion.createViewModel(context, userPreferenceStore));
  }
}
