/*
 * Hilt module in the activity component that gives each injection a new HistoriesController,
 * because the provider has no scope.
 */
package com.telletix.locari.presentation.view.history

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
abstract class HistoriesControllerFactory {
    companion object {
        @Provides
        fun create(): HistoriesController {
            return HistoriesController()
        }
    }
}
