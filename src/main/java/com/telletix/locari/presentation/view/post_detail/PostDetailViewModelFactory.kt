/*
 * Hilt module installed in the activity component that provides a PostDetailAdapter built from the
 * Application and PreferenceStore. The provider has no scope, so each injection gets a new
 * adapter.
 */
package com.telletix.locari.presentation.view.post_detail

import android.app.Application
import app.preferences.PreferenceStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
abstract class PostDetailViewModelFactory {
    companion object {
        @Provides
        fun createViewModel(
            application: Application,
            userPreferences: PreferenceStore,
        ): PostDetailAdapter {
            return PostDetailAdapter(application, userPreferences)
        }
    }
}
