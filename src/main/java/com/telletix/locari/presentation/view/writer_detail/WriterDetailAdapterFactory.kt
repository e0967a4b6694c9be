/*
 * Supplies WriterDetailAdapter to the activity component. The binding has no scope, so every
 * injection point gets a fresh instance.
 */
package com.telletix.locari.presentation.view.writer_detail

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
abstract class WriterDetailAdapterFactory {

    companion object {

        @Provides
        fun create(): WriterDetailAdapter = WriterDetailAdapter()
    }
}
