package com.telletix.locari.presentation.view.post_detail

import android.app.Application
import app.preferences.PreferenceStore

abstract class PostDetailViewModelFactory {
    companion object {
        /**
         * Despite the name, this builds a PostDetailAdapter from the application and preferences.
         */
        fun createViewModel(
            application: Application,
            userPreferences: PreferenceStore,
        ): PostDetailAdapter {
            return PostDetailAdapter(application, userPreferences)
        }
    }
}
