package com.telletix.locari.push

import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import dagger.Binds
import dagger.Module
import dagger.assisted.AssistedFactory
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey

/**
 * What androidx.hilt's processor writes for the @HiltWorker PushRegistrationJobWorker (the one
 * version served here can't read this Kotlin's metadata): its assisted factory, and the entry under
 * its class name in the map that HiltWorkerFactory builds workers from.
 */
@AssistedFactory
interface PushRegistrationJobWorker_AssistedFactory : WorkerAssistedFactory<PushRegistrationJobWorker>

/**
 * The key must be PushRegistrationJobWorker's fully qualified class name, because
 * HiltWorkerFactory looks factories up by the worker class name that WorkManager passes. Moving or
 * renaming the class needs this string changed.
 */
@Module
@InstallIn(SingletonComponent::class)
interface PushRegistrationJobWorker_HiltModule {
    @Binds
    @IntoMap
    @StringKey("com.telletix.locari.push.PushRegistrationJobWorker")
    fun bind(factory: PushRegistrationJobWorker_AssistedFactory): WorkerAssistedFactory<out ListenableWorker>
}
